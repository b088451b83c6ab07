/*
 * Turns a swipe into a row-reveal: a front content view slides left over a delete view that sits
 * off its right edge, and the two move together. ViewDragHelper does the dragging through the
 * inner callback, which clamps each view, moves its partner by the same dx and settles on release.
 * A GestureDetector decides whether a touch is horizontal enough to intercept. Each position
 * change re-derives the Close/Open/Slide status from the front view's left edge and reports
 * transitions to the listener. open() and close() start a settle animation that computeScroll
 * keeps running frame by frame.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlideDeleteLayout extends FrameLayout {//一个内容视图和删除视图
    private ViewDragHelper helper; //触摸拖拉类
    private SlideDeleteLayout.Status status = Status.Close; //默认关闭状态
    private View deleteView;   //删除按钮视图
    private View frontView;    //内容视图
    private int range; //拖动处删除按钮的宽度范围

    private int width;  //表示layout的宽度
    private int height;  //表示layout的高度
    private onSlideListener onSlideListener;
    /**
     * Gates both drag capture and the request that stops the grandparent from intercepting; false
     * leaves the row fixed.
     */
    private boolean isSlide = true;


    public boolean isSlide() {
        return isSlide;
    }

    public void setSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    public SlideDeleteLayout(Context context) {
        this(context, null);
    }

    public SlideDeleteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the drag helper and gesture detector exist before any touch
     * arrives.
     */
    public SlideDeleteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = ViewDragHelper.create(this, new CallBack());

        mGestureDetector = new GestureDetectorCompat(context, mOnGestureListener);  //水平滑动监听（自定义）
    }

    public enum Status {
        Close, Open, Slide
    }

    public Status getStatus() {
        return status;
    }

    public void setOnSlideListener(SlideDeleteLayout.onSlideListener listener) {
        this.onSlideListener = listener;
    }

    private class CallBack extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {  //当触摸到自己内容视图的时候才回调捕获处理事件
            return isSlide && (child == frontView || child == deleteView);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return range;
        }

        /**
         * Keeps each child inside its track: with width 1000 and range 200, the front's left stays
         * in -200..0 and the delete view's left stays in 800..1000.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {  //水平拖动处理，容错处理
            if (child == frontView) {
                if (left < -range) {
                    return -range;
                } else if (left > 0) {
                    return 0;
                }
            } else if (child == deleteView) {
                if (left < width - range) {
                    return width - range;
                } else if (left > width) {
                    return width;
                }
            }

            return left;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == frontView) {
                // Moving the partner by the same dx keeps the delete view's left equal to the
                // front's right, whichever view was grabbed.
                deleteView.offsetLeftAndRight(dx);//相对移动value距离
            } else if (changedView == deleteView) {
                frontView.offsetLeftAndRight(dx);
            }

            // Status comes from the front view's left, which has already moved here, so the
            // listener sees the new position.
            dispatchDragEvent();
            invalidate();  //内容视图重绘，防止不显示
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) { //松开时的处理
            // A release with no velocity opens only past the halfway point. With range 200, a left
            // of -120 is below -100 and opens, and -80 closes. Any leftward fling opens, and any
            // rightward fling closes.
            if (xvel == 0 && frontView.getLeft() < -range * 0.5f) {
                open();
            } else if (xvel < 0) {
                open();
            } else {
                close();
            }
        }
    }

    /**
     * Fires a callback only when the status changes. Entering Slide from Close reports start-open,
     * and entering it from Open reports start-close. Slide-to-Slide moves stay silent.
     */
    private void dispatchDragEvent() {
        Status lastStatus = status;
        status = updateStatus();

        if (lastStatus != status && onSlideListener != null) {
            if (status == Status.Open) {
                onSlideListener.onOpen(this);
            } else if (status == Status.Close) {
                onSlideListener.onClose(this);
            } else if (status == Status.Slide) {
                if (lastStatus == Status.Close) {
                    onSlideListener.onStartOpen(this);
                } else if (lastStatus == Status.Open) {
                    onSlideListener.onStartClose(this);
                }
            }
        }
    }

    /**
     * Only the exact end positions count as Close or Open; every value in between is Slide.
     */
    private Status updateStatus() {
        int left = frontView.getLeft();

        if (left == 0) {
            return Status.Close;
        } else if (left == -range) {
            return Status.Open;
        }

        return Status.Slide;
    }

    public interface onSlideListener {
        public void onOpen(SlideDeleteLayout slideDeleteLayout);

        public void onClose(SlideDeleteLayout slideDeleteLayout);

        public void onStartOpen(SlideDeleteLayout slideDeleteLayout);

        public void onStartClose(SlideDeleteLayout slideDeleteLayout);
    }

    /**
     * Raw x of the last down, so a parent scroll does not skew the measured distance.
     */
    private float mDownX;
    private GestureDetectorCompat mGestureDetector;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // `&=` still evaluates the right side, so the drag helper sees every event, including
        // DOWN, even when the detector has not reported a horizontal scroll.
        boolean intercept = mGestureDetector.onTouchEvent(ev);
        intercept &= helper.shouldInterceptTouchEvent(ev);  //水平手势且拖拽助手需要拦截时才拦截
        return intercept;
    }

    //分发事件，防止父类阻断了内容视图的滚动事件，因此需要让内容视图持有滚动事件消耗权
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSlide) {
            // Runs for every event while sliding is enabled and asks the grandparent, not the
            // direct parent, to stop intercepting.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float value = e.getRawX() - mDownX; //水平滑动的距离
                // Only a positive distance, a rightward move beyond the helper's touch slop,
                // triggers this request.
                if (value > helper.getTouchSlop()) { //超过最小滑动距离，属于水平手势
                    requestDisallowInterceptTouchEvent(true);  //阻止父视图拦截事件
                }
                mDownX = 0;
                break;
            case MotionEvent.ACTION_UP:
                mDownX = 0;
                break;
        }

        try {
            // Errors from the drag helper are printed and swallowed, so a bad event stream does
            // not crash the list.
            helper.processTouchEvent(e);
        }catch (Exception exception){
            exception.printStackTrace();
        }

        // Returning true claims the stream from DOWN onward, so MOVE and UP keep reaching the drag
        // helper.
        return true;
    }

    private GestureDetector.SimpleOnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A scroll counts as horizontal when its x step is at least its y step, so an exact
            // diagonal also qualifies.
            if (Math.abs(distanceX) >= Math.abs(distanceY)) { //判断是水平手势
                requestDisallowInterceptTouchEvent(true);   //阻止父视图拦截事件
                return true;
            }
            return false;
        }

    };

    /**
     * smoothSlideViewTo returns true when movement is still needed. The invalidate then drives
     * computeScroll, which settles the view to the closed position.
     */
    public void close() {
        if (helper.smoothSlideViewTo(frontView, 0, 0))
            ViewCompat.postInvalidateOnAnimation(this); //动画重绘
    }

    public void open() {
        if (helper.smoothSlideViewTo(frontView, -range, 0))
            ViewCompat.postInvalidateOnAnimation(this); //动画重绘
    }

    //继续平滑滚动，直到滚动结束
    @Override
    public void computeScroll() {
        super.computeScroll();

        // continueSettling moves the captured view one step and returns true while the animation
        // is still running, which keeps frames coming.
        if (helper.continueSettling(true)) {  //是否是动画滚动
            ViewCompat.postInvalidateOnAnimation(this); //动画重绘
        }
    }

    //获取的范围
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The open distance equals the delete view's measured width, so the row opens exactly wide
        // enough to show it.
        range = deleteView.getMeasuredWidth();  //获取delete宽度
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    //布局填充完成后获取子视图
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Requires exactly two children: index 0 is the delete view, index 1 the front view.
        if (getChildCount() != 2) {
            throw new IllegalStateException("At least 2 views in SwipeLayout");
        }

        deleteView = getChildAt(0); //底层的按钮
        frontView = getChildAt(1);
        if (!(frontView instanceof FrontLayout)) {
            throw new IllegalArgumentException("Front view must be an instanceof FrontLayout");
        }

        ((FrontLayout) frontView).setSlideDeleteLayout(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Every layout pass uses the closed position, because width and height come from
        // onSizeChanged, which runs earlier in the same pass.
        layoutContent(false);
    }

    private void layoutContent(boolean isOpen) {
        Rect f = computeFrontRect(isOpen);  //根据是否打开计算内容视图位置
        frontView.layout(f.left, f.top, f.right, f.bottom); //对内容视图进行布置

        View deleteView = this.deleteView;
        int width = this.width;
        // Spans x from width to width + range, just past the right edge, so it only shows as the
        // front view moves left.
        deleteView.layout(width, 0, width + range, height);  //删除按钮放在内容视图右侧，初始不可见，随内容视图移动而显示
    }

    private Rect computeFrontRect(boolean isOpen) {
        int l = 0;

        if (isOpen) {
            l = -range;
        }

        return new Rect(l, 0, l + width, 0 + height);  //偏移的距离与delete按钮宽度范围相反
    }


}
