package com.dralatro.listener;

import com.dralatro.view.PullToRefreshRecyclerView;

public interface onRefreshViewScrollListener {

    void onUp();

    /**
     * Passes the list plus its horizontal and vertical scroll offsets.
     */
    void onScroll(PullToRefreshRecyclerView refreshableView, int scrollX, int scrollY);

}
