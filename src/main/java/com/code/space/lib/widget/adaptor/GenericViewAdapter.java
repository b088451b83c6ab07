/*
 * BaseAdapter over a List that inflates one layout per view type, tags each new view with a
 * subclass-built GenericViewHolder, and rebinds that holder on every getView. Each mutator locks
 * dataLock, changes the list, then publishes a DataChangeInfo to the single registered observer,
 * which CommonListView uses to pick a refresh. getCount and getItem take the same lock; getView
 * and getData do not.
 */
package com.code.space.lib.widget.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.framework.api.base.Observable;

import java.util.Collection;
import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class GenericViewAdapter<T> extends BaseAdapter {


	/**
	 * GenericViewHolder.v should not be null
	 */
	protected List<T> data;
	protected final LayoutInflater inf;
	protected final int[] viewIds;
	protected final String[] viewStrs;
	protected final int typeCount;
	protected Observable observable;
	private final Object dataLock;

	protected GenericViewAdapter(List<T> data, int[] resIds) {
		// Null resIds means one view type whose views the holder builds itself (layout id 0); an
		// empty array is rejected.
		if (resIds != null && resIds.length == 0) {
			throw new IllegalArgumentException("should have at least one layout");
		}
		this.data = data;
		if (resIds == null) {
			this.viewIds = new int[] { 0 };
		} else {
			this.viewIds = resIds;
		}
		inf = (LayoutInflater) MApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The type count equals the number of layout ids; e.g. two ids give two types, so
		// getItemViewType must return 0 or 1.
		this.typeCount = this.viewIds.length;
		this.viewStrs = null;
		this.dataLock = new Object();
		// Holds at most one observer; registering replaces it, and unregistering clears it
		// whatever id is passed.
		this.observable = new Observable() {
			AppCallback observer;
			@Override
			public void update(Object data) {
				AppCallback current = observer;
				if (current != null)
					current.onCallBack(data);
			}

			@Override
			public AppCallback unregisterObserver(int observerId) {
				observer = null;
				return null;
			}

			@Override
			public int registerObserver(AppCallback pObserver) {
				// this observer will be called after this action of GenericViewAdpater
				this.observer = pObserver;
				return 0;
			}
		};
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when given, otherwise generates one; the holder in its tag is then
		// rebound to this position and item.
		T item = data.get(position);
		View currentView = manipulate(position, convertView, parent, item);
		GenericViewHolder<T> holder = (GenericViewHolder<T>) currentView.getTag();
		setViewContent(position, currentView, item, holder);

		return currentView;
	}

	protected View manipulate(int position, View convertView, ViewGroup parent, T item) {
		if (convertView == null) {
			convertView = generateView(position, parent, item);
		}
		return convertView;
	}

	@Override
	public T getItem(int position) {
		T item = null;
		synchronized (dataLock) {
			// Returns null for a null or empty list instead of throwing; a non-empty list still
			// throws for an out-of-range position.
			if (data == null || data.isEmpty()) {
				return item;
			}
			item = data.get(position);
		}
		return item;
	}

	@Override
	public int getCount() {
		synchronized (dataLock) {
			return data == null ? 0 : data.size();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	protected View generateView(int position, ViewGroup parent, T item) {
		int vType = getItemViewType(position);
		View targetView = null;
		// Types beyond the layout array produce no view here and are left to an overriding
		// manipulate or getView.
		if (vType >= typeCount || viewIds == null || viewIds.length <= vType) {
			// not the normal type getView() should do
		} else {
			GenericViewHolder<T> holder;
			// Layout id 0 means the holder creates its own view, which must be non-null because it
			// is tagged next.
			if (viewIds[vType] == 0) {
				holder = buildViewHolder(position, null, item);
				targetView = holder.getView();
			} else {
				targetView = inf.inflate(viewIds[vType], null);
				holder = buildViewHolder(position, targetView, item);
			}
			targetView.setTag(holder);
		}

		return targetView;
	}

	public int addData(Collection<T> newData) {
		synchronized (dataLock) {
			// Fires add_all only when the list actually changed; an empty collection returns -1
			// and notifies nobody.
			if (data.addAll(newData)) {
				DataChangeInfo change = new DataChangeInfo(DataChangeInfo.ModifyType.add_all, -1, newData);
				observable.update(change);
				return newData.size();
			}
			return -1;
		}
	}

	public void addData(T newData) {
		synchronized (dataLock) {
			data.add(newData);
			DataChangeInfo change = new DataChangeInfo(DataChangeInfo.ModifyType.add, -1, newData);
			observable.update(change);
		}
	}

	public void insertData(int pos, T newData) {
		synchronized (dataLock) {
			data.add(pos, newData);
			DataChangeInfo change = new DataChangeInfo(DataChangeInfo.ModifyType.insert, pos, newData);
			observable.update(change);
		}
	}

	public void removeData(int pos) {
		synchronized (dataLock) {
			data.remove(pos);
			DataChangeInfo change = new DataChangeInfo(DataChangeInfo.ModifyType.delete, pos, null);
			observable.update(change);
		}
	}

	public void removeAllData(List<T> removeData) {
		synchronized (dataLock) {
			// Invalidates the data set itself before the event, since CommonListView takes no
			// action on delete_all.
			data.removeAll(removeData);
			DataChangeInfo change = new DataChangeInfo(DataChangeInfo.ModifyType.delete_all, -1, null);
			notifyDataSetInvalidated();
			observable.update(change);
		}
	}

	public void changeData(int pos, T modifyData) {
		synchronized (dataLock) {
			data.set(pos, modifyData);

			DataChangeInfo change = new DataChangeInfo(DataChangeInfo.ModifyType.change, pos, modifyData);
			observable.update(change);
		}
	}

	public int changeAllData(List<T> update) {
		if (update == null) {
			return 0;
		}
		synchronized (dataLock) {
			// Replaces data with the list CollectionBuilder returns, filled with the update's
			// items; returns the new size, or 0 for null input.
			data = CollectionBuilder.newArrayList();
			data.addAll(update);
			DataChangeInfo change = new DataChangeInfo(DataChangeInfo.ModifyType.change_all, -1, update);
			observable.update(change);
			this.notifyDataSetInvalidated();
			return data.size();
		}
	}

	public void registerObserver(AppCallback observer) {
		observable.registerObserver(observer);
	}

	public void unregisterObservers() {
		observable.unregisterObserver(-1);
	}

	protected abstract GenericViewHolder<T> buildViewHolder(int position, View v, T item);

	/**
	 * Returns the live list without taking the lock; edits made through it send no change event.
	 */
	public List<T> getData() {
		return data;
	}

	protected void setViewContent(int position, View currentView, T item, GenericViewHolder<T> holder) {
		// Records the position on the holder before binding, so getPos matches the row being
		// shown.
		holder.pos = position;
		holder.setData(position, item);
	}
}
