/*
 * Reserves a gap of the given dp height below every item and fills each gap with a faint line
 * between the list's side paddings.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line (height in dp) under each row of a list.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

	private final Paint paint = new Paint();
	private final int height;

	public DefaultItemDecoration(Context context, int heightDp) {
		// Converts dp to pixels with rounding: 1 dp at density 3 gives 3 px, at 1.5 gives 2 px.
		height = (int) (heightDp * context.getResources().getDisplayMetrics().density + 0.5f);
		paint.setColor(0x1AFFFFFF);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Every item, the last included, gets the gap below it.
		outRect.set(0, 0, 0, height);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// Drawn in the gap from each child's bottom edge down; only children on screen are
			// drawn.
			c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
					child.getBottom() + height, paint);
		}
	}
}
