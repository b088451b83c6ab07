/*
 * Draws one round dot for each pager page and colours the current one. setViewPager moves the
 * page-change listener to the new pager and rebuilds the dots. The dots are also rebuilt when the
 * adapter's data changes, but only if the caller registers getDataSetObserver with that adapter.
 * Each dot has its own GradientDrawable, which select recolours in place.
 */
package com.dralatro.module.home.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under the home schedule pager, one a page, the current page's dot lit. It follows
 * the pager's page changes and, through getDataSetObserver, its adapter's data changes.
 */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECTED = Color.parseColor("#FEB913");
    private static final int COLOR_NORMAL = Color.parseColor("#5A5A5A");

    private ViewPager viewPager;

    /**
     * Rebuilding on every change keeps the dot count equal to getCount() after pages are added or
     * removed.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    public void setViewPager(ViewPager pager) {
        // Unhooking the old pager stops its page changes from moving these dots after a switch.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // The pager must be non-null, since the listener is added to it directly.
        viewPager.addOnPageChangeListener(this);
        createDots();
    }

    private void createDots() {
        // Clearing first means a rebuild never doubles the dots. With no pager or no adapter, the
        // row stays empty.
        removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // 6 dp in pixels. At density 2, a dot is 12 px wide with a 6 px margin on each side, so
        // neighbouring dots are 12 px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackgroundDrawable(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Colours the dots right away, because no onPageSelected arrives for the page already on
        // screen.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
