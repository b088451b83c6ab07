/*
 * Declares the MVP contract for the video list: a Model builds a paged list request for an offset
 * and limit, a View shows or appends results and keeps the requests issued for it, and a Presenter
 * reacts to pull-to-refresh and load-more.
 */
package com.dralatro.module.video.list;

import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.module.video.list.bean.VideoItemBean;
import com.dralatro.module.video.list.widget.VideoView;

import java.util.List;

interface VideoListContract {

    /**
     * Offset and limit pick the page, the listener receives the parsed T, and the built request is
     * returned so the View can keep it.
     */
    interface Model<T> {

        /**
         * 获取视频列表
         *
         * @return 请求体
         */
        NewRequest<T> getVideoList(int offset, int limit, CommonResponseListener<T> listener);

    }

    interface View<T> {

        /**
         * 设置列表
         *
         * @param t T
         */
        void showVideoList(T t);

        /**
         * 更新加载更多
         *
         * @param datas 列表数据
         */
        void addVideoData(List<VideoItemBean.DatasBean> datas);

        /**
         * @param request 请求体
         */
        void addNewRequest(NewRequest<?> request);

        /**
         * 设置presenter
         *
         * @param director presenter
         */
        void setPresenter(Presenter director);

        /**
         * @return 获取当前播放控件
         */
        VideoView getVideoView();

        /**
         * 结束下拉刷新
         */
        void finishRefresh();
    }

    /**
     * MVP 模型中的控制中心
     *
     */
    interface Presenter {

        /**
         * 下拉刷新
         */
        void onRefresh();

        /**
         * 上拉加载更多
         */
        void onLoadMore();

    }

}
