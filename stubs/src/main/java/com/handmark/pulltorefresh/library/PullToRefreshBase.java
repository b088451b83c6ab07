// Stand-in for Android-PullToRefresh's (com.handmark.pulltorefresh.library) PullToRefreshBase: a vertical layout of a loading header, the refreshable view and a loading footer; a drag down at the top or up at the end starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical stack of header, refreshable view and footer. Unlike the library's view, which
 * follows the finger and slides its loading layouts in during the pull, this one does nothing
 * while the drag is in progress. It decides only on ACTION_UP: a vertical move of more than four
 * touch slops, with the view at the matching edge and the mode allowing that edge, calls
 * refresh(). refresh() shows the header or footer with its refreshing label and calls the
 * listener. onRefreshComplete() hides both layouts again, and touches always pass through to the
 * list, so it keeps scrolling.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A header or footer: the current label and, under it, the last-updated label. */
    static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        final TextView label;
        final TextView sub;
        CharSequence pull = "", release = "", refreshing = "";

        LoadingLayout(Context c) {
            super(c);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            label = new TextView(c);
            sub = new TextView(c);
            addView(label);
            addView(sub);
            setVisibility(GONE);
        }

        public void setLastUpdatedLabel(CharSequence s) {
            sub.setText(s);
        }

        public void setPullLabel(CharSequence s) {
            pull = s;
            label.setText(s);
        }

        public void setRefreshingLabel(CharSequence s) {
            refreshing = s;
        }

        public void setReleaseLabel(CharSequence s) {
            // The release label is only stored. Nothing tracks a pull in progress, so this label
            // is never shown, whereas the library shows it once the pull passes the threshold.
            release = s;
        }
    }

    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private float downY;
    private final int slop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first item at its top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last item at its bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> l) {
        listener = l;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> l) {
        listener2 = l;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            public void setLastUpdatedLabel(CharSequence s) {
                if (includeStart) header.setLastUpdatedLabel(s);
                if (includeEnd) footer.setLastUpdatedLabel(s);
            }

            public void setPullLabel(CharSequence s) {
                if (includeStart) header.setPullLabel(s);
                if (includeEnd) footer.setPullLabel(s);
            }

            public void setRefreshingLabel(CharSequence s) {
                if (includeStart) header.setRefreshingLabel(s);
                if (includeEnd) footer.setRefreshingLabel(s);
            }

            public void setReleaseLabel(CharSequence s) {
                if (includeStart) header.setReleaseLabel(s);
                if (includeEnd) footer.setReleaseLabel(s);
            }
        };
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start (as a pull down does). */
    public final void setRefreshing() {
        refresh(true);
    }

    private void refresh(boolean fromStart) {
        refreshing = true;
        LoadingLayout l = fromStart ? header : footer;
        l.label.setText(l.refreshing);
        l.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null) {
            if (fromStart) listener2.onPullDownToRefresh(this);
            else listener2.onPullUpToRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        header.label.setText(header.pull);
        footer.label.setText(footer.pull);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
            float dy = ev.getY() - downY;
            if (dy > slop && mode.showsStart() && isReadyForPullStart()) refresh(true);
            else if (-dy > slop && mode.showsEnd() && isReadyForPullEnd()) refresh(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
