/*
 * Wraps a vertical RecyclerView together with a loading, an empty and a load-failed panel in one
 * FrameLayout and switches between them as pages of Data arrive. The caller sets a ListAdapter
 * first, then the listeners, then calls show, which shows the loading panel and requests page 0.
 * Each result comes back through addData, where null means failure and an empty list means nothing
 * more. With pageable or autoPageable set, further pages are requested from footer clicks or from
 * scrolling to the bottom, until end is reached.
 */
package com.evrelia.mrqUtils.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrelia.mrqUtils.R;

import java.util.ArrayList;

/**
 * 列表视图，只为帮助将过程简化
 */

public class ListView extends FrameLayout {
    /**
     * Panel selectors for switchView, unrelated to the Data view types.
     */
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_LIST_VIEW = 2;
    private static final int TYPE_LOAD_FAILED = 3;
    private static final int TYPE_LOAD_EMPTY = 4;
    private RecyclerView mRecyclerView;
    private RelativeLayout mLoadingView;
    private RelativeLayout.LayoutParams loadingParams;
    private RelativeLayout.LayoutParams emptyParams;
    private RelativeLayout.LayoutParams loadFailedParams;
    private RelativeLayout mLoadFailedView;
    private RelativeLayout mEmptyView;

    private boolean pageable, autoPaging;

    public ListView(Context context) {
        super(context);
        init();
    }

    /**
     * Children are stacked as loading, empty, list, then failed, each filling the frame;
     * switchView later makes one visible and hides the rest.
     */
    private void init() {
        RelativeLayout loadingView = new RelativeLayout(getContext());
        loadingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.simple_progress_drawable_ring));
        loadingView.addView(progressBar, loadingParams);
        mLoadingView = loadingView;
        addView(mLoadingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout emptyView = new RelativeLayout(getContext());
        emptyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView text = new TextView(getContext());
        text.setText(R.string.load_empty);
        emptyView.addView(text, emptyParams);
        mEmptyView = emptyView;
        addView(mEmptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mRecyclerView = new RecyclerView(getContext());
        // With no item animator, footer rows appear and disappear without animation.
        mRecyclerView.setItemAnimator(null);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout loadFailedView = new RelativeLayout(getContext());
        loadFailedParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadFailedParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView loadFiledText = new TextView(getContext());
        loadFiledText.setText(R.string.load_failed);
        loadFiledText.setTextColor(Color.parseColor("#cccccc"));
        loadFiledText.setTextSize(18);
        loadFailedView.addView(loadFiledText, loadFailedParams);
        mLoadFailedView = loadFailedView;
        addView(mLoadFailedView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Tapping the first-page failed panel retries from the start by showing the loading panel
        // and asking for page 0 again; without a page listener the tap does nothing.
        mLoadFailedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPageLoadListener != null) {
                    firstPageLoading();
                    onPageLoadListener.onLoadNextPage(0);
                }
            }
        });
    }

    /**
     * Replaces the default progress ring, and the new view keeps the centred layout params.
     */
    public ListView setLoadingView(View view) {
        mLoadingView.removeAllViews();
        mLoadingView.addView(view, loadingParams);
        return this;
    }

    public ListView setEmptyView(View view) {
        mEmptyView.removeAllViews();
        mEmptyView.addView(view, emptyParams);
        return this;
    }

    /**
     * The caller's params replace the default centring.
     */
    public ListView setEmptyView(View view, RelativeLayout.LayoutParams layoutParams) {
        mEmptyView.removeAllViews();
        mEmptyView.addView(view, layoutParams);
        return this;
    }


    public RelativeLayout getEmptyView() {
        return mEmptyView;
    }

    public ListView setLoadFailedView(View view) {
        mLoadFailedView.removeAllViews();
        mLoadFailedView.addView(view, loadFailedParams);
        return this;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set once a later page comes back empty or end is called; it stops automatic requests and
     * can-load footers, and clear resets it.
     */
    private boolean end;

    public ListView autoPageable() {
        //自动加载分页
        pageable = true;
        autoPaging = true;
        // Each scroll callback with the last row on screen may request a page, so the guards below
        // keep it to one request at a time. mAdapter must be set before the list can scroll.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite the name this is the total item count, so the test below holds when the
                // final row is on screen.
                int visibleItemCount = mLinearLayoutManager.getItemCount();
                /* 滑动到最后一项时 */
                if (mLinearLayoutManager.findLastVisibleItemPosition() == (visibleItemCount - 1)) {
                    //与异常事件相同时，禁止使用自动加载更多
                    if (mAdapter.lastViewType() == Data.TYPE_BASE_LOADING || mAdapter.lastViewType() == Data.TYPE_BASE_LOAD_FAILED) {
                        return;
                    }
                    if (!end) {
                        //添加加载中视图
                        mAdapter.addLoading();
                        if (onPageLoadListener != null) {
                            // After addLoading, count minus one is the loading row's index, which
                            // is also the number of rows above it. Example: with 20 rows the
                            // loading row sits at 20, so onLoadNextPage(20) is called, the same
                            // value a can-load footer click would pass.
                            onPageLoadListener.onLoadNextPage(mAdapter.getItemCount() - 1);
                        }
                    }
                }
            }
        });
        return this;
    }

    public ListView pageable() {
        //设置可翻页后，加载异常时将显示异常提示条，点击重试时通知加载下一页
        pageable = true;
        // In manual mode every non-empty page ends with a can-load footer that the user taps.
        autoPaging = false;
        return this;
    }

    private ListAdapter mAdapter;

    public ListView setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        return this;
    }

    private OnPageLoadListener onPageLoadListener;

    /**
     * The adapter must be set first because the listener is also handed to it for footer clicks.
     */
    public ListView setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        if (mAdapter == null) {
            throw new NullPointerException("you mast call setAdapter befor this");
        }
        this.onPageLoadListener = onPageLoadListener;
        mAdapter.setNextPageLoadListener(onPageLoadListener);
        return this;
    }

    public ListView setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (mAdapter == null) {
            throw new NullPointerException("you mast call setAdapter befor this");
        }
        mAdapter.setOnItemClickListener(onItemClickListener);
        return this;
    }

    public ListView setOnItemEventListener(OnItemEventListener onItemEventListener) {
        if (mAdapter == null) {
            throw new NullPointerException("you mast call setAdapter befor this");
        }
        mAdapter.setOnItemEventListener(onItemEventListener);
        return this;
    }

    /**
     * Does nothing without a page listener, so call it after setOnPageLoadListener.
     */
    public ListView show() {
        if (onPageLoadListener != null) {
            firstPageLoading();
            onPageLoadListener.onLoadNextPage(0);
        }
        return this;
    }

    public ListView clear() {
        if (mAdapter != null) {
            // While sifted the cache holds the full list: empty it, or a reload adds to the old rows.
            if (mAdapter.mDataCache != null) {
                mAdapter.mDataCache.clear();
            }
            ArrayList<Data> mDataSet = mAdapter.getDataSet();
            if (mDataSet != null) {
                mDataSet.clear();
                // The empty panel is shown only if a data set existed; otherwise the current panel
                // stays.
                firstPageEmpty();
            }
            end = false;
        }
        return this;
    }

    /**
     * 设置结束分页
     */
    public ListView end() {
        //结束分页，不再请求下一页
        end = true;
        // Each remove call acts only if its type is the last row, so can-load and then loading are
        // stripped from the tail.
        mAdapter.removeCanLoad();
        mAdapter.removeLoading();
        return this;
    }

    public void addData(ArrayList<Data> data) {
        if (data == null) {
            //请求失败
            int itemCount = mAdapter != null ? mAdapter.getItemCount() : 0;
            // With no rows, the whole view switches to the failed panel, whose tap retries page 0.
            // With rows and paging on, the loading footer becomes a failed footer instead; without
            // paging nothing changes.
            if (itemCount == 0) {
                firstPageFailed();
            } else if (pageable) {
                nextPageFailed();
            }
        } else if (data.size() == 0) {
            //请求成功，但没有内容
            int itemCount = mAdapter != null ? mAdapter.getItemCount() : 0;
            // An empty first page shows the empty panel; an empty later page ends paging and drops
            // the loading row without adding a can-load footer.
            if (itemCount == 0) {
                firstPageEmpty();
            } else if (pageable) {
                end = true;
                mAdapter.removeLoading();
            }
        } else {
            //请求成功，并且有内容
            switchView(TYPE_LIST_VIEW);
            // The loading row is removed before appending so the new rows take its place. Example:
            // 20 rows plus loading and 10 new rows give 30 rows, then in manual mode a can-load
            // footer at index 30.
            if (pageable && mAdapter.lastViewType() == Data.TYPE_BASE_LOADING) {
                mAdapter.removeLoading();
            }
            mAdapter.addData(data);
            // Auto paging relies on scrolling, so no footer is added there.
            if (pageable && !autoPaging && !end) {
                mAdapter.addCanLoad();
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    public ListAdapter getAdapter() {
        return mAdapter;
    }

    private void firstPageLoading() {
        switchView(TYPE_LOADING);
    }

    private void firstPageEmpty() {
        switchView(TYPE_LOAD_EMPTY);
    }

    private void firstPageFailed() {
        switchView(TYPE_LOAD_FAILED);
    }

    /**
     * Order matters: addLoadFailed checks only the last row, so removing the loading row first
     * makes the failed row replace it rather than follow it.
     */
    private void nextPageFailed() {
        mAdapter.removeLoading();
        mAdapter.addLoadFailed();
    }

    /**
     * Any other type leaves visibility unchanged.
     */
    private void switchView(int type) {
        switch (type) {
            case TYPE_LOADING: {
                mLoadingView.setVisibility(VISIBLE);
                mEmptyView.setVisibility(GONE);
                mRecyclerView.setVisibility(GONE);
                mLoadFailedView.setVisibility(GONE);
            }
            break;
            case TYPE_LOAD_EMPTY: {
                mLoadingView.setVisibility(GONE);
                mEmptyView.setVisibility(VISIBLE);
                mRecyclerView.setVisibility(GONE);
                mLoadFailedView.setVisibility(GONE);
            }
            break;
            case TYPE_LOAD_FAILED: {
                mLoadingView.setVisibility(GONE);
                mEmptyView.setVisibility(GONE);
                mRecyclerView.setVisibility(GONE);
                mLoadFailedView.setVisibility(VISIBLE);
            }
            break;
            case TYPE_LIST_VIEW: {
                mLoadingView.setVisibility(GONE);
                mEmptyView.setVisibility(GONE);
                mRecyclerView.setVisibility(VISIBLE);
                mLoadFailedView.setVisibility(GONE);
            }
            break;
        }
    }

    /**
     * Ids are looked up inside the current empty panel, so call this after setEmptyView with a
     * view that holds them; each found view gets the same listener.
     */
    public ListView setOnEmptyViewClickListener(int[] viewIds, OnClickListener listener) {
        if (mEmptyView != null) {
            for (int i = viewIds.length - 1; i >= 0; i--) {
                mEmptyView.findViewById(viewIds[i]).setOnClickListener(listener);
            }
        }
        return this;
    }

}
