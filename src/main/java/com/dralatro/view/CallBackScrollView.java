/*
 * Forwards each scroll position change to one listener, if set, with the new and old offsets.
 */
package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener of each scroll.
 */
public class CallBackScrollView extends ScrollView {

	/**
	 * One listener at a time; setting a new one replaces it and null stops the calls.
	 */
	private OnScrollListener onScrollListener;

	public interface OnScrollListener {
		void onScrollChanged(int x, int y, int oldx, int oldy);
	}

	public CallBackScrollView(Context context) {
		super(context);
	}

	public CallBackScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CallBackScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The ScrollView's own handling runs first, so the listener sees the view after it has
		// updated.
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
