/*
 * A Scroller that ignores any duration a caller passes and uses its own field instead, 250 ms
 * unless setDuration changed it, so every page scroll takes the same time; setDuration affects
 * only scrolls started afterwards.
 */
package com.dralatro.module.challenge;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager 的滚动器，翻页时使用 setDuration 给定的时长
 */
public class PagerScroller extends Scroller {
    private int duration = 250;

    public PagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
