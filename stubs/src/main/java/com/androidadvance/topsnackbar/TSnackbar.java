// Stand-in for TopSnackbar's (com.androidadvance.topsnackbar) TSnackbar: a bar with a message shown at the top of the screen for a while; its text view has the id "snackbar_text" when the app's resources define one.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TSnackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final TextView text;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence message, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context c = parent.getContext();
        view = new FrameLayout(c);
        text = new TextView(c);
        int id = c.getResources().getIdentifier("snackbar_text", "id", c.getPackageName());
        if (id != 0) text.setId(id);
        text.setText(message);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Shows in the nearest FrameLayout-like parent (the content view), as the real bar does. */
    public static TSnackbar make(View view, CharSequence message, int duration) {
        ViewGroup p = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FrameLayout) {
                p = (ViewGroup) v;
                if (v.getId() == android.R.id.content) break;
            }
        }
        if (p == null) p = (ViewGroup) view.getRootView();
        return new TSnackbar(p, message, duration);
    }

    /**
     * Ignores the color, unlike TopSnackbar's TSnackbar, which sets it on the bar's action button;
     * this stub has no action button.
     */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    public TSnackbar setMaxWidth(int width) {
        text.setMaxWidth(width);
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (view.getParent() == null) parent.addView(view);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration == LENGTH_LONG ? 2750 : 1500);
    }

    public void dismiss() {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
