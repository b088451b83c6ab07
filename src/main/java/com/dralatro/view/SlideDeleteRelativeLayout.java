/*
 * Groups two swipe rows and lets at most one stay open. The first two children must be
 * SlideDeleteLayouts that share one listener. When either starts to open, the listener closes its
 * sibling and, if an adapter is set, calls the adapter's closeAll. closeAll and setSlide forward
 * to both rows.
 */
package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dralatro.adapter.MatchBaseInfoAdapter;

public class SlideDeleteRelativeLayout extends RelativeLayout{

    private SlideDeleteLayout SlideLayout1;//第一个条目
    private SlideDeleteLayout SlideLayout2;//第二个条目
    private SlideDeleteLayout.onSlideListener sliListener = new SlideListener();
    private MatchBaseInfoAdapter adaper;  //列表适配器，用于关闭其他条目


    public MatchBaseInfoAdapter getAdaper() {
        return adaper;
    }

    public void setAdaper(MatchBaseInfoAdapter adaper) {
        this.adaper = adaper;
    }

    public SlideDeleteRelativeLayout(Context context) {
        super(context);
    }

    public SlideDeleteRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideDeleteRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // At least two children are required, and any extra children after the first two are
        // ignored.
        if (getChildCount() < 2) {
            throw new IllegalStateException("At least 2 views in SwipeLayout");
        }
        View child1 = getChildAt(0);
        View child2 = getChildAt(1);
        if ((child1 instanceof SlideDeleteLayout) && (child2 instanceof SlideDeleteLayout)) {
            SlideLayout1 = (SlideDeleteLayout) child1;
            SlideLayout2 = (SlideDeleteLayout) child2;
        } else {
            throw new IllegalArgumentException(
                    "Child1 And Child2 view must be an instanceof SlideDeleteLayout");
        }
        // Both rows share one listener, which tells them apart by identity in onStartOpen.
        SlideLayout1.setOnSlideListener(sliListener);
        SlideLayout2.setOnSlideListener(sliListener);
    }

    public void closeAll() {
        SlideLayout1.close();
        SlideLayout2.close();
    }

    /**
     * Enables or disables swiping on both rows together.
     */
    public void setSlide(boolean isSlide) {
        SlideLayout1.setSlide(isSlide);
        SlideLayout2.setSlide(isSlide);
    }

    class SlideListener implements SlideDeleteLayout.onSlideListener {
        @Override
        public void onStartOpen(SlideDeleteLayout slideDeleteLayout) {
            // Any layout other than the first is treated as the second, so the first is closed.
            if (slideDeleteLayout == SlideLayout1) {
                SlideLayout2.close();
            } else {
                SlideLayout1.close();
            }

            // Called after the sibling is closed. Skipped when no adapter has been set.
            if (adaper != null) {
                adaper.closeAll();
            }
        }

        /**
         * The other transitions need no action, so these callbacks are left empty.
         */
        @Override
        public void onOpen(SlideDeleteLayout slideDeleteLayout) {
        }

        @Override
        public void onClose(SlideDeleteLayout slideDeleteLayout) {
        }

        @Override
        public void onStartClose(SlideDeleteLayout slideDeleteLayout) {
        }
    }
}
