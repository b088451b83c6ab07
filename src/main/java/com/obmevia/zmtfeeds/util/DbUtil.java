/*
 * Keeps ad log events in a local SQLite table so they can be uploaded later in batches. Show and
 * win events are inserted with a timestamp in seconds. sendLog first purges rows older than the
 * configured keep interval and returns the rest in insertion order. After the upload the caller
 * passes that same list and the response code to resetLogDb, which deletes the rows on 200, or
 * else raises their retry count and drops rows that reached the retry limit. All instances share
 * one lazily created open helper.
 */
package com.obmevia.zmtfeeds.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obmevia.zmtfeeds.dao.ActionsEntity;
import com.obmevia.zmtfeeds.model.ZMTErrorCode;
import com.obmevia.zmtfeeds.model.ZMTItemBean;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;

import java.util.ArrayList;

/**
 * 广告日志的本地库：曝光和胜出通知先记下，由计时器定期回传
 */
public class DbUtil {
    /**
     * Table name used by the schema and by every query.
     */
    private static final String TABLE = "zmt_actions";

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // The application context keeps the static helper from holding on to an activity or
            // service.
            super(context.getApplicationContext(), "zmtfeeds_log.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // retry starts at 0 through its column default; insert never sets it.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, action TEXT, request_id TEXT,"
                    + " ad_id TEXT, url TEXT, code INTEGER, time INTEGER, retry INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Static so that every DbUtil instance, however short-lived, uses the same helper and database
     * connection.
     */
    private static Helper helper;

    /**
     * Synchronized so that two threads cannot each create a helper.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new Helper(context);
        }
        return helper.getWritableDatabase();
    }

    private void insert(Context context, String action, String requestId, String adId, String url, int code) {
        ContentValues values = new ContentValues();
        values.put("action", action);
        values.put("request_id", requestId);
        values.put("ad_id", adId);
        values.put("url", url);
        values.put("code", code);
        // Seconds, matching the cutoff that sendLog computes.
        values.put("time", System.currentTimeMillis() / 1000);
        db(context).insert(TABLE, null, values);
    }

    /** 广告随列表下发时记一次曝光 */
    public void insertShowAd(Context context, String requestId, ZMTItemBean zmtItemBean) {
        // The item's search key goes in the ad_id column and its click URL in url, with code
        // CODE_OK_0.
        insert(context, "show", requestId, zmtItemBean.getSearchKey(), zmtItemBean.getClickUrl(), ZMTErrorCode.CODE_OK_0);
    }

    /** 记下胜出通知地址的请求结果（响应码，异常按401） */
    public void resetWinDb(Context context, String adId, String requestId, String postWinNoticeUrl, int code) {
        // Same table, action "win"; the code is whatever response code the caller supplies.
        insert(context, "win", requestId, adId, postWinNoticeUrl, code);
    }

    /** 取出待回传的日志；超过保留时间的先删掉 */
    public ArrayList<ActionsEntity> sendLog(Context context) {
        SQLiteDatabase db = db(context);
        // Example: at now = 1,000,000 s with the default keep interval of 86400, rows with time
        // below 913,600 are deleted.
        long oldest = System.currentTimeMillis() / 1000 - ZMTUserDAO.getInstance(context).getMaxKeepInterval();
        db.delete(TABLE, "time < ?", new String[]{String.valueOf(oldest)});
        ArrayList<ActionsEntity> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE, new String[]{"_id", "action", "request_id", "ad_id", "url", "code", "time"},
                null, null, null, null, "_id");
        // The finally block closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                ActionsEntity entity = new ActionsEntity();
                // Column indexes follow the order of the projection above.
                entity.id = cursor.getLong(0);
                entity.action = cursor.getString(1);
                entity.requestId = cursor.getString(2);
                entity.adId = cursor.getString(3);
                entity.url = cursor.getString(4);
                entity.code = cursor.getInt(5);
                entity.time = cursor.getLong(6);
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        // An empty list means nothing is stored, and ZMTService then stops without uploading.
        return list;
    }

    /** 回传成功(200)删除这些日志；失败则记一次重试，超过最多重试次数的删除 */
    public void resetLogDb(Context context, ArrayList<ActionsEntity> actions, int code) {
        SQLiteDatabase db = db(context);
        for (ActionsEntity entity : actions) {
            String[] id = new String[]{String.valueOf(entity.id)};
            // Rows are matched by _id, so rows inserted after sendLog are left alone.
            if (code == ZMTErrorCode.CODE_OK_200) {
                db.delete(TABLE, "_id = ?", id);
            } else {
                // Bind arguments let SQL increment the counter without reading the row first.
                db.execSQL("UPDATE " + TABLE + " SET retry = retry + 1 WHERE _id = ?", id);
            }
        }
        if (code != ZMTErrorCode.CODE_OK_200) {
            // Runs after the increments, so with the default limit of 3 a row is removed on its
            // third failed upload; any row at or over the limit is removed, not only those in this
            // batch.
            db.delete(TABLE, "retry >= ?", new String[]{String.valueOf(ZMTUserDAO.getInstance(context).getMaxRetryTimes())});
        }
    }
}
