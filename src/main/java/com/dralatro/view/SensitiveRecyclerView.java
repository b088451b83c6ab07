/*
 * Lets the list take over a touch gesture only once the finger has moved past the touch slop along
 * an axis the layout manager can scroll, so a short or off-axis move is left to the children. Down
 * and pointer-down events record the tracked pointer and its start point. Move events measure from
 * that point and then hand the event to RecyclerView's own logic. mTouchSlop is set in the
 * constructor and kept in step with setScrollingTouchSlop.
 */
package com.dralatro.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SensitiveRecyclerView extends RecyclerView {
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * Id of the pointer whose motion decides interception; -1 until the first down event arrives.
     */
    private int mScrollPointerId = -1;
    private static final int INVALID_POINTER = -1;
    private int mTouchSlop;

    public SensitiveRecyclerView(Context context) {
        this(context, null);
    }

    public SensitiveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SensitiveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts with the platform's default slop, in pixels for this display.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            // Any other constant leaves mTouchSlop at its previous value, while the superclass
            // still receives it.
            default:

                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, e.g. 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A second finger takes over tracking, and the slop is then measured from where
                // that finger landed.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE:

                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                // The tracked pointer is missing from this event, for example after it was lifted,
                // so the move is never intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                // Once RecyclerView is already dragging, the slop test is skipped and the
                // superclass decides.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    // Off-axis case: with horizontal-only scrolling, slop 8, dx 10 and dy 20, |dx|
                    // exceeds the slop but is smaller than |dy|, so no scroll starts and the
                    // mostly vertical move stays with the child.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop &&
                            (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop &&
                            (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // Short-circuit evaluation means the superclass sees this move only when the
                    // slop test passed.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                return super.onInterceptTouchEvent(e);

            default:
                break;
        }

        return super.onInterceptTouchEvent(e);
    }
}
