/*
 * Drives the video list: refresh asks the model for offset 0 and handles the reply in this class's
 * own listener methods, while load-more asks from mPageIndex with a separate listener and appends
 * what arrives. Every built request is handed to the view through addNewRequest.
 */
package com.dralatro.module.video.list;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.module.video.list.bean.VideoItemBean;

class VideoListPresenter extends CommonResponseListener<VideoItemBean> implements VideoListContract.Presenter {

    private final VideoListContract.View<VideoItemBean> mView;
    private final VideoListContract.Model<VideoItemBean> mModel;
    /**
     * Offset for the next load-more; e.g. a refresh with count 10 sets it to 10, then a load-more
     * returning count 10 raises it to 20.
     */
    private int mPageIndex = 0;
    private int mPageCount = 10;

    VideoListPresenter(VideoListContract.View<VideoItemBean> view) {
        mView = view;
        mView.setPresenter(this);
        mModel = new VideoListModel();
    }


    @Override
    public void onRefresh() {
        mView.addNewRequest(mModel.getVideoList(0, mPageCount, this));
    }

    @Override
    public void onLoadMore() {
        mView.addNewRequest(mModel.getVideoList(mPageIndex, mPageCount, new SimpleResponseListener<VideoItemBean>() {

            @Override
            protected void handleResponse(VideoItemBean o) {
                super.handleResponse(o);
                // Only status 1 appends; any other status, or a request error, passes null to
                // addVideoData.
                if (o.getStatus() == 1) {
                    mPageIndex += o.getCount();
                    mView.addVideoData(o.getDatas());
                } else {
                    mView.addVideoData(null);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String message) {
                super.handleErr(error, code, message);
                mView.addVideoData(null);
            }

        }));
    }


    @Override
    protected void handleResponse(VideoItemBean video) {
        // Refresh reply: a positive status resets mPageIndex to the returned count and replaces
        // the list, while other statuses change nothing.
        if (video.getStatus() > 0) {
            mPageIndex = video.getCount();
            mView.showVideoList(video);
        }
    }

    @Override
    protected void handleErr(VolleyError error, NetResponseCode code, String message) {
        mView.finishRefresh();
    }

}
