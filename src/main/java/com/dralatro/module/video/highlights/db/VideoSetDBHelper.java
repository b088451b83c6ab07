/*
 * Creates a separate SQLite database file, video_set, holding one row per highlight set at schema
 * version 1, with Table naming its columns. Sets link to clips only through the create date
 * string, which VideoSetDao passes to VideoItemDao.findAll.
 */
package com.dralatro.module.video.highlights.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoSetDBHelper extends SQLiteOpenHelper {
    public VideoSetDBHelper(Context context) {
        super(context, Table.TABLE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Like the clip table, this one declares no key; VideoSetDao looks rows up by create time
        // or by create date.
        db.execSQL("CREATE TABLE " + Table.TABLE_NAME + "(" + Table.VIDEO_SET_CREATE_TIME + " LONG," + Table.VIDEO_SET_MATCH_NAME + " VARCHAR(50)," + Table.VIDEO_SET_MATCH_ID + " INTEGER," + Table.VIDEO_SET_CREATE_DATE + " VARCHAR(50))");
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static class Table {
        public static final String TABLE_NAME = "video_set";
        public static final String VIDEO_SET_CREATE_TIME = "video_set_create_time";
        public static final String VIDEO_SET_MATCH_NAME = "video_set_match_name";
        public static final String VIDEO_SET_MATCH_ID = "video_set_match_id";
        public static final String VIDEO_SET_CREATE_DATE = "video_set_create_date";
    }
}
