/*
 * Swipe-to-refresh container that also triggers loading more. Pull-down and AutoRefresh both call
 * the auto-refresh listener. onFinishInflate hooks each direct RecyclerView child so that
 * scrolling down until it cannot scroll further calls loadMore. The loadingMore flag keeps
 * load-more to one at a time: it is set before onLoad and cleared only when the host calls
 * LoadMoreComplete. RefreshComplete hides the spinner after a refresh.
 */
package com.obmevia.zmtfeeds.view.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新，列表滑到底部时加载更多
 */
public class RefreshLayout extends SwipeRefreshLayout {
    private OnAutoRefreshListener autoRefreshListener;
    private OnLoadListener onLoadListener;
    /**
     * The host can turn load-more off, for example when there are no more pages.
     */
    private boolean canLoadMore = true;
    private boolean loadingMore;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout registers its own listener, so the host supplies its callback through
        // setAutoRefreshListener.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (autoRefreshListener != null) {
                    autoRefreshListener.refresh();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation so children declared in XML exist; children added later in code are
        // not hooked.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // dy > 0 means scrolling down, and canScrollVertically(1) is false when
                        // there is no more content below.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    private void loadMore() {
        // Blocked during a refresh so the two requests don't overlap.
        if (canLoadMore && !loadingMore && !isRefreshing() && onLoadListener != null) {
            loadingMore = true;
            onLoadListener.onLoad();
        }
    }

    public void setAutoRefreshListener(OnAutoRefreshListener listener) {
        this.autoRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** 显示刷新圈并刷新 */
    public void AutoRefresh() {
        // setRefreshing(true) shows the spinner without firing onRefresh, so the listener is
        // called directly here.
        setRefreshing(true);
        if (autoRefreshListener != null) {
            autoRefreshListener.refresh();
        }
    }

    public void RefreshComplete() {
        setRefreshing(false);
    }

    public void LoadMoreComplete() {
        loadingMore = false;
    }
}
