/*
 * A ScrollView whose scrolling can be switched off with setNoScroll. While the flag is set, both
 * touch hooks return false instead of running the ScrollView logic.
 */
package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.code.space.lib.tools.L;

public class CanNoScrollView extends ScrollView {
	public CanNoScrollView(Context context) {
		super(context);
	}

	public CanNoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CanNoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private boolean noScroll;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		L.v("----onInterceptTouchEvent");
		// Interception is blocked; child views still get the touches.
		if (noScroll) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false also declines the event, so it goes back to the parent rather than being
		// consumed here.
		if (noScroll) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}
}
