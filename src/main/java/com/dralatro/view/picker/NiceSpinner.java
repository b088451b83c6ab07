/*
 * Shows one item of the attached list as its text and, on each tap, builds a new ListPopupWindow
 * anchored to itself that lists every item through String.valueOf. Picking a row sets the text,
 * closes the popup and then tells the listener the row's position.
 */
package com.dralatro.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A text that shows the selected item and opens the list of items below itself when tapped.
 */
public class NiceSpinner extends TextView {

	private List<?> items;
	private AdapterView.OnItemSelectedListener onItemSelectedListener;

	public NiceSpinner(Context context) {
		this(context, null);
	}

	public NiceSpinner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setGravity(Gravity.CENTER_VERTICAL);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showList();
			}
		});
	}

	public void attachDataSource(List<?> items) {
		this.items = items;
		// The text starts as the first item without telling the listener; an empty list clears it.
		setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}

	private void showList() {
		// Taps before attachDataSource, or with no items, open nothing.
		if (items == null || items.isEmpty()) {
			return;
		}
		final ListPopupWindow popup = new ListPopupWindow(getContext());
		popup.setAnchorView(this);
		// toArray copies the items, so the popup lists them as they were when it opened.
		popup.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1,
				items.toArray()));
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setText(String.valueOf(items.get(position)));
				popup.dismiss();
				if (onItemSelectedListener != null) {
					// Only onItemSelected is called from here; onNothingSelected never is.
					onItemSelectedListener.onItemSelected(parent, view, position, id);
				}
			}
		});
		popup.show();
	}
}
