/*
 * Helpers for bundled assets: copy2sd copies an asset to a file path, and getMusicName maps an
 * index to an asset file name.
 */
package com.dralatro.module.highlights.recorder;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {


    /**
     * Streams the asset in 4096-byte chunks (1024 << 2) until read returns -1. Returns true after
     * flushing and closing both streams, or false on any IOException while opening, reading or
     * writing.
     */
    public static boolean copy2sd(Context context, String name, String path) {
        try {
            InputStream is=context.getAssets().open(name);
            FileOutputStream fos = new FileOutputStream(path);
            byte[] buffer = new byte[1024 << 2];
            int count = 0;

            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }

            fos.flush();
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Indexes 0 to 4 name .aac tracks, 5 and 6 name .mp4 clips and 7 a silent track; any other
     * index returns an empty name.
     */
    public static String getMusicName(int index) {
        switch (index) {
            case 0:
                return "electric_romeo.aac";
            case 1:
                return "if_i_could_fly.aac";
            case 2:
                return "attraction.aac";
            case 3:
                return "skylines.aac";
            case 4:
                return "max_start.aac";
            case 5:
                return "max_header.mp4"; //非一首歌
            case 6:
                return "max_footer.mp4"; //非一首歌
            case 7:
                return "silent_audio.aac"; //非一首歌
            default:
                return "";
        }
    }


}
