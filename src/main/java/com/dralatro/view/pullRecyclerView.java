/*
 * Adds two checks of whether a list laid out by a LinearLayoutManager sits fully at its first or
 * its last item, using the edge of the first or last laid-out child together with its item
 * decoration.
 */
package com.dralatro.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class pullRecyclerView extends SensitiveRecyclerView {

    public pullRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public pullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public pullRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    /**
     * Position 0 and -1 (no item fully visible) both go on to the edge test; a first child top of
     * 8 with 8 of top decoration gives 0 >= 0, so it is at the top.
     */
    public boolean isTopest() {
        LinearLayoutManager m = (LinearLayoutManager) getLayoutManager();
        int position = m.findFirstCompletelyVisibleItemPosition();
        if(position > 0) {
            return false;
        } else {
            View child = getChildAt(0);
            // no children laid out, e.g. an empty list
            if(child == null) {
                return false;
            }
            int top = child.getTop();
            int decoHeight = m.getTopDecorationHeight(child);
            return top - decoHeight >= 0;
        }
    }

    public boolean isBotest() {
        // check whether move to lowest
        int count = getAdapter().getItemCount();
        LinearLayoutManager m = (LinearLayoutManager) getLayoutManager();
        int lastPos = m.findLastVisibleItemPosition();
        if(count > 0 && lastPos >= count - 1){
            // getChildAt counts only laid-out children, so the adapter position is turned into a
            // child index: visible positions 5 to 9 of 10 items give child 4.
            View child = getChildAt(lastPos - m.findFirstVisibleItemPosition());
            if(child != null) {
                int bot = child.getBottom();
                int decoBot = m.getBottomDecorationHeight(child);
                if(bot + decoBot <= getHeight())
                    return true;
            }
        }
        return false;
    }
}
