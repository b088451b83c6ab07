/*
 * The foreground row of a slide-to-delete item, tied to its SlideDeleteLayout through
 * setSlideDeleteLayout, which must be called before touches arrive. While that layout is closed,
 * touches go through normally; otherwise the row intercepts every event so children get none, and
 * a finger lift closes it.
 */
package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class FrontLayout extends LinearLayout {
    private SlideDeleteLayout mSlideDeleteLayout;

    public FrontLayout(Context context) {
        super(context);
    }

    public FrontLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FrontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideDeleteLayout(SlideDeleteLayout slideDeleteLayout) {
        this.mSlideDeleteLayout = slideDeleteLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Anything but Close makes this row claim the whole gesture.
        if (mSlideDeleteLayout.getStatus() == SlideDeleteLayout.Status.Close) {
            return  super.onInterceptTouchEvent(event);
        } else {
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSlideDeleteLayout.getStatus() == SlideDeleteLayout.Status.Close) {
            return  super.onTouchEvent(event);
        }
        // Only the lift closes the layout; all other events are consumed without effect.
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_UP:
            mSlideDeleteLayout.close();
        }
        return true;
    }
}
