/*
 * Builds its content in code: a confirm text on top and two equal-width WheelViews side by side,
 * in a full-width popup. setPicker gives the first wheel its list and the second wheel the first
 * sub-list; with linkage on, each change of the first wheel gives the second wheel the sub-list at
 * the new index and sets it to 0. On confirm the listener receives both wheels' current items and
 * 0 for a third option, then the popup closes.
 */
package com.dralatro.view.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralatro.utils.DensityUtil;
import com.dralatro.view.pickerview.lib.OnWheelChangedListener;
import com.dralatro.view.pickerview.lib.WheelAdapter;
import com.dralatro.view.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom popup with two wheels (for example province and city) and a confirm button. With
 * linkage the second wheel shows the items that belong to the first wheel's item. Confirm tells
 * the listener the picked indexes and closes the popup.
 */
public class OptionsPopupWindow<T> extends PopupWindow {

	private final WheelView wheel1;
	private final WheelView wheel2;
	private ArrayList<ArrayList<T>> options2Items;
	private boolean linkage;
	private OnOptionsSelectListener optionsSelectListener;

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	public OptionsPopupWindow(Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView submit = new TextView(context);
		submit.setText("确定");
		submit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		int pad = DensityUtil.dip2px(12);
		submit.setPadding(pad, pad, pad, pad);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (optionsSelectListener != null) {
					// The third index is always 0, as there are only two wheels.
					optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), 0);
				}
				dismiss();
			}
		});
		root.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout wheels = new LinearLayout(context);
		wheel1 = new WheelView(context);
		wheel2 = new WheelView(context);
		wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(wheels);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key events, so the back key can close it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		wheel1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Without linkage the second wheel keeps the first sub-list; an index past the
				// last sub-list leaves it as it was, e.g. 34 items and 30 sub-lists keep the old
				// list for item 31.
				if (linkage && options2Items != null && newValue < options2Items.size()) {
					wheel2.setAdapter(adapter(options2Items.get(newValue)));
					wheel2.setCurrentItem(0);
				}
			}
		});
	}

	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
		this.options2Items = options2Items;
		this.linkage = linkage;
		wheel1.setAdapter(adapter(options1Items));
		// A null or empty second list leaves the second wheel without an adapter.
		if (options2Items != null && !options2Items.isEmpty()) {
			wheel2.setAdapter(adapter(options2Items.get(0)));
		}
	}

	public void setSelectOptions(int option1, int option2) {
		// The first wheel is set before the second, so any linkage reset from moving the first
		// wheel happens before option2 is applied.
		wheel1.setCurrentItem(option1);
		wheel2.setCurrentItem(option2);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.optionsSelectListener = listener;
	}

	private WheelAdapter adapter(final List<T> items) {
		return new WheelAdapter() {
			@Override
			public int getItemsCount() {
				return items.size();
			}

			@Override
			public String getItem(int i) {
				// Indexes outside the list give null instead of throwing.
				return i >= 0 && i < items.size() ? String.valueOf(items.get(i)) : null;
			}

			@Override
			public int getMaximumLength() {
				// The same width hint of 8 goes to every list, whatever the item lengths.
				return 8;
			}
		};
	}
}
