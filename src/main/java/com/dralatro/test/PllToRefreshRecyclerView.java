/*
 * A vertical LinearLayout with a header, a RecyclerView and a footer that the user can pull into
 * view. Header and footer are each 200px high, and the header is pushed above the top by a
 * negative margin. onInterceptTouchEvent takes over the gesture once the list is at an end and the
 * finger moves outward past the touch slop. onTouchEvent then scrolls the whole layout by half the
 * finger travel. On release, a pull past 200px settles at ±200 and, when that animation ends,
 * switches to a refreshing state and calls the listener; a shorter pull springs back.
 * finishRefresh scrolls back to 0, which returns the state to idle. While refreshing, every touch
 * is consumed.
 */
package com.dralatro.test;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dralatro.listener.PullToRefreshListener;

public class PllToRefreshRecyclerView extends LinearLayout {
  public static final String TAG = "P-T-R";

  private FrameLayout pullTopView;
  private FrameLayout pullBotView;
  private RecyclerView recyclerView;

  private PullToRefreshListener refreshListener;

  private int mTouchSlop;
  /**
   * Both the header and footer height and the scroll distance a pull must pass to start a refresh.
   */
  private int spaceTrigger = 200;

  public static final int ST_TOP_REFRESHING = 0;
  public static final int ST_BOT_REFRESHING = 1;
  public static final int ST_BEING_PULLDOWN = 4;
  public static final int ST_DO_NOTHING = 3;
  public static final int ST_BEING_PULLUP = 5;
  /**
   * One of the ST_ constants. The layout starts idle, and only the touch handlers and
   * onAnimationEnd change it.
   */
  int refreshStatus = ST_DO_NOTHING;

  /**
   * A marker meaning "set no repeat mode". Any other value is passed to setRepeatMode with one
   * repeat, so the scroll plays out and then back.
   */
  public static final int ANIMA_NO_REPEAT = 110;
  public static final int ANIMA_DURATION_A = 150;
  public static final int ANIMA_DURATION_B = 200;

  /**
   * Must be called before any touch: isTopest and isBotest read the adapter's item count.
   */
  public PllToRefreshRecyclerView setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
    recyclerView.setAdapter(adapter);
    return this;
  }
  
  public PllToRefreshRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setContentView();
  }

  public PllToRefreshRecyclerView(Context context) {
    super(context);
    setContentView();
  }

  private void setContentView() {
    setOrientation(LinearLayout.VERTICAL);
    mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    // Both create hooks run from the constructor, so an override runs before the subclass's own
    // fields are set. A null result gets a plain grey FrameLayout.
    pullTopView = createPullTopView();
    if(pullTopView == null) {
      pullTopView = new FrameLayout(getContext());
      pullTopView.setBackgroundColor(Color.GRAY);
    }
    pullBotView = createPullBotView();
    if(pullBotView == null) {
      pullBotView = new FrameLayout(getContext());
      pullBotView.setBackgroundColor(Color.GRAY);
    }
    
    recyclerView = new RecyclerView(getContext());
    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
    mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(mLinearLayoutManager);
    recyclerView.addOnScrollListener(itemScrollListener);
    
    // A 200px header with a −200 top margin sits just above the visible area, and a negative
    // scrollY reveals it.
    LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, spaceTrigger);
    topParams.setMargins(0, -spaceTrigger, 0, 0);
    addView(pullTopView, 0, topParams);
    addView(recyclerView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    // The footer follows the full-height list, and a positive scrollY reveals it.
    addView(pullBotView, 2, new LayoutParams(LayoutParams.MATCH_PARENT, spaceTrigger));
  }

  /**
   * override me
   */
  public FrameLayout createPullTopView() {
    return null;
  }
  
  /**
   * override me
   */
  public FrameLayout createPullBotView() {
    return null;
  }

  // Listener
  public void setPullToRefreshListener(PullToRefreshListener listener) {
    this.refreshListener = listener;
  }

  int lastTouchY;
  int currTouchY;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean intercept = true;
    int action = ev.getAction();
    // During a refresh every event is intercepted, so the list cannot scroll until the refresh
    // finishes.
    if(refreshStatus == ST_TOP_REFRESHING 
        || refreshStatus == ST_BOT_REFRESHING) {
      return intercept;
    }
    switch (action) {
    case MotionEvent.ACTION_DOWN:
      // Only DOWN records the anchor that later pull distances are measured from.
      lastTouchY = (int) ev.getY();
      intercept = false;
      break;

    case MotionEvent.ACTION_MOVE:
      // Once a pull has started, the rest of the gesture stays with this layout.
      if (refreshStatus == ST_BEING_PULLDOWN 
          || refreshStatus == ST_BEING_PULLUP) {
        return intercept;
      }
      int dis = (int) (ev.getY() - lastTouchY);
      // With a slop of 8, a 20px downward move while the list is at its top starts a pull-down. A
      // move the other way, or one made away from the ends, is left to the list.
      if (Math.abs(dis) > mTouchSlop) {
        if (isTopest() && dis > 0) {
          refreshStatus = ST_BEING_PULLDOWN;
        } else if (isBotest() && dis < 0) {
          refreshStatus = ST_BEING_PULLUP;
        } else {
          intercept = false;
        }
      } else {
        intercept = false;
      }
      break;

    case MotionEvent.ACTION_UP:
      // Resets the state, then falls through to default so the event is not intercepted.
      refreshStatus = ST_DO_NOTHING;
    default:
      intercept = false;
      break;
    }
    return intercept;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean supered = true;
    if(refreshStatus == ST_TOP_REFRESHING 
        || refreshStatus == ST_BOT_REFRESHING) {
      return supered;
    }
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      supered = false;
      break;
    case MotionEvent.ACTION_MOVE:
      currTouchY = (int) event.getY();
      pullEvent();
      supered = super.onTouchEvent(event);
      break;
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
      if (refreshStatus == ST_BEING_PULLDOWN) {
        // A 500px finger pull scrolls to −250, which is past 200, so it settles at −200 with the
        // header fully shown. A 300px pull (−150) springs back to 0.
        if (Math.abs(getScrollY()) > spaceTrigger) {
          smoothScrollTo(getScrollY(), -spaceTrigger, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
        } else {
          smoothScrollTo(getScrollY(), 0, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
        }
      } else if (refreshStatus == ST_BEING_PULLUP) {
        if (Math.abs(getScrollY()) > spaceTrigger) {
          smoothScrollTo(getScrollY(), spaceTrigger, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
        } else {
          smoothScrollTo(getScrollY(), 0, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
        }
      }
    // UP and CANCEL also fall through here after starting the settle animation.
    default:
      supered = super.onTouchEvent(event);
      break;
    }
    return supered;
  }

  private void pullEvent() {
    int newScrollValue = 0;
    if (refreshStatus == ST_BEING_PULLDOWN) {
      // Scrolls by half the finger travel, clamped to the pull direction. Pulling down 300px gives
      // min(−300, 0) / 2 = −150. Moving back past the anchor gives 0 rather than scrolling the
      // other way.
      newScrollValue = Math.round(Math.min(lastTouchY - currTouchY, 0) / 2f);
    } else if (refreshStatus == ST_BEING_PULLUP) {
      newScrollValue = Math.round(Math.max(lastTouchY - currTouchY, 0) / 2f);
    }
    log("newScrollValue:"+newScrollValue);
    scrollTo(0, newScrollValue);
  }

  TypeEvaluator<Float> smoothScroll = new TypeEvaluator<Float>() {
    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
      // A linear step between the two values. The AccelerateInterpolator shapes the fraction
      // before it reaches this evaluator.
      float result = startValue + (endValue - startValue) * fraction;
      return result;
    }
  };

  private void smoothScrollTo(float fromScrollY, float destScrollY, int duration, int repeatModel) {
    // Each call builds a new animator that sets the layout's scroll on every frame.
    ValueAnimator animator = ValueAnimator.ofObject(smoothScroll, fromScrollY, destScrollY);
    animator.setInterpolator(new AccelerateInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float currValue = (Float) animation.getAnimatedValue();
        scrollTo(0, Math.round(currValue));
      }
    });
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // The end position decides the next state. Ending at 0 means idle. Ending elsewhere turns
        // a pull into a refresh and notifies the listener once.
        if (getScrollY() == 0) {
          refreshStatus = ST_DO_NOTHING;
        } else {
          switch (refreshStatus) {
          case PllToRefreshRecyclerView.ST_BEING_PULLDOWN:
            refreshStatus = PllToRefreshRecyclerView.ST_TOP_REFRESHING;
            if (refreshListener != null) {
              log("onPullDownRefresh");
              refreshListener.onPullDownRefresh();
            }
            break;
          case PllToRefreshRecyclerView.ST_BEING_PULLUP:
            refreshStatus = PllToRefreshRecyclerView.ST_BOT_REFRESHING;
            if (refreshListener != null) {
              log("onPullUpRefresh");
              refreshListener.onPullUpRefresh();
            }
            break;
          }
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }
    });
    animator.setDuration(duration);
    if (repeatModel != ANIMA_NO_REPEAT) {
      animator.setRepeatMode(repeatModel);
      animator.setRepeatCount(1);
    }
    animator.start();
  }
  
  public void autoRefresh(boolean pullDown) {
  }

  /**
   * refresh is finished
   */
  public void finishRefresh() {
    // The state becomes idle only when this animation ends at 0, so touches stay blocked until
    // then.
    smoothScrollTo(getScrollY(), 0, ANIMA_DURATION_A, ANIMA_NO_REPEAT);
  }

  public boolean isRefreshing() {
    return refreshStatus == ST_BOT_REFRESHING || refreshStatus == ST_TOP_REFRESHING;
  }
  
  /**
   * reach to the top
   */
  public boolean isTopest() {
    int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
        .findFirstVisibleItemPosition();
    boolean lastItemTop = false;
    int count = recyclerView.getAdapter().getItemCount();
    // The list counts as at the top when the first visible position is 0 or 1 and the first
    // child's top is at or below the top padding. An empty adapter gives false.
    if (count > 0 && firstVisibleItem <= 1) {
      View firstChild = recyclerView.getChildAt(0);
      int itemtop = firstChild.getTop();
      lastItemTop = itemtop >= recyclerView.getPaddingTop();
    }
    return lastItemTop;
  }

  /**
   * reach to the bottom
   */
  public boolean isBotest() {
    boolean firstItemBot = false;
    int count = recyclerView.getAdapter().getItemCount();
    int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
        .findLastVisibleItemPosition();
    if (count == 0) {
      return false;
    }
    if (lastVisibleItem >= count - 1) {
      // Turns the adapter position into a child index. With positions 10–19 visible, the last item
      // is child 9.
      View view = recyclerView.getChildAt(
          lastVisibleItem
          -
          ((LinearLayoutManager) recyclerView.getLayoutManager())
          .findFirstVisibleItemPosition()
          );
      if (view != null) {
        firstItemBot = view.getBottom() <= getBottom();
      }
    }
    return firstItemBot;
  }


  RecyclerView.OnScrollListener itemScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView rView, int newState) {
      // When list scrolling comes to rest at an end, a short bounce scrolls toward ±190
      // (spaceTrigger − 10) and reverses.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        log("autoscroll");
        if (isBotest()) {
          smoothScrollTo(getScaleY(), spaceTrigger - 10, ANIMA_DURATION_B, Animation.REVERSE);
        } else if (isTopest()) {
          smoothScrollTo(getScaleY(), -(spaceTrigger - 10), ANIMA_DURATION_B, Animation.REVERSE);
        }
      }
    }
  };
  
  private void log(String msg) {
    // Every message goes to the info log under the "P-T-R" tag.
    Log.i(TAG, msg);
  }
}
