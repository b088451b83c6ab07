/*
 * Wraps a vertical RecyclerView between a header and a footer that sit just outside the visible
 * area, and reveals them by scrolling this whole layout rather than the list: a negative scroll
 * shows the header and a positive scroll shows the footer. Touch interception hands a gesture to
 * this layout only when the list already rests at its top or bottom. pullEvent turns finger
 * movement into damped scroll offsets, and on release smoothScrollTo animates to a resting or
 * closed position. refreshStatus is the shared state that touches, animation ends and delayed
 * callbacks all read and write. WaterView's back callback starts a pull-down refresh, the footer's
 * animation end starts a pull-up load, and finishRefresh closes either one.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.listener.onRefreshViewScrollListener;
import com.dralatro.utils.DensityUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * description：下拉刷新，上拉加载
 *
 */
public class PullToRefreshRecyclerView extends LinearLayout {

    public static final String TAG = "P-T-R";
    /**
     * Durations in milliseconds: A is used for most settles and for the fling bounce, B only for
     * closing after a finished load on release.
     */
    public static final int ANIMA_DURATION_A = 150;
    public static final int ANIMA_DURATION_B = 200;
    /**
     * Passed as repeatMode to smoothScrollTo to mean that no repeat should be configured.
     */
    public static final int ANIMA_NO_REPEAT = 110;

    public static final int ST_TOP_REFRESHING = 0;            //下拉刷新中
    public static final int ST_BOT_REFRESHING = 1;            //上拉加载中
    public static final int ST_DO_NOTHING = 3;                //空闲状态
    public static final int ST_BEING_PULLDOWN = 4;            //拖动状态，下拉刷新
    public static final int ST_BEING_PULLUP = 5;              //拖动状态，上拉刷新
    public static final int ST_REFRESH_FINISHED = 6;          //刷新后状态，待重置

    /**
     * Y of the latest move event; it equals currTouchY when pullEvent reads them, and it is reset
     * to 0 when an animation settles at scroll 0.
     */
    float curentY;
    /**
     * Y of the previous move event, or 0 for none yet; in that case the next move seeds it, so the
     * first delta is zero.
     */
    float lastY;
    int refreshStatus = ST_DO_NOTHING;                        //是否正在拖动或归位，或刷新
    private FrameLayout pullTopView;                          //下拉刷新View
    private WaterView waterView;
    private FrameLayout pullBotView;                          //上拉刷新View
    private pullRecyclerView recyclerView;
    List<onRefreshViewScrollListener> scrollListener;
    private PullToRefreshListener refreshListener;            //监听刷新状态
    private TextView topNotice;                               //刷新提示文字
    private TextView botNotice;                               //刷新提示文字
    /**
     * In pixels; also the height of the header and footer and the negative top margin that hides
     * the header.
     */
    private int spaceTrigger = 250;                           //拉动距离到达多少可出发刷新
    private int spaceUp = DensityUtil.dip2px(40);             //上拉刷新状态下停留的距离

    /**
     * Set by finishRefresh so that the next release or pending close sends the view to 0 instead
     * of holding it open; cleared when an animation ends at 0.
     */
    private boolean isFinishWebLoad;                          //加载是否已完成
    /**
     * True while this layout, not the list, owns the current gesture; the refreshing-state gates
     * in both touch methods let events through only while it is set.
     */
    private boolean isDrag;
    int lastTouchY;
    int currTouchY;
    long oldTime;
    /**
     * Pixels per millisecond from the last list scroll callback, signed like dy.
     */
    float flingSpeed;
    /**
     * Bound to the thread that creates the view; it runs the delays in finishRefresh.
     */
    private Handler handler = new Handler();

    private boolean isPullDownRefreshEnable = true;          //是否开启下拉刷新功能
    private boolean isPullUpRefreshEnable = true;            //是否开启上拉加载功能

    /**
     * Watches the list's own scrolling so that a fling which coasts into either end produces a
     * small bounce of this layout.
     */
    RecyclerView.OnScrollListener itemScrollListener = new RecyclerView.OnScrollListener() {

        boolean canBack = false;//检测惯性滑动停止的标志

        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            // SETTLING means a fling is coasting; only an IDLE that follows it counts as the end
            // of a fling, so a drag released without a fling does not bounce.
            if (scrollState == RecyclerView.SCROLL_STATE_SETTLING)
                canBack = true;
            else if (scrollState == RecyclerView.SCROLL_STATE_IDLE && canBack) {
                canBack = false;
                // The bounce plays only at an end whose pull feature is enabled, using the last
                // measured fling speed.
                if ((isBotest() && isPullUpRefreshEnable) || (isTopest() && isPullDownRefreshEnable))
                    smoothScrollAndBAck(getScaleY(), ANIMA_DURATION_A, flingSpeed);
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Speed is dy over the milliseconds since the previous callback, e.g. dy 24 after 8 ms
            // gives 3 px/ms; on the first callback oldTime is 0, so the elapsed time is huge and
            // the speed is near zero.
            flingSpeed = dy / ((System.currentTimeMillis() - oldTime) * 1.0f);
            oldTime = System.currentTimeMillis();
        }
    };

    public void autoRefresh(boolean withAim) {
    }

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        setContentView();
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView();
    }

    public PullToRefreshRecyclerView setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(adapter);
        return this;
    }

    /**
     * Builds the fixed three-child layout: header at index 0, list at 1, footer at 2. The create
     * methods also fill topNotice, botNotice and waterView, which the touch and animation code use
     * without null checks. The gray fallback frames are used only when a create method returns
     * null.
     */
    private void setContentView() {
        super.setOrientation(LinearLayout.VERTICAL);
        scrollListener = new ArrayList<>();
        pullTopView = createPullTopView();
        if (pullTopView == null) {
            pullTopView = new FrameLayout(getContext());
            pullTopView.setBackgroundColor(Color.GRAY);
        }
        pullBotView = createPullBotView();
        if (pullBotView == null) {
            pullBotView = new FrameLayout(getContext());
            pullBotView.setBackgroundColor(Color.GRAY);
        }
        recyclerView = new pullRecyclerView(getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(itemScrollListener);
        // Turns off the list's edge glow, so edge pulls show only this layout's header or footer.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // The header is spaceTrigger tall with an equal negative top margin, so at scroll 0 it
        // lies fully above the visible area; the footer has the same height and lies below the
        // full-height list.
        ViewGroup.LayoutParams paramsTop = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceTrigger);
        LinearLayout.LayoutParams layoutParamsTop = (LinearLayout.LayoutParams) paramsTop;
        layoutParamsTop.setMargins(0, -spaceTrigger, 0, 0);
        LinearLayout.LayoutParams paramsItem = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams paramsBot = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceTrigger);
        addView(pullTopView, 0, layoutParamsTop);
        addView(recyclerView, 1, paramsItem);
        addView(pullBotView, 2, paramsBot);
    }

    public void setPullToRefreshListener(PullToRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Decides whether a gesture leaves the list for this layout. While refreshing without an
     * active drag, or while a settle animation runs, every event is taken, so the list cannot
     * scroll. A move beyond 10 px from the down point claims the gesture only when pulling down at
     * the top or up at the bottom. Once a pull or refresh state is set, later moves are claimed at
     * once.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isDrag && (refreshStatus == ST_BOT_REFRESHING || refreshStatus == ST_TOP_REFRESHING)) {
            return true;
        }
        if (animator != null && animator.isRunning()) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Hides the refresh text at the start of each gesture that gets past the gates
                // above.
                topNotice.setVisibility(INVISIBLE);
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshStatus == ST_BEING_PULLDOWN || refreshStatus == ST_BEING_PULLUP
                        || refreshStatus == ST_BOT_REFRESHING || refreshStatus == ST_TOP_REFRESHING) {
                    isDrag = true;
                    return true;
                }
                int disY = (int) (ev.getY() - lastTouchY);
                // The 10 px slop keeps taps and small jitters with the list.
                if (Math.abs(disY) > 10) {
                    if (isTopest() && disY > 0) {
                        refreshStatus = ST_BEING_PULLDOWN;
                        isDrag = true;
                        return true;
                    } else if (isBotest() && disY < 0) {
                        refreshStatus = ST_BEING_PULLUP;
                        isDrag = true;
                        return true;
                    } else {
                        isDrag = false;
                    }
                } else
                    isDrag = false;
                break;
            case MotionEvent.ACTION_UP:
                // An up or cancel before any claim returns the state to idle, so the next gesture
                // is judged afresh.
                refreshStatus = ST_DO_NOTHING;
                isDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                refreshStatus = ST_DO_NOTHING;
                isDrag = false;
                break;
        }
        // An IllegalArgumentException from super is treated as not intercepting, which leaves the
        // event with the list.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    /**
     * Handles a claimed gesture: moves drive pullEvent, and release picks a resting position. It
     * returns true for every action except ACTION_DOWN, which returns false.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDrag && (refreshStatus == ST_BOT_REFRESHING || refreshStatus == ST_TOP_REFRESHING)) {
            return true;
        }

        if (animator != null && animator.isRunning()) {
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = true;
                return false;

            case MotionEvent.ACTION_MOVE:
                isDrag = true;
                currTouchY = (int) ev.getY();
                if (lastY == 0)
                    lastY = ev.getY();

                curentY = ev.getY();
                // pullEvent reads lastY and currTouchY before lastY advances, so each call sees
                // one event's worth of movement.
                pullEvent();
                lastY = curentY;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                // On a pull-down release the header stays open at -spaceTrigger only if it was
                // dragged past it or waterView.isAfterDragAndBack() is true; otherwise it closes.
                // refreshStatus becomes TOP_REFRESHING even on a close, and the animation end at 0
                // returns it to idle.
                if (refreshStatus == ST_BEING_PULLDOWN || refreshStatus == ST_TOP_REFRESHING) {
                    refreshStatus = ST_TOP_REFRESHING;
                    // A finished load closes with the longer 200 ms duration instead of reopening.
                    if (isFinishWebLoad) {
                        smoothScrollTo(getScrollY(), 0, ANIMA_DURATION_B, ANIMA_NO_REPEAT);
                        break;
                    }
                    if (getScrollY() < -spaceTrigger || waterView.isAfterDragAndBack()) {
                        smoothScrollTo(getScrollY(), -spaceTrigger, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
                    } else {
                        smoothScrollTo(getScrollY(), 0, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
                    }
                } else if (refreshStatus == ST_BEING_PULLUP || refreshStatus == ST_BOT_REFRESHING) {
                    refreshStatus = ST_BOT_REFRESHING;
                    // A pull-up released beyond spaceUp settles at spaceUp, where the animation
                    // end starts loading; a shorter pull closes. For example, if spaceUp is 120
                    // px, a release at 200 settles at 120 and a release at 80 closes to 0.
                    if (Math.abs(getScrollY()) > spaceUp) {
                        smoothScrollTo(getScrollY(), spaceUp, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
                    } else
                        smoothScrollTo(getScrollY(), 0f, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
                }
                break;
        }
        return true;
    }

    /**
     * Turns one move delta into a new layout scroll. Finger travel is damped by 2/3 for a
     * pull-down and 1/2 for a pull-up, and clamped so a pull-down never goes positive and a
     * pull-up never negative. Moving 30 px down from scrollDistance 0 gives round(min(0 + -30*2/3,
     * 0)) = -20. If neither direction applies or is enabled, the layout snaps to 0. scrollDistance
     * keeps the result as the base for the next delta, and every scroll listener, including the
     * header's WaterView driver, gets the new offset.
     */
    private void pullEvent() {        //下拉刷新和上拉加载分别设置不同的头和底部偏移系数
        int mScrollY = 0;
        if (inPullDownRefresh() && isPullDownRefreshEnable) {
            mScrollY = Math.round(Math.min(scrollDistance + (lastY - currTouchY) * 2 / 3, 0));
        } else if (inPullUpRefresh() && isPullUpRefreshEnable) {
            mScrollY = Math.round(Math.max(scrollDistance + (lastY - currTouchY) / 2, 0));
        }
        scrollTo(0, mScrollY);
        scrollDistance = mScrollY;
        for (int i = 0; i < scrollListener.size(); i++) {
            scrollListener.get(i).onScroll(this, 0, mScrollY);
        }
    }

    /**
     * Accumulated damped offset from pullEvent; animations do not update it, and it is zeroed when
     * an animation ends at 0.
     */
    float scrollDistance;   //移动控件移动的距离

    /**
     * Linear interpolation between two Float offsets; the easing comes from the interpolator set
     * on each animator.
     */
    TypeEvaluator<Float> smoothScroll = new TypeEvaluator<Float>() {
        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            return startValue + fraction * (endValue - startValue);
        }
    };

    /**
     * The most recent smoothScrollTo animation; both touch methods swallow events while it runs.
     */
    private ValueAnimator animator;

    /**
     * Starts a decelerating animation from start to psotion whose updates scroll the layout and
     * whose end runs animaStatusListener. It replaces the animator field, so the touch gate tracks
     * only the newest one. Any repeatMode other than ANIMA_NO_REPEAT also sets one repeat.
     */
    private void smoothScrollTo(float start, float psotion, int duratiuon, int repeatMode) {
        animator = ValueAnimator.ofObject(smoothScroll, start, psotion);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animaUpdate);
        animator.addListener(animaStatusListener);
        animator.setDuration(duratiuon);
        if (repeatMode != ANIMA_NO_REPEAT) {
            animator.setRepeatMode(repeatMode);
            animator.setRepeatCount(1);
        }
        animator.start();
    }

    /**
     * Bounce after a fling reaches an end: the target is start plus speed/10 times duration,
     * clamped to half of spaceTrigger on either side, and REVERSE with one repeat brings it back
     * to start. At 3 px/ms over 150 ms it adds 45 px; at 10 px/ms it would add 150 px, which is
     * clamped to 125.
     */
    private void smoothScrollAndBAck(float start, int duration, float flongSpeedY) {
        float psotion = (flongSpeedY / 10) * duration + start;
        float enablePsotion = spaceTrigger * 0.5f;

        if (psotion >= 0)
            psotion = Math.min(psotion, enablePsotion);
        else psotion = Math.max(psotion, -enablePsotion);

        ValueAnimator animation = ValueAnimator.ofObject(smoothScroll, start, psotion);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addUpdateListener(animaUpdate);
        animation.addListener(animaStatusListener);
        animation.setDuration(duration);
        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.setRepeatCount(1);
        animation.start();
    }

    /**
     * Applies each animated value as the layout scroll and forwards it to the scroll listeners, so
     * the header animation follows.
     */
    ValueAnimator.AnimatorUpdateListener animaUpdate = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            int mScrollY = Math.round(value);
            scrollTo(0, mScrollY);
            for (int i = 0; i < scrollListener.size(); i++) {
                scrollListener.get(i).onScroll(PullToRefreshRecyclerView.this, 0, Math.round(mScrollY));
            }
        }
    };

    Animator.AnimatorListener animaStatusListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Reaching 0 ends a cycle: the flags, touch positions and scrollDistance reset, and
            // the header or footer resets according to the active status. Only then does the
            // status return to idle, because the in-pull checks read it.
            if (getScrollY() == 0) {
                isFinishWebLoad = false;
                lastY = curentY = scrollDistance = 0f;
                if (inPullDownRefresh()) {
                    waterView.initView();
                } else if (inPullUpRefresh()) {
                    botNotice.setText("上拉加载更多");
                }
                refreshStatus = ST_DO_NOTHING;
            } else if (inPullUpRefresh()) {
                botNotice.setText("载入中...");
                if (refreshListener != null)
                    refreshListener.onPullUpRefresh(PullToRefreshRecyclerView.this);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * True during a pull-down drag or its refresh; the pull-up check below mirrors it.
     */
    public boolean inPullDownRefresh() {
        return refreshStatus == ST_BEING_PULLDOWN || refreshStatus == ST_TOP_REFRESHING;
    }

    public boolean inPullUpRefresh() {
        return refreshStatus == ST_BEING_PULLUP || refreshStatus == ST_BOT_REFRESHING;
    }

    /**
     * Closes an open header or footer after showing msg, and does nothing when already at 0. After
     * 800 ms the message appears. For a pull-down, the flag is set 500 ms later and the close runs
     * unless a drag is in progress, in which case the release closes it. A pull-up closes 500 ms
     * after its message, about 1.3 s in all.
     */
    public void finishRefresh(final String msg) {
        if (getScrollY() == 0)
            return;
        handler.postDelayed(new Runnable() {
            public void run() {
                if (inPullDownRefresh()) {
                    topNotice.setText(msg);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            isFinishWebLoad = true;
                            if (isDrag)
                                return;
                            smoothScrollTo(getScrollY(), 0, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
                        }
                    }, 500);
                } else if (inPullUpRefresh()) {
                    isFinishWebLoad = true;
                    botNotice.setText(msg);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            smoothScrollTo(getScrollY(), 0, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
                        }
                    }, 500);
                }
            }
        }, 800);
    }

    /**
     * True for any state except idle, including drags that have not started a refresh.
     */
    public boolean isRefreshing() {
        return refreshStatus != ST_DO_NOTHING;
    }

    /**
     * At top when the first visible position is 0 or 1 and the first child's top, less its top
     * decoration, is not above the list's top padding.
     */
    public boolean isTopest() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (recyclerView.getAdapter().getItemCount() > 0 && firstVisible <= 1) {
            View currentView = recyclerView.getChildAt(0);
            int upPadding = layoutManager.getTopDecorationHeight(currentView);
            if ((currentView.getTop() - upPadding) >= recyclerView.getPaddingTop()) {
                return true;
            }
        }
        return false;
    }

    /**
     * At bottom when the last adapter item is visible and its bottom, plus its bottom decoration,
     * fits above the bottom padding. The child index is the last visible position minus the first,
     * because getChildAt counts only the list's current children.
     */
    public boolean isBotest() {
        int itemCount = recyclerView.getAdapter().getItemCount();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (itemCount > 0 && lastVisiblePosition >= (itemCount - 1)) {
            int childIndex = lastVisiblePosition - layoutManager.findFirstVisibleItemPosition();
            View currentView = recyclerView.getChildAt(childIndex);
            if (currentView != null) {
                int botPadding = layoutManager.getBottomDecorationHeight(currentView);
                if ((currentView.getBottom() + botPadding) <= recyclerView.getHeight() - recyclerView.getPaddingBottom()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inflates the header, stores its notice text and WaterView, and wires them together: a scroll
     * listener grows the WaterView body with pull depth, and the WaterView's back callback starts
     * the refresh.
     */
    public FrameLayout createPullTopView() {
        FrameLayout layout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_pull_to_refresh_topview, this, false);
        final WaterView topBezier = (WaterView) layout.findViewById(R.id.bezier_view);
        topNotice = (TextView) layout.findViewById(R.id.notice);
        waterView = topBezier;
        addScrollListener(new onRefreshViewScrollListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onScroll(PullToRefreshRecyclerView pullToRefreshLayout, int x, int y) {
                // Body height is the pull depth beyond the WaterView's drag distance, with the
                // sign flipped: y -180 with drag distance 100 gives dix -1 and body height 80.
                // Past -spaceTrigger the WaterView is sent back instead.
                int tempY = Math.abs(y);
                int startMove = topBezier.getDragDistance();
                if (getScrollY() < -spaceTrigger) {
                    waterView.smoothBack();
                } else if (tempY > startMove) {
                    int dix = (y == 0) ? 0 : y / tempY;
                    topBezier.setBodyHeight(-dix * Math.round(tempY - startMove));
                }
            }
        });
        topBezier.setOnBackListener(new WaterView.OnBackListener() {
            @Override
            public void onBack(WaterView beizer) {
                topNotice.setVisibility(VISIBLE);
                topNotice.setText("正在刷新");
                // Without a listener the text still shows, but the status stays as it was.
                if (refreshListener == null) {
                    return;
                }
                switch (refreshStatus) {
                    case ST_BOT_REFRESHING:
                    case ST_BEING_PULLUP:
                        if (refreshListener != null) {
                            refreshStatus = ST_BOT_REFRESHING;
                            refreshListener.onPullUpRefresh(PullToRefreshRecyclerView.this);
                        }
                        break;
                    // A pull-down becomes TOP_REFRESHING here, and the owner is notified once per
                    // back callback.
                    case ST_TOP_REFRESHING:
                    case ST_BEING_PULLDOWN:
                        refreshStatus = ST_TOP_REFRESHING;
                        refreshListener.onPullDownRefresh(PullToRefreshRecyclerView.this);
                        break;
                }
            }
        });
        return layout;
    }

    /**
     * Inflates the footer and keeps its notice text for the load and reset messages.
     */
    public FrameLayout createPullBotView() {
        FrameLayout layout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_pull_to_refresh_bot_view, this, false);
        botNotice = (TextView) layout.findViewById(R.id.notice);
        return layout;
    }

    /**
     * Adding a listener again moves it to the end, so each listener is notified once per scroll,
     * in the order of its last addition.
     */
    public void addScrollListener(onRefreshViewScrollListener scrollListener) {
        if (this.scrollListener.contains(scrollListener))
            this.scrollListener.remove(scrollListener);
        this.scrollListener.add(scrollListener);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        isPullDownRefreshEnable = pullDownRefreshEnable;
    }

    public void setPullUpRefreshEnable(boolean pullUpRefreshEnable) {
        isPullUpRefreshEnable = pullUpRefreshEnable;
    }

    private void log(String text) {
        Log.i(TAG, text);
    }

    /**
     * These reach the inner list's scrolling, not this layout's; pull offsets arrive only through
     * onRefreshViewScrollListener.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.removeOnScrollListener(listener);
    }
}
