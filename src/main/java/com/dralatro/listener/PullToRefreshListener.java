/*
 * Callbacks for pull-down and pull-up refresh, each passed the PullToRefreshRecyclerView that
 * triggered it so the handler can act on that list.
 */
package com.dralatro.listener;

import com.dralatro.view.PullToRefreshRecyclerView;

public interface PullToRefreshListener {
    void onPullDownRefresh(PullToRefreshRecyclerView pullToRefreshLayout);

    void onPullUpRefresh(PullToRefreshRecyclerView pullToRefreshLayout);
}
