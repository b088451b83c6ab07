package com.code.space.lib.widget.view.tag_search;

import android.os.Build;
import android.widget.OverScroller;

/**
 * Reads an OverScroller's current velocity on Ice Cream Sandwich and later. On older platforms it
 * reports 0.
 */
public class OverScrollerCompat {

	private OverScrollerCompat() {
	}

	public static float getCurrVelocity(OverScroller scroller) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return scroller.getCurrVelocity();
		} else {
			return 0;
		}
	}

}
