/*
 * Pages the transfer-market list 20 entries at a time and is also the response listener for every
 * request it makes. onRefresh starts at index 0 and onLoadMore starts at mPageIndex. The flags
 * isRefreshing and isLoadMore tell handleResponse which view callbacks to fire. While a refresh is
 * in flight, load-more is refused. The constructor registers this presenter with its view.
 */
package com.dralatro.module.transfer;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.module.transfer.bean.TransferMarketBean;

/**
 * 转会市场 Presenter 层
 */
class TransferMarketPresenter extends SimpleResponseListener<TransferMarketBean> implements TransferMarketContract.Presenter {

    private final int mType;

    // 0 表示用户选择了所有城市，大于0 代表本地区域
    private int mActiveAreaId;

    private boolean isRefreshing;
    private boolean isLoadMore;

    /**
     * Start index for the next load-more, counted in items. Example: a refresh returning count 20
     * sets it to 20. A load-more that then returns 15 raises it to 35.
     */
    private int mPageIndex;

    private final TransferMarketContract.View mView;
    private final TransferMarketContract.Model<TransferMarketBean> mModel;

    TransferMarketPresenter(TransferMarketContract.View view, int type) {
        mView = view;
        mType = type;
        mModel = new TransferMarketModel();
        mView.setPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Stays true until handleResponse or handleErr clears it.
        isRefreshing = true;
        mView.addRequest(mModel.getTransferMarketList(mType, mActiveAreaId, 0, 20, this));
    }

    @Override
    public void onLoadMore() {
        if (isRefreshing) {
            mView.loadMoreFinish("正在刷新");
            return;
        }
        isLoadMore = true;
        // The page size 20 is fixed and matches onRefresh.
        mView.addRequest(mModel.getTransferMarketList(mType, mActiveAreaId, mPageIndex, 20, this));
    }

    @Override
    public void changeLocation(String absoluteLocal) {
        // 本地时使用用户所在区域
        mActiveAreaId = "本地".equals(absoluteLocal) ? mModel.getUserAreaId() : 0;
        onRefresh();
    }

    @Override
    protected void handleResponse(TransferMarketBean response) {
        // A status above 0 counts as a page of data. Anything else is handled as an empty result.
        if (response.getStatus() > 0) {
            // Load More
            if (isLoadMore) {
                mPageIndex += response.getCount();
                mView.loadMoreFinish("加载成功");
                mView.showLoadMoreData(response.getDatas());
            } else {
                // A refresh resets the index to the size of the first page instead of adding to
                // it.
                mPageIndex = response.getCount();
                mView.refreshFinish("刷新完成");
                mView.hideEmptyView();
                mView.showList(response.getDatas());
            }
        } else {
            // An empty refresh shows the empty view. An empty load-more only reports that there is
            // nothing further.
            if (isRefreshing) { // 处理下拉刷新时的状态变化
                mView.refreshFinish("刷新完成");
                mView.showEmptyView();
            } else { // 处理上拉加载更多时的状态变化
                mView.loadMoreFinish("没有更多了");
            }
        }
        // Both flags are cleared after every handled response, whichever branch ran.
        isRefreshing = false;
        isLoadMore = false;
    }

    @Override
    protected void handleErr(VolleyError error, NetResponseCode responseCode, String content) {
        super.handleErr(error, responseCode, content);
        // A failed refresh must not keep holding back load-more.
        isRefreshing = false;
    }
}
