/*
 * Defines the team account MVP contract. The View takes rows and navigation calls, the Presenter
 * refreshes and pages using a loading flag, and the Model issues a single request whose response
 * type is T.
 */
package com.dralatro.module.pay;

import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.module.pay.bean.ViewTypeBean;

import java.util.List;

public interface TeamAccountContract {

    interface View {
        void openTeamBalance();
        void openFrozenList();
        void showErrorView();
        void setRefreshing(boolean b);
        void showData(List<ViewTypeBean> listBeen);
        void addData(List<ViewTypeBean> data);
    }

    interface Presenter {
        void refresh();
        void loadMore();
        boolean isLoading();
        /**
         * The adapter sets this to false when a page arrives; isLoading blocks further
         * scroll-triggered loads.
         */
        void setLoading(boolean b);
    }

    interface Model<T> {
        void getData(CommonResponseListener<T> l);
    }

}
