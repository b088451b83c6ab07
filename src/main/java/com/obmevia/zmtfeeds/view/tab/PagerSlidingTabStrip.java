/*
 * Horizontally scrollable row of text tabs bound to a ViewPager. setViewPager installs a page
 * listener that stores the scroll position for drawing, restyles and centers the selected tab, and
 * forwards each event to an optional delegate. It then builds one TextView per adapter page
 * through notifyDataSetChanged. onDraw paints a thin underline across the row and an indicator
 * under the current tab, moving toward the next tab while a page is dragged. setViewPager must
 * come before notifyDataSetChanged, which reads the pager's adapter; call notifyDataSetChanged
 * again whenever the pages change.
 */
package com.obmevia.zmtfeeds.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 频道页签：一行可横向滑动的标题，选中的标题下画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The scroll view's only child; tabs are added in page order, so a child index equals a page
     * index.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * The page on the left during a scroll, as reported by onPageScrolled.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way toward the page after currentPosition.
     */
    private float currentPositionOffset;
    /**
     * 0 by default, which as a color int is fully transparent.
     */
    private int tabBackground;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF000000;
    private int underlineColor = 0x1A000000;
    private int indicatorColor = 0xFF00B6FA;
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width when the tabs are narrower.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw by default; without this the underline and indicator
        // would not be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // 2 dp, 1 dp and 12 dp converted to pixels and truncated.
        indicatorHeight = (int) (2 * density);
        underlineHeight = (int) density;
        tabPadding = (int) (12 * density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // add rather than set, so other listeners on the pager keep working.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // Redraws so the indicator follows the drag.
                invalidate();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centers the tab: with a strip 1080 wide and a tab at left 900 of width 200,
                    // it scrolls to 900 - 880/2 = 460; targets past either end are clamped by the
                    // scroll view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Builds the tabs at once from the current adapter.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds from scratch; only what updateTabStyles reapplies carries over to the new tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A null adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Final copy captured by the click listener.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click goes through the pager, whose listener then restyles the tabs and
                    // scrolls to the tab.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Syncs the indicator with the pager without waiting for a scroll event.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Reads the selection from the pager, because during a drag currentPosition is the left
        // page, not the selected one.
        int selected = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The cast holds because notifyDataSetChanged adds only TextViews.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setBackgroundColor(tabBackground);
            tab.setTextColor(i == selected ? selectedTabTextColor : tabTextColor);
        }
    }

    /** 宿主另外收到页面切换 */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setTabBackground(int color) {
        this.tabBackground = color;
        updateTabStyles();
    }

    public void setTabTextColor(int color) {
        this.tabTextColor = color;
        updateTabStyles();
    }

    public void setSelectedTabTextColor(int color) {
        this.selectedTabTextColor = color;
        updateTabStyles();
    }

    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The canvas is in scrolled coordinates, so the underline spans the full tab row, not just
        // the visible part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            // With no tab at currentPosition only the underline is drawn.
            return;
        }
        float left = current.getLeft(), right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Linear blend toward the next tab: with offset 0.25, current 0–100 and next 100–260,
            // the indicator spans 25 to 140.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }
}
