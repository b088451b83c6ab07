/*
 * Creates the SQLite database that stores one row per highlight clip, in a file named after its
 * table, video_item, at schema version 1. Table holds the table and column names that VideoItemDao
 * uses in every insert, update and query.
 */
package com.dralatro.module.video.highlights.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoItemDBHelper extends SQLiteOpenHelper {
    public VideoItemDBHelper(Context context) {
        super(context, Table.TABLE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No primary key or unique constraint is declared; VideoItemDao treats the path or the
        // create time as the row key.
        db.execSQL("CREATE TABLE " + Table.TABLE_NAME + "(" + Table.VIDEO_ITEM_CREATE_TIME + " LONG," + Table.VIDEO_ITEM_PATH + " VARCHAR(100)," + Table.VIDEO_ITEM_EVEN_TYPE + " INTEGER," + Table.VIDEO_ITEM_EVEN_NAME + " VARCHAR(100), " + Table.VIDEO_PARENT_CONTAINER_CREATE_TIME + " LONG, " + Table.VIDEO_THUMBNAIL_PATH + " VARCHAR(100)," + Table.VIDEO_ITEM_EVEN_USER_NAME + " VARCHAR(100)," + Table.VIDEO_PARENT_CONTAINER_CREATE_DATE + " VARCHAR(100))");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static class Table {
        public static final String TABLE_NAME = "video_item";
        public static final String VIDEO_ITEM_CREATE_TIME = "video_item_create_time";
        public static final String VIDEO_ITEM_PATH = "video_item_path";
        public static final String VIDEO_ITEM_EVEN_TYPE = "video_item_event_type";
        public static final String VIDEO_ITEM_EVEN_NAME = "video_item_event_name";
        public static final String VIDEO_ITEM_EVEN_USER_NAME = "video_item_event_user_name";
        public static final String VIDEO_PARENT_CONTAINER_CREATE_TIME = "video_parent_container_create_time";
        public static final String VIDEO_THUMBNAIL_PATH = "video_thumbnail_path";
        public static final String VIDEO_PARENT_CONTAINER_CREATE_DATE = "video_parent_container_create_date";
    }


}
