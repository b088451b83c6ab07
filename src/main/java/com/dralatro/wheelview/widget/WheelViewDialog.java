/*
 * Wraps a Holo-skinned WheelView in an AlertDialog that is built on each show(). The builder-style
 * setters either change the wheel directly or store text for show(). Items go through
 * setWheelData, so the middle row resets to the first item. Pressing the button hands the listener
 * the wheel's current index and item.
 */
package com.dralatro.wheelview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dralatro.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * A dialog with a title, a wheel of items and one button; the button tells the listener the
 * item in the middle of the wheel.
 */
public class WheelViewDialog<T> {

	private final Context context;
	private final WheelView<T> wheelView;
	private String title;
	private String buttonText = "OK";
	private OnDialogItemClickListener<T> listener;

	public interface OnDialogItemClickListener<T> {
		void onItemClick(int selectedIndex, T item);
	}

	public WheelViewDialog(Context context) {
		this.context = context;
		wheelView = new WheelView<T>(context);
		wheelView.setSkin(WheelView.Skin.Holo);
		wheelView.setWheelAdapter(new BaseWheelAdapter<T>() {
			@Override
			protected View bindView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row only when it is a TextView; each row gets the wheel's item
				// height, so rows match the snapping and band arithmetic.
				TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						wheelView.getItemHeight()));
				// String.valueOf turns a null item into the text null instead of throwing.
				tv.setText(String.valueOf(getItem(position)));
				return tv;
			}
		});
	}

	public WheelViewDialog<T> setTitle(String title) {
		this.title = title;
		return this;
	}

	public WheelViewDialog<T> setItems(List<T> items) {
		wheelView.setWheelData(items);
		return this;
	}

	public WheelViewDialog<T> setButtonText(String text) {
		this.buttonText = text;
		return this;
	}

	/** How many rows the wheel shows. */
	public WheelViewDialog<T> setCount(int count) {
		// Even counts become the next odd number, so 4 shows 5 rows.
		wheelView.setWheelSize(count);
		return this;
	}

	public WheelViewDialog<T> setOnDialogItemClickListener(OnDialogItemClickListener<T> listener) {
		this.listener = listener;
		return this;
	}

	public WheelViewDialog<T> show() {
		new AlertDialog.Builder(context).setTitle(title).setView(wheelView)
				.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							// With no items, the index is 0 and the item is null.
							listener.onItemClick(wheelView.getCurrentPosition(), wheelView.getSelectionItem());
						}
					}
				}).show();
		return this;
	}
}
