/*
 * Stores and reads recently used topics, one row per add, each stamped with the current time.
 * update refreshes only that time, so a topic used again moves to the front of findAll. findAll
 * reads every row sorted by time and returns them newest first. Each method opens its own database
 * handle and closes it when done.
 */
package com.dralatro.module.topic.model.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralatro.module.topic.model.Topic;
import com.dralatro.module.topic.model.db.RecentlyUsedDBHelper;

import java.util.ArrayList;

public class RecentlyUsedDao {
    private RecentlyUsedDBHelper helper;

    public RecentlyUsedDao(Context context) {
        helper = new RecentlyUsedDBHelper(context);
    }

    public boolean add(Topic topic) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The stored _id is the topic's own id. Because the column is not unique, calling add
        // twice for the same topic makes two rows.
        values.put(RecentlyUsedDBHelper.table._ID, topic.getId());
        values.put(RecentlyUsedDBHelper.table.NAME, topic.getName());
        values.put(RecentlyUsedDBHelper.table.INDEX, topic.getIndex());
        values.put(RecentlyUsedDBHelper.table.TINKLINGSESCOUNT, topic.getTinklingsesCount());
        values.put(RecentlyUsedDBHelper.table.CREATE_TIME, System.currentTimeMillis());

        long insert = db.insert(RecentlyUsedDBHelper.table.TABLE_NAME, null, values);
        db.close();
        // Returns true when insert gives a row id, which is 1 or more. A failed insert returns -1.
        return insert > 0;
    }

    public boolean delete(Topic topic) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row with this topic id, including duplicates.
        int delete = db.delete(RecentlyUsedDBHelper.table.TABLE_NAME, RecentlyUsedDBHelper.table._ID + "=?", new String[]{String.valueOf(topic.getId())});
        db.close();
        return delete > 0;
    }

    public int update(Topic topic) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RecentlyUsedDBHelper.table.CREATE_TIME, System.currentTimeMillis());
        // Returns the number of rows changed. 0 means the topic was not stored.
        int update = db.update(RecentlyUsedDBHelper.table.TABLE_NAME, values, RecentlyUsedDBHelper.table._ID + "=?", new String[]{String.valueOf(topic.getId())});
        db.close();
        return update;
    }

    public Topic query(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Topic topic = null;
        Cursor cursor = db.query(RecentlyUsedDBHelper.table.TABLE_NAME, new String[]{
                RecentlyUsedDBHelper.table._ID,
                RecentlyUsedDBHelper.table.NAME,
                RecentlyUsedDBHelper.table.TINKLINGSESCOUNT,
                RecentlyUsedDBHelper.table.INDEX,
                RecentlyUsedDBHelper.table.CREATE_TIME
        }, RecentlyUsedDBHelper.table._ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        // Only the first matching row is read. null is returned when nothing matches.
        if (cursor.moveToNext()) {
            topic = new Topic();
            topic.setId(cursor.getInt(0));
            topic.setName(cursor.getString(1));
            topic.setTinklingsesCount(cursor.getInt(2));
            topic.setIndex(cursor.getInt(3));
            topic.setLocaCreateTime(cursor.getLong(4));
        }
        db.close();
        cursor.close();
        return topic;
    }

    public ArrayList<Topic> findAll() {
        ArrayList<Topic> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(RecentlyUsedDBHelper.table.TABLE_NAME, new String[]{
                RecentlyUsedDBHelper.table._ID,
                RecentlyUsedDBHelper.table.NAME,
                RecentlyUsedDBHelper.table.TINKLINGSESCOUNT,
                RecentlyUsedDBHelper.table.INDEX,
                RecentlyUsedDBHelper.table.CREATE_TIME
        }, null, null, null, null, RecentlyUsedDBHelper.table.CREATE_TIME);
        // On an empty cursor moveToLast fails, and the count check below stops the loop from
        // reading.
        cursor.moveToLast();
        if (cursor.getCount() > 0) {
            do {
                Topic topic = new Topic();
                topic.setId(cursor.getInt(0));
                topic.setName(cursor.getString(1));
                topic.setTinklingsesCount(cursor.getInt(2));
                topic.setIndex(cursor.getInt(3));
                topic.setLocaCreateTime(cursor.getLong(4));
                list.add(topic);
            } while (cursor.moveToPrevious());
        }
        db.close();
        cursor.close();
        return list;
    }
}
