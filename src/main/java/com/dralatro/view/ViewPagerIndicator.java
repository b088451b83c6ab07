/*
 * Lays out one equal-weight title per page and draws a 2dp white bar under the page being shown,
 * after the children so it sits on top. setViewPager subscribes to scroll events, which store the
 * left page index and the fraction scrolled toward the next page, and dispatchDraw places the bar
 * from those two values. Title and bar widths both come from visibleTabCount, which must be set
 * before setTabItemTitles for the titles to use it.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatro.utils.DensityUtil;

import java.util.List;

/**
 * Tab titles over a ViewPager with a bar under the title of the page shown; a tap on a title
 * shows its page.
 */
public class ViewPagerIndicator extends LinearLayout {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int visibleTabCount = 4;
	private ViewPager viewPager;
	private int position;
	private float offset;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		paint.setColor(Color.WHITE);
	}

	public void setVisibleTabCount(int count) {
		this.visibleTabCount = count;
	}

	public void setTabItemTitles(List<String> titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			final int index = i;
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setText(titles.get(i));
			tv.setTextColor(Color.WHITE);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						viewPager.setCurrentItem(index);
					}
				}
			});
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			addView(tv, lp);
		}
		// The weight sum is the visible count, not the number of titles: with 4 visible and 6
		// titles each title is a quarter wide and the last two lie past the right edge.
		setWeightSum(visibleTabCount);
	}

	public void setViewPager(ViewPager pager, int pos) {
		this.viewPager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int p, float positionOffset, int positionOffsetPixels) {
				position = p;
				offset = positionOffset;
				invalidate();
			}
		});
		pager.setCurrentItem(pos);
		// Set directly as well, so the bar is placed even before any scroll event arrives.
		position = pos;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float tabWidth = getWidth() / (float) visibleTabCount;
		// E.g. width 1080 and 4 visible tabs give a tabWidth of 270; on page 1 scrolled halfway
		// toward page 2 the bar starts at 405px.
		float left = (position + offset) * tabWidth;
		float h = DensityUtil.dip2px(2);
		canvas.drawRect(left, getHeight() - h, left + tabWidth, getHeight(), paint);
	}
}
