/*
 * Renders team account rows by ViewTypeBean type: 1 is the balance-and-frozen header bound by
 * TeamBalanceAndFrozenHolder, -2 a static table header and -1 a table row bound by
 * TableItemHolder. setData replaces the rows and stops the spinner. addData appends a page and
 * clears the presenter's loading flag. A scroll listener calls loadMore when scrolling settles
 * with the last row visible and no load is running.
 */
package com.dralatro.module.pay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.pay.bean.ViewTypeBean;
import com.dralatro.module.pay.holder.TableItemHolder;
import com.dralatro.module.pay.holder.TeamBalanceAndFrozenHolder;
import com.dralatro.utils.SimpleViewHolder;

import java.util.List;

class TeamAccountAdapter extends RecyclerView.Adapter {

    private final TeamAccountContract.View mView;
    private final TeamAccountContract.Presenter mPresenter;
    private List<ViewTypeBean> mBeanList;

    TeamAccountAdapter(TeamAccountContract.View view, RecyclerView recyclerView,
                       TeamAccountContract.Presenter presenter) {
        mView = view;
        mPresenter = presenter;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Starts at 0 and is overwritten by every onScrolled call with the last visible
            // position.
            private int mLastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 8 rows and position 7 last visible, 7 + 1 == 8 triggers one
                // loadMore; a non-idle state or isLoading being true skips it.
                if (recyclerView.getAdapter() != null
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()
                        && !mPresenter.isLoading()) {
                    mPresenter.loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast relies on the LinearLayoutManager that TeamAccountActivity sets before
                // attaching this adapter.
                mLastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case -1:
                viewHolder = new TableItemHolder(inflater.inflate(R.layout.item_team_account_table_item, parent, false));
                break;
            case 1:
                viewHolder = new TeamBalanceAndFrozenHolder(inflater.inflate(R.layout.item_balance_and_frozen, parent, false), mView);
                break;
            case -2:
                viewHolder = new SimpleViewHolder(inflater.inflate(R.layout.item_team_account_table_header, parent, false));
                break;
            default:
                // Unknown types give a null holder, so every bean must use 1, -2 or -1.
                viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The -2 table header is a static layout with nothing to bind.
        switch (getItemViewType(position)) {
            case -1:
                ((TableItemHolder) holder).onBindViewHolder(getItemData(position));
                break;
            case 1:
                ((TeamBalanceAndFrozenHolder) holder).onBindViewHolder(getItemData(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemData(position).getType();
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    public void setData(List<ViewTypeBean> list) {
        // The spinner stops even for a null list, and the current rows are kept.
        mView.setRefreshing(false);
        if (list == null) {
            return;
        }
        // Stored by reference, so addData later appends to this same list object.
        mBeanList = list;
        notifyDataSetChanged();
    }

    private ViewTypeBean getItemData(int pos) {
        return mBeanList.get(pos);
    }

    public void addData(List<ViewTypeBean> data) {
        // Reset first so that even a null page re-enables scroll paging.
        mPresenter.setLoading(false);
        if (data == null) {
            return;
        }
        // Needs an earlier non-null setData. Example: 10 rows plus 4 new items notifies an insert
        // of 4 starting at position 10.
        int start = mBeanList.size();
        mBeanList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }
}
