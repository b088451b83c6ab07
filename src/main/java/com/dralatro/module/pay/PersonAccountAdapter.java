/*
 * Renders the personal account rows, choosing the layout by each ViewTypeBean's type: 1 is the
 * balance-and-frozen header, -2 a static tag row and -1 a deposit item. setData replaces the whole
 * list and addData appends a page, both fed by the activity from presenter results. A scroll
 * listener asks the presenter to loadMore when scrolling stops on the last row and no load is in
 * progress. addData clears that loading flag again.
 */
package com.dralatro.module.pay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.pay.bean.ViewTypeBean;
import com.dralatro.module.pay.holder.PersonalAccountItemHolder;
import com.dralatro.module.pay.holder.PersonalBalanceAndFrozenHolder;
import com.dralatro.utils.SimpleViewHolder;

import java.util.List;

class PersonAccountAdapter extends RecyclerView.Adapter {

	private final PersonAccountContract.View mView;
	private final PersonAccountContract.Presenter mPresenter;
	private List<ViewTypeBean> mBeanList;

	PersonAccountAdapter(PersonAccountContract.View view, RecyclerView recyclerView,
	                     PersonAccountContract.Presenter presenter) {
		mView = view;
		mPresenter = presenter;
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			// Updated on every scroll so that the idle check below sees the last row currently on
			// screen.
			private int mLastVisibleItemPosition ;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Example: with 5 rows, stopping with position 4 visible gives 4 + 1 == 5, so
				// loadMore is called once unless isLoading is true.
				if (recyclerView.getAdapter() != null
						&& newState == RecyclerView.SCROLL_STATE_IDLE
						&& mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()
						&& !mPresenter.isLoading()) {
					mPresenter.loadMore();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// The cast holds because the activity sets a LinearLayoutManager before attaching
				// this adapter.
				mLastVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case -1:
				viewHolder = new PersonalAccountItemHolder(inflater.inflate(R.layout.item_personal_account, parent, false));
				break;
			case 1:
				viewHolder = new PersonalBalanceAndFrozenHolder(inflater.inflate(R.layout.item_balance_and_frozen, parent, false), mView);
				break;
			case -2:
				viewHolder = new SimpleViewHolder(inflater.inflate(R.layout.item_personal_account_tag, parent, false));
				break;
			default:
				// An unknown type yields a null holder, so beans must carry only 1, -2 or -1.
				viewHolder = null;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Type -2 rows are static layouts and need no binding.
		switch (getItemViewType(position)) {
			case -1:
				((PersonalAccountItemHolder) holder).onBindViewHolder(getItemData(position));
				break;
			case 1:
				((PersonalBalanceAndFrozenHolder) holder).onBindViewHolder(getItemData(position));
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
		// Stops the spinner even when list is null; in that case the previous rows stay shown.
		mView.setRefreshing(false);
		if (list == null) {
			return;
		}
		// Keeps the given list object itself, so later addData calls append into that same list.
		mBeanList = list;
		notifyDataSetChanged();
	}

	public ViewTypeBean getItemData(int position) {
		return mBeanList.get(position);
	}

	public void addData(List<ViewTypeBean> data) {
		// Cleared before the null check so that a null page still lets the next scroll trigger
		// loadMore.
		mPresenter.setLoading(false);
		if (data == null) {
			return;
		}
		// Requires an earlier setData with a non-null list. Example: 5 rows plus 3 new items
		// notifies an insert of 3 starting at position 5.
		int start = mBeanList.size();
		mBeanList.addAll(data);
		notifyItemRangeInserted(start, data.size());
	}
}
