/*
 * Loads the local and network video lists shown on the video home screen and routes its buttons
 * and item taps to other screens. onResume asks the model for data, and onSuccess copies capped
 * lists into the single VideoListBean that getDatas returns. It then redraws the SuperList given
 * through setSuperList. Because onSuccess posts its work through a cast to Activity, the context
 * passed in must be an Activity.
 */
package com.dralatro.module.video.highlights.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.highlights.recorder.ActivityVideoPlayer;
import com.dralatro.module.video.highlights.adapter.VideoListAdapter;
import com.dralatro.module.video.highlights.bean.VideoListBean;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.model.VideoListModel;
import com.dralatro.module.video.highlights.view.EditVideoActivity;
import com.dralatro.module.video.highlights.view.LocalVideoListActivity;
import com.dralatro.module.video.highlights.view.MyPublishedVideoActivity;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.view.SuperList;

import java.util.List;

public class VideoListPresenter implements HttpCallBack<VideoListBean> {
    public final Context mContext;
    public final VideoListModel model;
    /**
     * Created once and only changed in place, so whoever holds the instance from getDatas sees
     * each update.
     */
    public VideoListBean videoListBean;
    public SuperList<VideoListAdapter> superList;

    public VideoListPresenter(Context mContext) {
        this.mContext = mContext;
        this.videoListBean = new VideoListBean();
        model = new VideoListModel(this.mContext,this);
    }

    public VideoListBean getDatas() {
        return videoListBean;
    }

    @Override
    public void onSuccess(int code, final VideoListBean data) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // show at most 15 local and 4 network videos
                final List<VideoSetBean> localVideoSetBean = data.getLocalVideoSetBean();
                // With 20 local videos, subList keeps the first 15; a null list is stored as null.
                if(localVideoSetBean != null && localVideoSetBean.size() > 15){
                    videoListBean.setLocalVideoSetBean(localVideoSetBean.subList(0,15));
                }else {
                    videoListBean.setLocalVideoSetBean(localVideoSetBean);
                }

                final List<BeanItemDynamicRefresh> netVideoListBean = data.getNetVideoListBean();
                // In the same way, 6 network videos are cut to the first 4.
                if(netVideoListBean != null && netVideoListBean.size() > 4){
                    videoListBean.setNetVideoListBean(netVideoListBean.subList(0,4));
                }else {
                    videoListBean.setNetVideoListBean(netVideoListBean);
                }

                // Without setSuperList the data is stored, but nothing is redrawn here.
                if(superList != null){
                    superList.getRecyclerView().setItemViewCacheSize(4);
                    superList.setDoLoading(true);
                    superList.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Failures are ignored, so the lists from the last successful load stay in the bean.
     */
    @Override
    public void onError(int code) {
    }

    public void setSuperList(final SuperList<VideoListAdapter> superList) {
        this.superList = superList;
    }

    public void onEditVideoPressed() {
        MobclickAgentUtil.onEvent("3004");

        // The editor opens only when at least one local video was loaded; otherwise a dialog says
        // there are no local clips yet.
        if(videoListBean != null && videoListBean.getLocalVideoSetBean() != null && !videoListBean.getLocalVideoSetBean().isEmpty()){
            EditVideoActivity.open(mContext);
        }else{
            DialogUtil.showNotifyDialog(mContext,"还没有本地镜头哦，赶快去拍摄吧 ! ");
        }

    }

    public void onLocalVideoTagPressed() {
        LocalVideoListActivity.open(mContext);
    }

    public void onNetVideoTagPressed() {
        MyPublishedVideoActivity.open(mContext);
    }

    public void onResume() {
        // Each call reloads from the model, so returning to the screen picks up changes made while
        // it was hidden.
        model.getData(mContext, this);
    }

    public void onLocalVideoItemClick(String videoPath) {
        ActivityVideoPlayer.open(mContext,videoPath);
    }

    /**
     * Builds the same detail intent as PublishedVideoPresenter.onItemClick, after logging an
     * analytics event.
     */
    public void onNetVideoItemClick(BeanItemDynamicRefresh beanItemDynamicRefresh) {

        MobclickAgentUtil.onEvent("2011");
        Intent intent = new Intent(mContext, UserLeaderActivity.class);
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("tweetId", beanItemDynamicRefresh.getTId());
        intent.putExtra("shareTitle", getShareTitle(beanItemDynamicRefresh));
        intent.putExtra("toUserId", beanItemDynamicRefresh.getUserId());

        String imgUrls = beanItemDynamicRefresh.getImgUrl() == null ? "" : beanItemDynamicRefresh.getImgUrl().split(",")[0];

        // first image missing: use the video screenshot instead
        if(!TextUtils.isEmpty(beanItemDynamicRefresh.getImgUrl()) && TextUtils.isEmpty(imgUrls)){
            imgUrls = beanItemDynamicRefresh.getVideoScreenshotUrl();
        }

        intent.putExtra("imgUrl", imgUrls);
        intent.putExtra("content", beanItemDynamicRefresh.getContent());
        intent.putExtra("contentUrl", beanItemDynamicRefresh.getContentUrl());
        mContext.startActivity(intent);
    }

    /**
     * Same title rule as in PublishedVideoPresenter: "我" for the signed-in user, otherwise the
     * poster's name, followed by a fixed sentence.
     */
    private String getShareTitle(BeanItemDynamicRefresh data) {
        String title = "";
        if (data.getUserId() == App.Quickly.getUserId()){
            title = "我";
        } else title = data.getUserName();

        if (!TextUtils.isEmpty(""))return "";

        return title + "在寻球发布了动态，快来围观吧！";
    }
}
