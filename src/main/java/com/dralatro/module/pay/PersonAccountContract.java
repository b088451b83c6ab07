/*
 * Defines the wallet screen's MVP contract. The View receives row lists and navigation requests,
 * and the Presenter loads data and tracks paging. The Model issues two requests: T is the response
 * type of the account list and V that of the balance.
 */
package com.dralatro.module.pay;

import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.module.pay.bean.ViewTypeBean;

import java.util.List;

public interface PersonAccountContract {

    interface View {
        void showErrorView();
        void setRefreshing(boolean b);
        void showData(List<ViewTypeBean> data);
        void addData(List<ViewTypeBean> data);
        void openFrozenList();
        void openMyBalance();
        void openMyAccount();
    }

    interface Presenter {
        void refresh();
        void loadMore();
        boolean isLoading();
        /**
         * The adapter sets this to false once a page arrives; isLoading gates the scroll-triggered
         * loadMore.
         */
        void setLoading(boolean b);
    }

    interface Model<T, V> {
        void getData(CommonResponseListener<T> l);
        void getBalanceData(CommonResponseListener<V> l);
    }

}
