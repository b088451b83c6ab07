/*
 * Reads and writes highlight set rows through VideoSetDBHelper. Each loaded set is filled with its
 * clips by calling VideoItemDao.findAll with the set's create date string. Sets are keyed by
 * create time, and the Context passed in is kept so a VideoItemDao can be built for each lookup.
 * Loading all sets also collects those with no clips left and hands their deletion to App.addTask
 * once the cursor is closed.
 */
package com.dralatro.module.video.highlights.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.db.VideoSetDBHelper;

import java.util.ArrayList;

/**
 * VideoSet数据库操作类
 */
public class VideoSetDao {
    private final VideoSetDBHelper helper;
    /**
     * Kept only to construct VideoItemDao instances when sets are loaded.
     */
    private final Context mContext;

    public VideoSetDao(Context context) {
        this.mContext = context;
        helper = new VideoSetDBHelper(context);
    }

    /**
     * 添加VideoSet
     */
    public boolean add(VideoSetBean videoSetBean) {
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VideoSetDBHelper.Table.VIDEO_SET_CREATE_TIME, videoSetBean.getCreateTime());
        values.put(VideoSetDBHelper.Table.VIDEO_SET_MATCH_ID, videoSetBean.getMatchId());
        values.put(VideoSetDBHelper.Table.VIDEO_SET_MATCH_NAME, videoSetBean.getMatchName());
        values.put(VideoSetDBHelper.Table.VIDEO_SET_CREATE_DATE, videoSetBean.getCreateDate());
        long i = database.insert(VideoSetDBHelper.Table.TABLE_NAME, null, values);
        database.close();
        return i > 0;
    }

    /**
     * 通过创建时间删除VideoSet
     * @return 删除结果
     */
    public boolean delete(long createDate) {
        SQLiteDatabase database = helper.getWritableDatabase();
        int i = database.delete(VideoSetDBHelper.Table.TABLE_NAME, "video_set_create_time=?", new String[]{String.valueOf(createDate)});
        database.close();
        return i > 0;
    }

    /**
     * 更新VideoSet
     */
    public int update(VideoSetBean videoSetBean, long createDate) {
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VideoSetDBHelper.Table.VIDEO_SET_MATCH_NAME, videoSetBean.getMatchName());
        values.put(VideoSetDBHelper.Table.VIDEO_SET_MATCH_ID, videoSetBean.getMatchId());
        values.put(VideoSetDBHelper.Table.VIDEO_SET_CREATE_DATE, videoSetBean.getCreateDate());
        int i = database.update(VideoSetDBHelper.Table.TABLE_NAME, values, "video_set_create_time=?", new String[]{String.valueOf(createDate)});
        database.close();
        return i;
    }

    /**
     * 查询VideoSet
     */
    public VideoSetBean query(long createTime) {
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor query = database.query(VideoSetDBHelper.Table.TABLE_NAME, new String[]{VideoSetDBHelper.Table.VIDEO_SET_MATCH_ID, VideoSetDBHelper.Table.VIDEO_SET_MATCH_NAME, VideoSetDBHelper.Table.VIDEO_SET_CREATE_TIME, VideoSetDBHelper.Table.VIDEO_SET_CREATE_DATE}, VideoSetDBHelper.Table.VIDEO_SET_CREATE_TIME + "=?", new String[]{String.valueOf(createTime)}, null, null, null);
        VideoSetBean bean = null;
        if (query.moveToNext()) {
            bean = new VideoSetBean();
            bean.setMatchId(query.getInt(0));
            bean.setMatchName(query.getString(1));
            bean.setCreateTime(query.getLong(2));
            bean.setCreateDate(query.getString(3));
            // Loading the clips also deletes clip rows whose files are missing. A set found here
            // is returned even when its clip list is empty, unlike in findAll.
            bean.setVideoItemBean(new VideoItemDao(this.mContext).findAll(bean.getCreateDate(), "desc"));
        }
        database.close();
        query.close();
        return bean;
    }

    /**
     * Finds the first set whose create date string equals createDate, or returns null. It attaches
     * clips the same way as the create time lookup, in descending container create time.
     */
    public VideoSetBean query(String createDate) {
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor query = database.query(VideoSetDBHelper.Table.TABLE_NAME, new String[]{VideoSetDBHelper.Table.VIDEO_SET_MATCH_ID, VideoSetDBHelper.Table.VIDEO_SET_MATCH_NAME, VideoSetDBHelper.Table.VIDEO_SET_CREATE_TIME, VideoSetDBHelper.Table.VIDEO_SET_CREATE_DATE}, VideoSetDBHelper.Table.VIDEO_SET_CREATE_DATE + "=?", new String[]{String.valueOf(createDate)}, null, null, null);
        VideoSetBean bean = null;
        if (query.moveToNext()) {
            bean = new VideoSetBean();
            bean.setMatchId(query.getInt(0));
            bean.setMatchName(query.getString(1));
            bean.setCreateTime(query.getLong(2));
            bean.setCreateDate(query.getString(3));
            bean.setVideoItemBean(new VideoItemDao(this.mContext).findAll(bean.getCreateDate(), "desc"));
        }
        database.close();
        query.close();
        return bean;
    }

    /**
     * 查询表中所有的VideoSet
     * @return VideoList集合
     */
    public ArrayList<VideoSetBean> findAll() {
        return findAll("desc");
    }

    /**
     * sortType orders the sets by create time and is passed on to order each set's clips by
     * container create time, so "asc" flips both orders. Sets with no clips are left out of the
     * result, and their create times are queued for deletion.
     */
    public ArrayList<VideoSetBean> findAll(String sortType) {
        ArrayList<VideoSetBean> videoSetBeen = new ArrayList<>();
        // Declared final so the Runnable below can read it after this method returns.
        final ArrayList<Long> removeVideoSet = new ArrayList<>();
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor query = database.query(VideoSetDBHelper.Table.TABLE_NAME, new String[]{VideoSetDBHelper.Table.VIDEO_SET_CREATE_TIME, VideoSetDBHelper.Table.VIDEO_SET_MATCH_NAME, VideoSetDBHelper.Table.VIDEO_SET_MATCH_ID, VideoSetDBHelper.Table.VIDEO_SET_CREATE_DATE}, null, null, null, null, VideoSetDBHelper.Table.VIDEO_SET_CREATE_TIME + " " + sortType);
        VideoItemDao videoItemDao = new VideoItemDao(this.mContext);
        while (query.moveToNext()) {
            VideoSetBean setBean = new VideoSetBean();
            setBean.setCreateTime(query.getLong(0));
            setBean.setMatchName(query.getString(1));
            setBean.setMatchId(query.getInt(2));
            setBean.setCreateDate(query.getString(3));
            ArrayList<VideoItemBean> videoItemBeen = videoItemDao.findAll(setBean.getCreateDate(),sortType);
            setBean.setVideoItemBean(videoItemBeen);
            // For example, with three sets where every file of the middle one was deleted, two
            // sets come back and one create time is queued.
            if (videoItemBeen.isEmpty()) {
                removeVideoSet.add(setBean.getCreateTime());
            } else {
                videoSetBeen.add(setBean);
            }
        }
        database.close();
        query.close();
        // sets without any remaining videos are removed in the background
        App.addTask(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < removeVideoSet.size(); i++) {
                    delete(removeVideoSet.get(i));
                }
            }
        });
        return videoSetBeen;
    }

}
