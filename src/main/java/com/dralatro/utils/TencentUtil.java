/*
 * Creates one shared Tencent SDK instance on first call. Later calls return it, whatever activity
 * they pass.
 */
package com.dralatro.utils;

import android.app.Activity;

import com.tencent.tauth.Tencent;

public class TencentUtil {
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    private static Tencent mTencent;

    public static Tencent getInstance(Activity activity) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("", activity);
        }
        return mTencent;
    }
}
