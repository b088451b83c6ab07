/*
 * Returns a platform android.app.AlertDialog.Builder for the given context.
 */
package com.obmevia.zmtfeeds.util;

import android.content.Context;

/**
 * 系统对话框的入口
 */
public class AlertDialog {

    public static android.app.AlertDialog.Builder newBuilder(Context context) {
        return new android.app.AlertDialog.Builder(context);
    }
}
