/*
 * Defines the SQLite database holding recently used topic tags. Column names live in the nested
 * table class for use by the DAO. The table is created on first open, and onUpgrade does nothing.
 */
package com.dralatro.module.topic.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecentlyUsedDBHelper extends SQLiteOpenHelper {
    public RecentlyUsedDBHelper(Context context) {
        // The table name doubles as the database file name.
        super(context, table.TABLE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is a plain INTEGER, not a key, so nothing in the schema stops the same topic id from
        // being stored twice. The LONG type gets numeric affinity, which holds the millisecond
        // timestamps.
        String createSql = "CREATE TABLE " + table.TABLE_NAME + "(" + table._ID + " INTEGER," + table.NAME + " VARCHAR(20),"
                + table.TINKLINGSESCOUNT + " INTEGER," + table.INDEX + " INTEGER, " + table.CREATE_TIME + " LONG)";

        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static class table {
        public static final String TABLE_NAME = "recently_used_tag_list";

        public static final String _ID = "_id";
        public static final String USERID = "user_id";
        public static final String NAME = "name";
        public static final String INDEX = "_index";
        public static final String TINKLINGSESCOUNT = "tinklingsesCount";
        public static final String CREATE_TIME = "createTime";
    }
}
