/*
 * Indicator contract: it is bound to a LoopingViewPager, optionally at a start page, receives page
 * changes, takes a further listener and refreshes on demand.
 */
package com.dralatro.view;

/**
 * Bare-bones page indicator interface for a {@link LoopingViewPager}.
 */
public interface LoopingPageIndicator extends LoopingViewPager.OnPageChangeListener {
    void setViewPager(LoopingViewPager view);

    void setViewPager(LoopingViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(LoopingViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
