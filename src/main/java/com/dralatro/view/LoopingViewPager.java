package com.dralatro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager that LoopingPageIndicator follows: a ViewPager over a repeating adapter.
 */
public class LoopingViewPager extends ViewPager {

	public LoopingViewPager(Context context) {
		super(context);
	}

	public LoopingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
