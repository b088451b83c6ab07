/*
 * Declares the model, view and presenter roles of the frozen list, plus the two list types shared
 * by the activity, adapter and model.
 */
package com.dralatro.module.pay;

import com.code.space.ss.dralatro.network.CommonResponseListener;

import java.util.ArrayList;

public interface FrozenListContract<T> {

    /**
     * Used as the default when the launching intent has no type.
     */
    int TYPE_PLAYER = 0;
    int TYPE_TEAM = 1;

    interface Model<T> {
        void getData(CommonResponseListener<T> listener);
    }

    interface View<T> {
        void showData(ArrayList<T> list);

        void addData(ArrayList<T> list);

        void showEmptyView();
        void showErrorView();

    }

    interface Presenter {

        void refresh();

        boolean isLoading();

        void loadMore();

    }

}
