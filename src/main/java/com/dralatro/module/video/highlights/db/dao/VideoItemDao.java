/*
 * Reads and writes highlight clip rows through VideoItemDBHelper, and most methods open the
 * database at the start and close it before returning. Rows are addressed either by video path or
 * by clip create time, and clips are grouped by the container date string. Deleting by path also
 * removes the video file, and findAll removes rows whose file no longer exists, so reading can
 * shrink the table. VideoSetDao uses findAll to fill each set with its clips.
 */
package com.dralatro.module.video.highlights.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.db.VideoItemDBHelper;

import java.io.File;
import java.util.ArrayList;

public class VideoItemDao {
    private final VideoItemDBHelper helper;

    public VideoItemDao(Context context) {
        helper = new VideoItemDBHelper(context);
    }

    /**
     * Stores every bean field except selected. SQLiteDatabase.insert returns the new row id, or -1
     * on failure, so a row id above zero counts as success.
     */
    public boolean add(VideoItemBean bean) {
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_PATH, bean.getVideoPath());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_NAME, bean.getEventName());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_TYPE, bean.getEventType());
        values.put(VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_TIME, bean.getParentContainerCreateTime());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_CREATE_TIME, bean.getCreateTime());
        values.put(VideoItemDBHelper.Table.VIDEO_THUMBNAIL_PATH, bean.getVideoThumbnailPath());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_USER_NAME, bean.getEventUserName());
        values.put(VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_DATE, bean.getParentContainerCreateData());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_USER_NAME, bean.getEventUserName());
        long i = database.insert(VideoItemDBHelper.Table.TABLE_NAME, null, values);
        database.close();
        return i > 0;
    }

    /**
     * Removes the video file first and ignores whether that worked, then deletes every row with
     * this path. Returns true when at least one row was removed, even if the file was already
     * gone.
     */
    public boolean delete(String path) {
        new File(path).delete();
        SQLiteDatabase database = helper.getWritableDatabase();
        int i = database.delete(VideoItemDBHelper.Table.TABLE_NAME, "video_item_path=?", new String[]{String.valueOf(path)});
        database.close();
        return i > 0;
    }

    /**
     * Deletes rows by clip create time only; the video file on disk is left in place.
     */
    public boolean delete(long createTime) {
        SQLiteDatabase database = helper.getWritableDatabase();
        int i = database.delete(VideoItemDBHelper.Table.TABLE_NAME, "video_item_create_time=?", new String[]{String.valueOf(createTime)});
        database.close();
        return i > 0;
    }

    /**
     * Overwrites every stored column of the rows whose create time matches, including the create
     * time itself, so the key may change to bean.getCreateTime(). Returns the number of rows
     * updated, which is 0 when none match.
     */
    public int update(VideoItemBean bean, long createTime) {
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_PATH, bean.getVideoPath());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_NAME, bean.getEventName());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_TYPE, bean.getEventType());
        values.put(VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_TIME, bean.getParentContainerCreateTime());
        values.put(VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_DATE, bean.getParentContainerCreateData());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_CREATE_TIME, bean.getCreateTime());
        values.put(VideoItemDBHelper.Table.VIDEO_THUMBNAIL_PATH, bean.getVideoThumbnailPath());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_USER_NAME, bean.getEventUserName());
        int i = database.update(VideoItemDBHelper.Table.TABLE_NAME, values, "video_item_create_time=?", new String[]{String.valueOf(createTime)});
        database.close();
        return i;
    }

    /**
     * Uses the same column set as the create time version but is keyed by path. The path column is
     * also rewritten from the bean, so a clip row can be pointed at a new path this way.
     */
    public int update(VideoItemBean bean, String path) {
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_PATH, bean.getVideoPath());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_NAME, bean.getEventName());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_TYPE, bean.getEventType());
        values.put(VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_TIME, bean.getParentContainerCreateTime());
        values.put(VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_DATE, bean.getParentContainerCreateData());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_CREATE_TIME, bean.getCreateTime());
        values.put(VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_USER_NAME, bean.getEventUserName());
        values.put(VideoItemDBHelper.Table.VIDEO_THUMBNAIL_PATH, bean.getVideoThumbnailPath());
        int i = database.update(VideoItemDBHelper.Table.TABLE_NAME, values, "video_item_path=?", new String[]{path});
        database.close();
        return i;
    }

    /**
     * Returns the first row with this path, or null when there is none; any other matching rows
     * are ignored.
     */
    public VideoItemBean query(String path) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // The column order here fixes the cursor indexes read below: create time 0, event name 1,
        // type 2, container time 3, path 4, thumbnail 5, date 6, user name 7.
        Cursor query = database.query(VideoItemDBHelper.Table.TABLE_NAME, new String[]{VideoItemDBHelper.Table.VIDEO_ITEM_CREATE_TIME, VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_NAME, VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_TYPE, VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_TIME, VideoItemDBHelper.Table.VIDEO_ITEM_PATH, VideoItemDBHelper.Table.VIDEO_THUMBNAIL_PATH, VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_DATE, VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_USER_NAME}, VideoItemDBHelper.Table.VIDEO_ITEM_PATH + "=?", new String[]{path}, null, null, null);
        VideoItemBean bean = null;
        if (query.moveToNext()) {
            bean = new VideoItemBean();
            bean.setCreateTime(query.getLong(0));
            bean.setEventName(query.getString(1));
            bean.setEventType(query.getInt(2));
            // This must run before setParentContainerCreateData: the setter recomputes the date
            // string, and the stored one then replaces it.
            bean.setParentContainerCreateTime(query.getLong(3));
            bean.setVideoPath(query.getString(4));
            bean.setVideoThumbnailPath(query.getString(5));
            bean.setParentContainerCreateData(query.getString(6));
            bean.setEventUserName(query.getString(7));
        }
        database.close();
        query.close();
        return bean;
    }

    /**
     * Looks up by clip create time instead of path, with the same null-on-miss rule. The column
     * order differs: path is at index 0 and create time at 4.
     */
    public VideoItemBean query(long createTime) {
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor query = database.query(VideoItemDBHelper.Table.TABLE_NAME, new String[]{VideoItemDBHelper.Table.VIDEO_ITEM_PATH, VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_NAME, VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_TYPE, VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_TIME, VideoItemDBHelper.Table.VIDEO_ITEM_CREATE_TIME, VideoItemDBHelper.Table.VIDEO_THUMBNAIL_PATH, VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_DATE, VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_USER_NAME}, VideoItemDBHelper.Table.VIDEO_ITEM_CREATE_TIME + "=?", new String[]{String.valueOf(createTime)}, null, null, null);
        VideoItemBean bean = null;
        if (query.moveToNext()) {
            bean = new VideoItemBean();
            bean.setVideoPath(query.getString(0));
            bean.setEventName(query.getString(1));
            bean.setEventType(query.getInt(2));
            bean.setParentContainerCreateTime(query.getLong(3));
            bean.setCreateTime(query.getLong(4));
            bean.setVideoThumbnailPath(query.getString(5));
            bean.setParentContainerCreateData(query.getString(6));
            bean.setEventUserName(query.getString(7));
        }
        database.close();
        query.close();
        return bean;
    }

    /**
     * Returns the clips whose stored date string equals createDate, ordered by container create
     * time. sortType is appended to ORDER BY as is, and VideoSetDao passes "desc" or its own
     * sortType. An empty list means no row matched or every matched file was missing.
     */
    public ArrayList<VideoItemBean> findAll(String createDate, String sortType) {

        ArrayList<VideoItemBean> tempList = new ArrayList<>();
        SQLiteDatabase database = helper.getReadableDatabase();
        // Here create time sits at index 3 and container time at 4, unlike in the two query
        // methods.
        Cursor query = database.query(VideoItemDBHelper.Table.TABLE_NAME, new String[]{VideoItemDBHelper.Table.VIDEO_ITEM_PATH, VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_NAME, VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_TYPE, VideoItemDBHelper.Table.VIDEO_ITEM_CREATE_TIME, VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_TIME, VideoItemDBHelper.Table.VIDEO_THUMBNAIL_PATH, VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_DATE, VideoItemDBHelper.Table.VIDEO_ITEM_EVEN_USER_NAME}, VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_DATE + "=?", new String[]{createDate}, null, null, VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_TIME + " " + sortType);

        while (query.moveToNext()) {
            VideoItemBean bean = new VideoItemBean();
            bean.setVideoPath(query.getString(0));
            bean.setEventName(query.getString(1));
            bean.setEventType(query.getInt(2));
            bean.setCreateTime(query.getLong(3));
            bean.setParentContainerCreateTime(query.getLong(4));
            bean.setVideoThumbnailPath(query.getString(5));
            bean.setParentContainerCreateData(query.getString(6));
            bean.setEventUserName(query.getString(7));
            // rows whose video file is gone are dropped from the table
            if (new File(bean.getVideoPath()).exists())
                tempList.add(bean);
            else
                delete(bean.getVideoPath());
        }
        database.close();
        query.close();
        return tempList;
    }

    /**
     * Deletes each clip by path, both file and row, and returns how many row deletes succeeded; a
     * null list gives 0. For example, three beans where one row was already gone give 2.
     */
    public int delete(ArrayList<VideoItemBean> videoItemBeen) {
        int size = 0;
        if (videoItemBeen != null) {
            for (int i = 0; i < videoItemBeen.size(); i++) {
                if (delete(videoItemBeen.get(i).getVideoPath()))
                    size++;
            }
        }
        return size;
    }

    /**
     * Returns the thumbnail path of the row with the largest container create time. When the table
     * is empty, or that first row has an empty thumbnail, it returns an empty string rather than
     * checking later rows.
     */
    public String findLastVideoThumbnail() {
        Cursor cursor = helper.getReadableDatabase().query(VideoItemDBHelper.Table.TABLE_NAME, new String[]{VideoItemDBHelper.Table.VIDEO_THUMBNAIL_PATH}, null,
                null, null, null, VideoItemDBHelper.Table.VIDEO_PARENT_CONTAINER_CREATE_TIME + " desc");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String path = cursor.getString(0);
            if (!TextUtils.isEmpty(path))
                return path;
        }
        return "";
    }
}
