/*
 * Checks that CommonListView stays consistent with its adapter after a row above the visible ones
 * is removed. Every row is a 100 px text view in a 400x300 list, so three rows fit on screen. The
 * list is laid out by hand after each change, then scrolled well past its end, and the last child
 * on screen must show the last row left.
 */
package com.code.space.lib.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.widget.adaptor.GenericViewAdapter;
import com.code.space.lib.widget.adaptor.GenericViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class CommonListViewTest {

	/**
	 * An adapter over plain strings in which every row is a new 100 px high TextView that shows
	 * its string.
	 */
	private static class Rows extends GenericViewAdapter<String> {
		Rows(List<String> data) {
			super(data, null);
		}

		@Override
		protected GenericViewHolder<String> buildViewHolder(int position, View v, String item) {
			TextView text = new TextView(RuntimeEnvironment.getApplication());
			text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
			return new GenericViewHolder<String>(position, text) {
				@Override
				public void setData(int pos, String data) {
					((TextView) v).setText(data);
				}
			};
		}
	}

	/**
	 * Measures and lays out at exactly 400x300, so the list places its children even though it is
	 * not attached to any window.
	 */
	private static void layout(CommonListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 400, 300);
	}

	/** Removing a row above the visible ones, then scrolling to the end: the list stops at the last row left. */
	@Test
	public void rowRemovedAboveTheScreenLeavesTheListInStep() {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 20; i++)
			items.add("row " + i);
		Rows rows = new Rows(items);
		CommonListView list = new CommonListView(RuntimeEnvironment.getApplication());
		list.setAdapter(rows);
		layout(list);
		list.setSelection(10);
		// A second layout is needed for the selection to take effect before the data changes.
		layout(list);
		// Removing index 0 leaves 19 rows, "row 1" to "row 19", all above the screen change.
		rows.removeData(0);
		for (int i = 0; i < 5; i++)
			list.scrollListBy(299);
		assertEquals("row 19", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
	}
}
