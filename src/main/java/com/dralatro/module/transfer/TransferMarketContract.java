/*
 * Declares three contracts for the transfer market. The presenter reacts to refresh, load-more and
 * location changes. The view queues network requests and shows lists, loading states and the empty
 * layout. The model reports the user's area id and builds paged list requests.
 */
package com.dralatro.module.transfer;

import android.support.annotation.StringDef;

import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.module.transfer.bean.TransferMarketBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 转会市场契约类
 */

interface TransferMarketContract {

    interface Presenter {
        /**
         * The two location values accepted by changeLocation.
         */
        String FILTER_LOCAL = "本地";
        String FILTER_ALL = "所有城市";

        /**
         * Source-retention string annotation, checked only by lint and the IDE; at runtime
         * changeLocation accepts any String.
         */
        @Retention(RetentionPolicy.SOURCE)
        @StringDef( { FILTER_LOCAL, FILTER_ALL })
        @interface LocationFilter {
        }

        /**
         * 下拉刷新
         */
        void onRefresh();

        /**
         * 上啦加载更多
         */
        void onLoadMore();

        /**
         * 设置位置过滤器
         *
         * @param location
         */
        void changeLocation(@TransferMarketContract.Presenter.LocationFilter String location);
    }

    /**
     * Named View, so inside this file it hides android.view.View, which is not imported here.
     */
    interface View {
        /**
         * 添加网络请求
         *
         * @param request 要添加的请求
         */
        void addRequest(NewRequest<TransferMarketBean> request);

        void setPresenter(TransferMarketContract.Presenter presenter);

        /**
         * 刷新载入动画部分
         *
         * @param info 网络请求情况 : 完成或失败
         */
        void refreshFinish(String info);

        /**
         * 返回要显示的列表数据集合
         *
         * @param list
         */
        void showList(List<TransferMarketBean.DatasBean> list);

        /**
         * 返回要显示的列表的更多数据集合
         *
         * @param data
         */
        void showLoadMoreData(List<TransferMarketBean.DatasBean> data);

        /**
         * 加载更多结束
         *
         * @param info 提示信息
         */
        void loadMoreFinish(String info);

        /**
         * 显示空布局
         */
        void showEmptyView();

        /**
         * 隐藏空布局
         */
        void hideEmptyView();
    }

    /**
     * Generic in the response type T, which the built request and its listener share.
     */
    interface Model<T> {
        int getUserAreaId();

        /**
         * The listener and the returned request share T; View.addRequest accepts such a request
         * when T is TransferMarketBean.
         */
        NewRequest<T> getTransferMarketList(int type, int pageNum, int areaId,
            int pageIndex, CommonResponseListener<T> l);
    }

}
