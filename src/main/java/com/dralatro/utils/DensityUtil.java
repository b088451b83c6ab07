/*
 * Converts dp and sp to pixels using the system display metrics. It also exposes the screen's
 * width and height in pixels.
 */
package com.dralatro.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/sp to px conversion, and the screen's size in px.
 */
public class DensityUtil {

	private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

	/**
	 * Read once when the class loads and never refreshed, so a later rotation isn't reflected.
	 */
	public static float DIM_SCREEN_WIDTH = METRICS.widthPixels;
	public static float DIM_SCREEN_HEIGHT = METRICS.heightPixels;

	public static int dip2px(float dpValue) {
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
		// gives 4.5 + 0.5, which is 5.
		return (int) (dpValue * METRICS.density + 0.5f);
	}

	public static int sp2px(float spValue) {
		return (int) (spValue * METRICS.scaledDensity + 0.5f);
	}
}
