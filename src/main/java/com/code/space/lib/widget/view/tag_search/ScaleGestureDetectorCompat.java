package com.code.space.lib.widget.view.tag_search;

import android.os.Build;
import android.view.ScaleGestureDetector;

/**
 * Returns per-axis pinch spans on Honeycomb and later. Earlier platforms return the combined span
 * for both axes.
 */
public class ScaleGestureDetectorCompat {

	private ScaleGestureDetectorCompat() {
	}

	public static float getCurrentSpanX(ScaleGestureDetector scaleGestureDetector) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return scaleGestureDetector.getCurrentSpanX();
		} else {
			// Older platforms give both axes the same value.
			return scaleGestureDetector.getCurrentSpan();
		}
	}

	public static float getCurrentSpanY(ScaleGestureDetector scaleGestureDetector) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return scaleGestureDetector.getCurrentSpanY();
		} else {
			return scaleGestureDetector.getCurrentSpan();
		}
	}

}
