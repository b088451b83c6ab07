/*
 * Holds the items for a BaseAdapter and leaves row creation to subclasses through bindView;
 * getView passes its arguments straight through, so reuse of convertView is up to bindView.
 */
package com.dralatro.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a WheelView: its data, each row made by bindView.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

	protected List<T> mList = new ArrayList<T>();

	public final BaseWheelAdapter<T> setData(List<T> list) {
		// The list is kept as given; later changes to it show only after another
		// notifyDataSetChanged, and a null list makes getCount throw.
		mList = list;
		notifyDataSetChanged();
		return this;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids do not stay with items when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}

	protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
