/*
 * Draws one dot per page, centred in the view, and redraws when the attached pager selects a page.
 * The page count comes from the adapter, or from getCircleCount for an ILooping adapter, and the
 * selected position is folded into that count with a modulo. Calls to setViewPager and
 * removeViewPager pair the adding and removing of one listener, so only one pager drives the dots.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dralatro.utils.DensityUtil;

/**
 * A row of dots under a ViewPager, the current page's dot filled. For a looping adapter
 * (ILooping) one dot stands for each distinct page.
 */
public class CircleIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Radius and gap are turned to pixels once, at construction.
	 */
	private final int radius = DensityUtil.dip2px(3);
	private final int gap = DensityUtil.dip2px(8);
	private ViewPager viewPager;
	private int current;

	/**
	 * Kept as a field so the same listener instance can be removed from the pager later.
	 */
	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			current = position;
			invalidate();
		}
	};

	public CircleIndicator(Context context) {
		super(context);
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		// Detaches from the old pager first, so it stops moving the dots.
		removeViewPager();
		this.viewPager = viewPager;
		current = viewPager.getCurrentItem();
		viewPager.addOnPageChangeListener(pageListener);
		invalidate();
	}

	public void removeViewPager() {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(pageListener);
			viewPager = null;
		}
		invalidate();
	}

	private int count() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		if (viewPager.getAdapter() instanceof ILooping) {
			return ((ILooping) viewPager.getAdapter()).getCircleCount();
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		// No dots for zero or one page.
		if (count <= 1) {
			return;
		}
		// A looping pager can report positions past the count; with 3 dots, position 7 selects dot
		// 1.
		int selected = current % count;
		// With 3 dots, radius 6 px and gap 16 px the row is 3 * 12 + 2 * 16 = 68 px wide; x starts
		// at the centre of the first dot.
		float width = count * radius * 2 + (count - 1) * gap;
		float x = (getWidth() - width) / 2f + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// The selected dot is solid white, the rest white at half alpha.
			paint.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
			canvas.drawCircle(x, y, radius, paint);
			x += radius * 2 + gap;
		}
	}
}
