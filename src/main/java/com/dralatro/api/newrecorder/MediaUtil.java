/*
 * Reads a video's duration and a thumbnail frame with MediaMetadataRetriever. The retriever is
 * released in every case, and failures become 0 or null.
 */
package com.dralatro.api.newrecorder;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class MediaUtil {

    /**
     * Get the duration of the movie
     */
    public static long getMoveDuration(String fileName) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if(TextUtils.isEmpty(fileName))
                return 0;
            retriever.setDataSource(fileName);
            // The duration metadata is in milliseconds. If it is missing, parseLong(null) throws
            // and the catch returns 0, the same result as an unreadable file. A null or empty name
            // returns 0 before setDataSource is called.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }catch (Exception e) {
            Log.e("getMoveDuration","MediaMetadataRetriever exception "+ e);
            return 0;
        }finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime() with no time argument picks a representative frame. bitmap stays
            // null if setting the source or extracting the frame fails.
            bitmap = retriever.getFrameAtTime();
        } catch(IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch(RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch(RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

}
