/*
 * ListView that reacts to a GenericViewAdapter's change events. setAdapter detaches the old
 * adapter's observer and registers a ListObserver on the new one. Each DataChangeInfo then
 * triggers notifyDataSetChanged, rebinds one on-screen row in place through its GenericViewHolder,
 * or is ignored.
 */
package com.code.space.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.tools.L;
import com.code.space.lib.widget.adaptor.DataChangeInfo;
import com.code.space.lib.widget.adaptor.GenericViewAdapter;
import com.code.space.lib.widget.adaptor.GenericViewHolder;

public class CommonListView extends ListView {

	public static final int MAX_ITEM_COUNT_BEFORE_TO_END = 5;

	/**
	 * Add and add_all events refresh only while fewer than this many child views exist.
	 */
	public static final int MAX_ITEM_IN_PAGE = 50;

	public enum Features {
		pull_down_refresh, item_refresh,
	}

	public CommonListView(Context context) {
		super(context);
		init(context);
	}

	public CommonListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CommonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public int getFirstVisiblePosition() {
		 return super.getFirstVisiblePosition();
	}

	@Override
	public int getLastVisiblePosition() {
		 return super.getLastVisiblePosition();
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void updateVisibleItems(int position, Object newData) {
		// Children exist only for on-screen rows, so the child index is the position minus the
		// first visible one; e.g. position 12 with first visible 10 gives child 2. Outside that
		// range getChildAt returns null.
		int index = (position - this.getFirstVisiblePosition());
		L.w("list", "index", index);
		Object tag = this.getChildAt(index).getTag();
		// Only rows tagged with a GenericViewHolder are rebound; rows with other tags are left as
		// they are.
		if (tag instanceof GenericViewHolder) {
			GenericViewHolder holder = (GenericViewHolder) tag;
			L.w("list_view", "change @", position, "holder", holder.getPos());
			GenericViewHolder<Object> cedViewHolder = (GenericViewHolder<Object>) holder;
			cedViewHolder.setData(position, newData);
		}

	}

	public boolean positionVisible(int pos) {
		// True only for a position inside the inclusive range of rows now shown.
		return pos >= 0 && this.getFirstVisiblePosition() <= pos && pos <= this.getLastVisiblePosition();
	}

	private void init(Context context) {

	}

	public void setOverScrollRes(int pOverScrollResID) {

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {

		// Detaches the previous adapter first, so a replaced adapter stops calling into this list.
		ListAdapter originalAdapter = getAdapter();
		if (originalAdapter != null && originalAdapter instanceof GenericViewAdapter) {
			((GenericViewAdapter) originalAdapter).unregisterObservers();
		}
		super.setAdapter(adapter);

		if (adapter instanceof GenericViewAdapter) {
			GenericViewAdapter vAdapter = (GenericViewAdapter) adapter;
			// The adapter's observable keeps one observer, so this replaces any earlier one.
			vAdapter.registerObserver(new ListObserver());
		}
	};


	final private class ListObserver implements AppCallback {
		final CommonListView listView;

		public ListObserver() {
			listView = CommonListView.this;
		}

		@Override
		public int onCallBack(Object... params) {
			if (params.length == 1 && params[0] instanceof DataChangeInfo) {
				return handle((DataChangeInfo) params[0]);
			}
			return -1;
		}


		private int handle(DataChangeInfo changeInfo) {
			switch (changeInfo.type) {
				case add:
					// With 50 or more children showing, an appended item triggers no refresh here.
					if (listView.getChildCount() < MAX_ITEM_IN_PAGE)
						notifyChange();
					break;
				case add_all:
					if (listView.getChildCount() < MAX_ITEM_IN_PAGE)
						notifyChange();
					break;
				case insert:
					L.w("list", "this is insert ", changeInfo.pos);
					notifyChange();
					break;
				case delete:
					L.w("list", "this is insert", changeInfo.pos);
					notifyChange();
					break;
				case change:
					// Off-screen changes need no work now; the row is bound from adapter data when
					// it scrolls into view.
					if (listView.positionVisible(changeInfo.pos)) {
						L.w("list", "this is change", changeInfo.pos);
						listView.updateVisibleItems(changeInfo.pos, changeInfo.data);
					}
					break;
				// No refresh here; removeAllData already calls notifyDataSetInvalidated before
				// sending this event.
				case delete_all:
					break;
				case change_all:
					notifyChange();
					break;
			}
			return 0;
		}

		@SuppressWarnings("rawtypes")
		void notifyChange() {
			android.widget.ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null && listAdapter instanceof GenericViewAdapter) {
				GenericViewAdapter adapter = (GenericViewAdapter) listAdapter;
				adapter.notifyDataSetChanged();
			}
		}

	};
}
