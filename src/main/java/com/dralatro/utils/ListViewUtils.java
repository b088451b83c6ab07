/*
 * Measures one item per grid row and adds up the row heights, spacing and padding, then writes the
 * total into the grid's layout params so the grid needs no scrolling of its own.
 */
package com.dralatro.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Sets a grid's height to the height of all its rows, for grids inside scrolling lists.
 */
public class ListViewUtils {

	public static void setGridViewHeight(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Guards against a zero or negative column count, which would keep the loop below from
		// moving forward.
		int columns = Math.max(1, gridView.getNumColumns());
		int height = 0;
		// Only the first item of each row is measured, so every row is taken to be as tall as its
		// first cell; 7 items in 3 columns give i = 0, 3, 6, three rows.
		for (int i = 0; i < adapter.getCount(); i += columns) {
			View item = adapter.getView(i, null, gridView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Vertical spacing is added once for each row, the last row included.
			height += item.getMeasuredHeight() + gridView.getVerticalSpacing();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = height + gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}
}
