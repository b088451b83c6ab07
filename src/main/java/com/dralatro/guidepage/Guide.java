/*
 * Dims an activity's whole decor view except for a hole, square or rounded, around one target
 * view, and places the builder's component views around that hole. show measures the hole once
 * from the target's position and size plus padding. It tags each inflated view with its Component
 * so MaskView.onLayout can read it, then attaches the mask. dismiss detaches it. mask is the only
 * state and stays non-null from show until dismiss, so a repeated show is ignored and a dismiss
 * without show does nothing.
 */
package com.dralatro.guidepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A mask over the whole window with a hole around the target view and the components placed
 * beside the hole. A tap on the mask dismisses it.
 */
public class Guide {
    private final GuideBuilder builder;
    /**
     * Chooses window coordinates (true) or screen coordinates for the hole. It is read only inside
     * show, so changing it while the mask is shown has no effect until the next show.
     */
    private boolean shouldCheckLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setShouldCheckLocInWindow(boolean set) {
        shouldCheckLocInWindow = set;
    }

    /**
     * The target must be non-null and already laid out, because its location and size are read
     * here; a view with zero size gives a hole of just the padding.
     */
    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity, targetRect());
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : builder.components) {
            View view = c.getView(inflater);
            // onLayout casts each child's tag back to Component, so every child added to the mask
            // needs one.
            view.setTag(c);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Setting a click listener also makes the mask clickable, so it takes taps instead of
        // passing them to the views beneath.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    /**
     * mask is cleared before onDismiss runs, so calling show from that callback builds a new mask.
     */
    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private Rect targetRect() {
        View target = builder.targetView;
        int[] loc = new int[2];
        if (shouldCheckLocInWindow) {
            target.getLocationInWindow(loc);
        } else {
            target.getLocationOnScreen(loc);
        }
        // Example: a target at (100, 200), 50 by 40, with padding 8 gives Rect(92, 192, 158, 248).
        int p = builder.padding;
        return new Rect(loc[0] - p, loc[1] - p, loc[0] + target.getWidth() + p, loc[1] + target.getHeight() + p);
    }

    private class MaskView extends FrameLayout {
        private final Rect target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context, Rect target) {
            super(context);
            this.target = target;
            // ViewGroups skip onDraw by default; without this line the dim would never be painted.
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            // EVEN_ODD leaves unfilled the area covered by both the full rectangle and the target
            // rectangle, which is what cuts the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left;
                int top;
                // Example with the hole above: a 100 by 30 child anchored bottom with fit centre
                // gets left (92 + 158 - 100) / 2 = 75 and top 248.
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        left = target.left - w;
                        top = fit(c, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        left = fit(c, target.left, target.right, w);
                        top = target.top - h;
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = target.right;
                        top = fit(c, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_BOTTOM:
                        left = fit(c, target.left, target.right, w);
                        top = target.bottom;
                        break;
                    default:
                        left = fit(c, target.left, target.right, w);
                        top = fit(c, target.top, target.bottom, h);
                        break;
                }
                // Offsets are in dp: 10 at density 2 moves the child 20 px, and the cast drops any
                // fraction.
                left += (int) (c.getXOffset() * density);
                top += (int) (c.getYOffset() * density);
                child.layout(left, top, left + w, top + h);
            }
        }

        private int fit(Component c, int start, int end, int size) {
            switch (c.getFitPosition()) {
                case Component.FIT_CENTER:
                    return (start + end - size) / 2;
                case Component.FIT_END:
                    return end - size;
                default:
                    return start;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // With overlayTarget set, no hole is added and the target is dimmed like the rest of
            // the window.
            if (!builder.overlayTarget) {
                float corner = builder.corner;
                path.addRoundRect(new RectF(target), corner, corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
