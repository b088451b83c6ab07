/*
 * Loads locally stored video sets through VideoSetDao and reports them to a callback on the
 * calling thread; the constructor starts the first load at once.
 */
package com.dralatro.module.video.highlights.model;

import com.dralatro.activity.BaseActivity;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.db.dao.VideoSetDao;
import com.dralatro.net.HttpCallBack;

import java.util.ArrayList;

public class LocalVideoListModel {

    private final BaseActivity mContext;

    public LocalVideoListModel(BaseActivity activity, String sort, HttpCallBack<ArrayList<VideoSetBean>> callBack) {
        this.mContext = activity;
        getData(sort, callBack);
    }

    public void getData(String sort, HttpCallBack<ArrayList<VideoSetBean>> callBack) {
        ArrayList<VideoSetBean> beanList = new VideoSetDao(mContext).findAll(sort);
        // Any non-null list, even an empty one, is a success with code 0; only a null result from
        // findAll gives onError(-1).
        if (beanList != null) {
            callBack.onSuccess(0, beanList);
        } else {
            callBack.onError(-1);
        }
    }

}
