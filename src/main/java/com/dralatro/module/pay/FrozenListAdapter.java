/*
 * Adapts frozen-list items to a RecyclerView, prepending a non-data tips row when the type is
 * team. The type fixes offsets that must stay in step across getItemViewType, getItemData,
 * getItemCount and addData's insert position. A scroll listener installed in the constructor asks
 * the presenter for more data when scrolling stops on the last row and no load is running.
 */
package com.dralatro.module.pay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.pay.bean.FrozenListBean;
import com.dralatro.module.pay.holder.FrozenItemHolder;
import com.dralatro.utils.SimpleViewHolder;

import java.util.ArrayList;

class FrozenListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_TIPS = 1;
    private static final int TYPE_ITEM = 2;
    private final FrozenListContract.View<FrozenListBean.Item> mView;
    private ArrayList<FrozenListBean.Item> mData;
    private final int mType;

    FrozenListAdapter(FrozenListContract.View<FrozenListBean.Item> view,
                      RecyclerView recyclerView,
                      final FrozenListContract.Presenter presenter, int type) {
        mView = view;
        mType = type;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read when scrolling settles.
            private int mLastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getAdapter() == null) return;
                // For example, a team list with 10 items has 11 rows; if row 10 is the last
                // visible one when scrolling stops, 10 + 1 == 11 and loadMore is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()) {
                    if (!presenter.isLoading()) presenter.loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Assumes the RecyclerView uses a LinearLayoutManager; any other manager makes
                // this cast throw.
                mLastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TIPS:
                return new SimpleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_frozen_list_tips, parent, false));
            case TYPE_ITEM:
                return new FrozenItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_frozen_list, parent, false));
        }
        // Only the two declared view types are expected; any other returns null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tips row has no data to bind.
        if (getItemViewType(position) != TYPE_ITEM) return;
        ((FrozenItemHolder) holder).onBindViewHolder(getItemData(position), mType);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mType == FrozenListContract.TYPE_TEAM) {
            return TYPE_TIPS;
        } else {
            return TYPE_ITEM;
        }
    }

    // team lists show a tips row at position 0, so data positions are shifted by one
    private FrozenListBean.Item getItemData(int position) {
        return mData.get(mType == FrozenListContract.TYPE_PLAYER ? position : position -1);
    }

    @Override
    public int getItemCount() {
        if (mType == FrozenListContract.TYPE_PLAYER) return mData != null ? mData.size() : 0;
        // For a team list the extra row is counted only once data exists; with no data even the
        // tips row is hidden.
        return mData != null ? mData.size() + 1 : 0;
    }

    public ArrayList<FrozenListBean.Item> getData() {
        return mData;
    }

    public void setData(ArrayList<FrozenListBean.Item> list) {
        if (list == null) return;
        // The given list itself is kept, not copied, so later addData calls append to the caller's
        // list.
        mData = list;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<FrozenListBean.Item> list) {
        if (list == null) return;
        if (mData == null) mData = new ArrayList<>();
        int start = mData.size();
        mData.addAll(list);
        // For example, a team list holding 5 items that receives 3 more inserts at adapter
        // positions 6 to 8, since the tips row occupies position 0.
        notifyItemRangeInserted(mType == FrozenListContract.TYPE_TEAM ? start + 1 : start, list.size());
    }

}
