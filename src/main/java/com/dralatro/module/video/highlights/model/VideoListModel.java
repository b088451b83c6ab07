/*
 * Builds one VideoListBean from two sources: video sets stored locally and the first page of
 * player video highlights from the network. getData queues two tasks on App; each fills its part
 * of the shared bean and calls onSuccess with that same bean, so the callback can fire twice, once
 * per source, in whichever order they finish. The constructor starts this at once.
 */
package com.dralatro.module.video.highlights.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.BeanDynamicRefresh;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.video.highlights.bean.VideoListBean;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.db.dao.VideoSetDao;
import com.dralatro.net.HttpCallBack;
import com.dralatro.net.NetRequest;

import java.util.ArrayList;

public class VideoListModel {

    /**
     * These are the start and count passed to the highlights request; nothing in this class
     * changes them.
     */
    private int start = 0;
    private int count = 10;

    /**
     * Shared by both tasks and handed to every callback, so a later callback also sees the part
     * the earlier task set.
     */
    public final VideoListBean videoListBean = new VideoListBean();

    public VideoListModel(Context context, HttpCallBack<VideoListBean> callBack) {
        getData(context, callBack);
    }

    public void getData(final Context mContext, final HttpCallBack<VideoListBean> callBack) {
        App.addTask(new Runnable() {
            @Override
            public void run() {
                ArrayList<VideoSetBean> beanList = new VideoSetDao(mContext).findAll();
                if (beanList != null) {
                    videoListBean.setLocalVideoSetBean(beanList);
                    callBack.onSuccess(0, videoListBean);
                } else {
                    callBack.onError(-1);
                }
            }
        });
        App.addTask(new Runnable() {
            @Override
            public void run() {

                ((BaseActivity) mContext).addNewRequest(NetRequest.getPlayerVideoHighlights(mContext, start, count, new CommonResponseListener<BeanDynamicRefresh>() {
                    @Override
                    protected void handleResponse(BeanDynamicRefresh response) {
                        if (response != null) {
                            // The cast needs getDatas to return an ArrayList at run time.
                            videoListBean.setNetVideoListBean((ArrayList<BeanItemDynamicRefresh>) response.getDatas());
                            callBack.onSuccess(0, videoListBean);
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError e, NetResponseCode code, String subcode) {

                    }
                }));
            }
        });
    }

}
