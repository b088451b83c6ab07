package com.dralatro.listener;

import com.dralatro.view.PullToRefreshRecyclerView;

public interface onRefreshViewScrollListener {

    void onUp();

    /**
     * Passes the list plus two int values, both named after the first visible item.
     */
    void onScroll(PullToRefreshRecyclerView refreshableView, int firstVisibleItem, int firstVisibleItem1);

}
