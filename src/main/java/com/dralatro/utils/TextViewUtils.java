/*
 * Sets text only when it is non-empty. It returns whether it did, otherwise leaving the old text.
 */
package com.dralatro.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {
    public static boolean setText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            return true;
        }
        return false;
    }
}
