/*
 * Feeds a two-column, pull-to-refresh grid of published items and opens a detail screen when one
 * is tapped. The model reports each page back through onSuccess or onError, while pull-down asks
 * for the first page again and pull-up for the next one. The adapter is built lazily on the first
 * successful page. The loadMore flag, set by pull-up and cleared by the next callback, decides
 * whether a later page is appended or replaces the list. Pull-up reads the adapter, so a page must
 * have loaded before it is used.
 */
package com.dralatro.module.video.highlights.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.video.highlights.adapter.PublishedVideoListAdapter;
import com.dralatro.module.video.highlights.model.MyPublishedVideoModel;
import com.dralatro.module.video.highlights.view.PublishVideoListFragment;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.PullToRefreshRecyclerView;

import java.util.List;

public class PublishedVideoPresenter implements HttpCallBack<List<BeanItemDynamicRefresh>>, PullToRefreshListener, OnItemClickResponse {
    public final MyPublishedVideoModel model;
    public final PullToRefreshRecyclerView recyclerView;
    public final int type;
    public final String teamId;
    public PublishedVideoListAdapter adapter;
    private final Context mContext;
    private final PublishVideoListFragment fragment;
    private View inflate;
    /**
     * Set only by onPullUpRefresh and cleared by the next onSuccess or onError, so only the
     * response to that pull-up is treated as a page to append.
     */
    private boolean loadMore;

    public PublishedVideoPresenter(PublishVideoListFragment fragment, int type,
                                   PullToRefreshRecyclerView recyclerView, String teamId) {
        this.teamId = teamId;
        this.type = type;
        this.fragment = fragment;
        mContext = fragment.getActivity();
        this.recyclerView = recyclerView;
        recyclerView.setPullToRefreshListener(this);
        // The presenter is passed to the model as its callback, so the model's responses arrive in
        // onSuccess and onError.
        this.model = new MyPublishedVideoModel(mContext, this, type, teamId);
    }

    @Override
    public void onSuccess(int code, List<BeanItemDynamicRefresh> data) {
        fragment.hideEmptyView();
        // On the first result the grid layout, its spacing and the adapter are set up once, and
        // the data becomes the initial list without any finishRefresh message.
        if (adapter == null) {
            adapter = new PublishedVideoListAdapter(mContext);
            adapter.setOnItemClickListener(this);
            recyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 2));
            recyclerView.getRecyclerView().addItemDecoration(new SpacesItemDecoration());
            recyclerView.setAdapter(adapter);
            adapter.setData(data);
        } else {
            if (loadMore) {
                loadMore = false;
                // An empty appended page means the offset reached the end of the list, so the
                // shown items are left as they were.
                if (data.size() == 0) {
                    recyclerView.finishRefresh("没有更多了！");
                } else {
                    recyclerView.finishRefresh("加载成功");
                    adapter.addData(data);
                }
            } else {
                // Neither a pull-up nor the first load, so the response replaces the whole list.
                recyclerView.finishRefresh("刷新完成！");
                adapter.setData(data);
            }
        }
    }

    @Override
    public void onError(int code) {
        // Clearing the flag here keeps the next pull-down result from being appended.
        loadMore = false;
        recyclerView.finishRefresh("加载失败");
        fragment.showEmptyView();
    }

    @Override
    public void onPullDownRefresh(PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        // Offset 0 with a page size of 10 asks for the first ten items again.
        model.getData(mContext, this, 0, 10, type, teamId);
    }

    @Override
    public void onPullUpRefresh(PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        loadMore = true;
        // The offset is the count already shown: with 20 items loaded this requests up to ten
        // items starting at index 20.
        model.getData(mContext, this, adapter.getData().size(), 10, type, teamId);

    }

    @Override
    public void onItemClick(int id, int position, Object absurdity, View itemView) {
        // The clicked item arrives as an untyped object and is expected to be a
        // BeanItemDynamicRefresh.
        final BeanItemDynamicRefresh beanItem = (BeanItemDynamicRefresh) absurdity;
        Intent intent = new Intent(mContext, UserLeaderActivity.class);
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("tweetId", beanItem.getTId());
        intent.putExtra("shareTitle", getShareTitle(beanItem));
        intent.putExtra("toUserId", beanItem.getUserId());
        // Only the first entry of the comma-separated list is used; for ",b.jpg" that entry is
        // empty, which triggers the fallback below.
        String imgUrls = beanItem.getImgUrl() == null ? "" : beanItem.getImgUrl().split(",")[0];
        // first image missing: use the video screenshot instead
        if(!TextUtils.isEmpty(beanItem.getImgUrl()) && TextUtils.isEmpty(imgUrls)){
            imgUrls = beanItem.getVideoScreenshotUrl();
        }
        intent.putExtra("imgUrl", imgUrls);
        intent.putExtra("content", beanItem.getContent());
        intent.putExtra("contentUrl", beanItem.getContentUrl());
        mContext.startActivity(intent);
    }

    /**
     * Uses "我" when the item's user id equals the signed-in user's id, otherwise the poster's
     * name, then appends a fixed invitation sentence.
     */
    private String getShareTitle(BeanItemDynamicRefresh data) {
        String title = "";
        if (data.getUserId() == App.Quickly.getUserId()) {
            title = "我";
        } else
            title = data.getUserName();
        if (!TextUtils.isEmpty(""))
            return "";
        return title + "在寻球发布了动态，快来围观吧！";
    }

    /**
     * Spaces the two-column grid: every cell gets a 10dp bottom margin, the top row also gets a
     * 10dp top margin, and each cell gets 20dp on the side facing the other column.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int left = DensityUtil.dip2px(20);
        private int bottom = DensityUtil.dip2px(10);

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottom;
            int position = parent.getChildLayoutPosition(view);
            // Odd positions sit in the right column: position 3 gets 20dp on its left, position 2
            // gets 20dp on its right, leaving 40dp between columns.
            if (position % 2 != 0) {
                outRect.left = left;
            } else {
                outRect.right = left;
            }
            if (position < 2) {
                outRect.top = bottom;
            }
        }
    }
}
