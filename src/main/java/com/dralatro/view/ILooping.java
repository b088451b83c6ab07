package com.dralatro.view;

/**
 * A pager adapter that repeats its pages: getCircleCount is the number of distinct pages.
 */
public interface ILooping {
	int getCircleCount();
}
