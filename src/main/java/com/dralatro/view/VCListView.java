/*
 * Builds a vertical list screen from top to bottom: an optional top view, a center frame and an
 * optional bottom view. The center frame stacks a RecyclerView (wrapped in a swipe-refresh layout
 * when the builder enables it) with loading, empty and failed overlays and a 4dp shadow strip. The
 * show methods pick one state at a time by toggling visibility. Each one also updates the
 * loadingData flag and, except the loading ones, stops the refresh spinner. Subclasses customise
 * it through the createTopView, createBottomView and initSet hooks, which initView calls while the
 * constructor runs. Pull gestures go to the GestureListener, and notifyDataSetChanged picks the
 * empty or list state from the adapter's item count.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.listener.GestureListener;
import com.dralatro.utils.DensityUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 支持四种视图演示：加载中、数据为空、显示数据、加载失败
 *
 */
public class VCListView extends LinearLayout{

    // 中部视图：包含loading、empty、listview
    ViewGroup centerView;
    //数据为空的视图
    ViewGroup emptyView;
    //加载失败的视图
    ViewGroup failedView;
    //loading状态的视图
    ViewGroup loadingView;
    //没有更多结果的视图
    ViewGroup nothingView;
    //正在加载更多的视图
    ViewGroup loadingMoreView;
    PullToRefreshListView pullRefreshView;
    // 显示数据的recyclerView
    RecyclerView recyclerView;
    //上部视图
    ViewGroup topView;
    //底部视图
    ViewGroup bottomView;

    /**
     * Starts true and is set true again by the failed and empty states, false only by
     * showRecyclerView, and to the caller's argument by the two loading states; showNothingView
     * leaves it unchanged.
     */
    boolean loadingData = true;

    public VCListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(new VCBuilder());
    }

    public VCListView(Context context) {
        super(context);
        initView(new VCBuilder());
    }

    public VCListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(new VCBuilder());
    }

    /**
     * Only this constructor honours a builder; the other three pass a fresh VCBuilder whose
     * freshEnable is false, so they never get swipe refresh.
     */
    public VCListView(Context context, VCBuilder builder) {
        super(context);
        initView(builder);
    }


    /**
     * Options read once by initView; changing a builder after the view is constructed has no
     * effect.
     */
    public static class VCBuilder {
        public boolean freshEnable;

        public VCBuilder setFreshEnable(boolean freshEnable) {
            this.freshEnable = freshEnable;
            return this;
        }
    }

    /**
     * Hook called as the last step of initView, after showLoadingView(true), so overrides see
     * every child view already built; it runs inside the constructor, before a subclass's own
     * field initializers.
     */
    public void initSet() {
    }

    /**
     * Hook called from initView during construction; a non-null result is inserted at index 0
     * above the center frame with full width and wrap-content height, and null adds nothing.
     */
    public ViewGroup createTopView(ViewGroup parent) {
        return null;
    }

    public ViewGroup createBottomView(ViewGroup parent) {
        return null;
    }

    /**
     * Notified only through the refresh layout's listener, so it never fires when freshEnable was
     * false.
     */
    GestureListener listener;

    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }


    /**
     * Does nothing when refresh was not enabled, since refreshView is then null.
     */
    public void setRefreshStatus(boolean status) {
        if (refreshView != null) refreshView.setRefreshing(status);
    }

    /**
     * SwipeRefreshLayout keeps a single listener, so passing one here takes the place of the
     * initView listener that forwards pulls to the GestureListener.
     */
    public void setFreshListener(SwipeRefreshLayout.OnRefreshListener freshListener) {
        if (refreshView != null) refreshView.setOnRefreshListener(freshListener);
    }

    public boolean getLoadingData() {
        return loadingData;
    }

    public void setLoadingData(boolean loadingData) {
        this.loadingData = loadingData;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ViewGroup getTopView() {
        return topView;
    }

    public void setTopView(ViewGroup topView) {
        this.topView = topView;
    }

    public ViewGroup getBottomView() {
        return bottomView;
    }

    public void setBottomView(ViewGroup bottomView) {
        this.bottomView = bottomView;
    }

    public ViewGroup getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(ViewGroup loadingView) {
        this.loadingView = loadingView;
    }

    public ViewGroup getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(ViewGroup emptyView) {
        this.emptyView = emptyView;
    }

    public ViewGroup getFailedView() {
        return failedView;
    }

    public void setFailedView(ViewGroup failedView) {
        this.failedView = failedView;
    }

    public ViewGroup getLoadingMoreView() {
        return loadingMoreView;
    }

    public void setLoadingMoreView(ViewGroup loadingMoreView) {
        this.loadingMoreView = loadingMoreView;
    }

    /**
     * Inflates the "nothing" layout on the first call only, adds it to the center frame at full
     * size and reuses it afterwards; it then hides every other overlay and the list, and also the
     * refresh wrapper if present.
     */
    public ViewGroup showNothingView() {
        if (nothingView == null) {
            nothingView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.result_view_nothing, null);
            centerView.addView(nothingView, new LinearLayout.LayoutParams(-1, -1));
        }
        nothingView.setVisibility(VISIBLE);
        centerView.setVisibility(VISIBLE);
        failedView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
        if (refreshView != null) {
            refreshView.setVisibility(GONE);
        }
        return nothingView;
    }


    /**
     * Every other show method calls this first, undoing showNothingView by hiding that view and
     * making the refresh wrapper visible again.
     */
    private void hideNothingView() {
        if (nothingView != null) nothingView.setVisibility(GONE);
        if (refreshView != null) refreshView.setVisibility(VISIBLE);
    }

    /**
     * Non-null only when the builder enabled refresh; it then holds the RecyclerView and takes its
     * place in the center frame.
     */
    MySwipeRefreshLayout refreshView;

    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Besides showing the failure text, it stops any running refresh spinner and marks loadingData
     * true.
     */
    public void showFaildView() {
        hideNothingView();
        failedView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
        setRefreshStatus(false);
        setLoadingData(true);
    }

    /**
     * Hides the list behind the spinner; the argument goes straight into loadingData, and the
     * refresh spinner is left as it is.
     */
    public void showLoadingView(boolean isDataEmpty) {
        hideNothingView();
        failedView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
        setLoadingData(isDataEmpty);
    }

    /**
     * Same as showLoadingView except the list stays visible; the loading overlay was added after
     * the list, so it draws on top of it.
     */
    public void showLoadingViewFM(boolean isDataEmpty) {
        hideNothingView();
        failedView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        recyclerView.setVisibility(VISIBLE);
        setLoadingData(isDataEmpty);
    }

    public void showEmptyView() {
        hideNothingView();
        failedView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
        setLoadingData(true);
        setRefreshStatus(false);
    }

    public void showRecyclerView() {
        hideNothingView();
        failedView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        setLoadingData(false);
        setRefreshStatus(false);
    }

    /**
     * Needs an adapter set first. It refreshes that adapter, then switches state by item count: 0
     * items shows the empty view, and 3 items shows the list and stops the refresh spinner.
     */
    public void notifyDataSetChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() <= 0) {
            showEmptyView();
        } else if (adapter.getItemCount() > 0) {
            showRecyclerView();
        }
    }

    /**
     * Refreshes one row without switching between empty and list states.
     */
    public void notifyItemChanged(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyItemChanged(position);
    }

    /**
     * The order matters: children are created, then stacked in the center frame, then hooks are
     * called, then the loading state is shown.
     */
    private void initView(VCBuilder builder) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getContext().getResources().getColor(R.color.dark_29));

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; wrapLp centers the overlay texts and
        // spinner inside their full-size frames.
        FrameLayout.LayoutParams fullLp = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout.LayoutParams wrapLp = new FrameLayout.LayoutParams(-2, -2);
        wrapLp.gravity = Gravity.CENTER;

        recyclerView = new RecyclerView(getContext());
        recyclerView = new RecyclerView(getContext());
        // Spaces rows 8dp apart; see MyItemDecoration for the extra gap above the first row.
        recyclerView.addItemDecoration(new MyItemDecoration(DensityUtil.dip2px(8)));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(manager);
        if (builder.freshEnable) {
            refreshView = new MySwipeRefreshLayout(getContext());
            refreshView.setColorSchemeResources(R.color.text_white);
            refreshView.setProgressBackgroundColorSchemeResource(R.color.yellow_fd);
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (listener != null)
                        listener.onPull(refreshView);
                }
            });
            // Each refresh pull calls listener.onPull with the refresh layout, unless a
            // setFreshListener call has replaced this listener.
            refreshView.addView(recyclerView, fullLp);
        }

        //加载中
        loadingView = new FrameLayout(getContext());
        loadingView.addView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_simple_progress_body_view, null), wrapLp);
        //数据为空
        emptyView = new FrameLayout(getContext());
        TextView empty = new TextView(getContext());
        empty.setTextColor(Color.WHITE);
        empty.setText("暂无数据");
        emptyView.addView(empty, wrapLp);
        //加载失败的视图
        failedView = new FrameLayout(getContext());
        TextView failed = new TextView(getContext());
        failed.setTextColor(Color.WHITE);
        failed.setText("加载失败");
        failedView.addView(failed, wrapLp);

        //投下阴影,centerView 的底部阴影
        View shadow = new View(getContext());
        shadow.setBackgroundResource(R.drawable.line_shadow_bottom);

        centerView = new FrameLayout(getContext());
        // Children added later draw on top, so the loading overlay covers the list while both are
        // visible; the show methods otherwise rely on visibility alone.
        centerView.addView(builder.freshEnable ? refreshView : recyclerView, fullLp);
        centerView.addView(emptyView, fullLp);
        centerView.addView(failedView, fullLp);
        centerView.addView(loadingView, fullLp);
        // The LinearLayout params are converted by the FrameLayout, so the strip keeps full width
        // and a 4dp height.
        centerView.addView(shadow, new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(4)));

        // The top view goes in at index 0 so it sits above the center frame; the bottom view is
        // appended after it.
        if ((topView = createTopView(this)) != null) {
            addView(topView, 0, new LinearLayout.LayoutParams(-1, -2));
        }
        addView(centerView, new LinearLayout.LayoutParams(-1, -1));
        if ((bottomView = createBottomView(this)) != null) {
            addView(bottomView, new LinearLayout.LayoutParams(-1, -2));
        }

        // Every new instance starts in the loading state with loadingData true.
        showLoadingView(true);
        initSet();
    }

    /**
     * Adds top spacing to each row: with height from dip2px(8), the first row gets about 11dp and
     * every other row 8dp.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        int  height;

        public MyItemDecoration(int height) {
            this.height = height;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view with no adapter position gets -1 here and so takes the plain height.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0){
                outRect.top = height + DensityUtil.dip2px(3);
            } else {
                outRect.top = height;
            }
        }
    }
}
