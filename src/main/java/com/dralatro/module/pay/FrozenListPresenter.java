/*
 * Drives the frozen list by asking the model for data and choosing which View method to call. It
 * loads once on construction and again on each refresh. A reply with items goes to showData, an
 * empty or null one to showEmptyView, and an error to showErrorView.
 */
package com.dralatro.module.pay;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.module.pay.bean.FrozenListBean;

class FrozenListPresenter implements FrozenListContract.Presenter {

    private final FrozenListContract.Model<FrozenListBean> mModel;
    private final FrozenListContract.View<FrozenListBean.Item> mView;
    private final int mType;
    private boolean mLoading;

    FrozenListPresenter(FrozenListContract.View<FrozenListBean.Item> view, int type) {
        mType = type;
        mModel = new FrozenListModel(type);
        mView = view;
        // The first request is sent from the constructor, so no separate initial call is needed.
        refresh();
    }

    @Override
    public void refresh() {
        mModel.getData(new SimpleResponseListener<FrozenListBean>() {
            @Override
            protected void handleResponse(FrozenListBean response) {
                // The parent listener's handling runs first, then the view is updated.
                super.handleResponse(response);
                if (response != null && response.getDatas() != null && !response.getDatas().isEmpty()) {
                    mView.showData(response.getDatas());
                } else {
                    mView.showEmptyView();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String errorMsg) {
                super.handleErr(error, responseCode, errorMsg);
                mView.showErrorView();
            }
        });
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public void loadMore() {
    }

}
