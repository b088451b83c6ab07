/*
 * Shows short toasts; the two overloads without a Context use App.getAppContext(), so they work
 * where no screen is at hand, and all four end in Toast.makeText with LENGTH_SHORT.
 */
package com.code.space.ss.freekicker.view;

import android.content.Context;
import android.widget.Toast;

import com.code.space.ss.freekicker.app.App;

/**
 * Short toasts from a text or a string resource.
 */
public class ToastUtils {

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(CharSequence text) {
        showToast(App.getAppContext(), text);
    }

    public static void showToast(int resId) {
        showToast(App.getAppContext(), resId);
    }
}
