/*
 * Fluent builder for runtime permission checks. with() binds an activity, requestCode, permission
 * and callback set fields, and start() runs the check. start splits the requested permissions into
 * granted and denied. If none are denied it reports onSucceed with the granted list. Otherwise it
 * asks the system for only the denied ones and at once reports onFailed with that list, so the
 * user's answer comes later through the activity's own permission-result callback under the same
 * request code.
 */
package com.obmevia.zmtfeeds.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授予时回调成功，否则向系统申请未授予的权限并回调失败
 */
public class AndPermission {
    private final Activity activity;
    private int requestCode;
    /**
     * Empty by default, so start() without a permission() call reports success with an empty
     * granted list.
     */
    private String[] permissions = new String[0];
    private PermissionListener listener;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // Also taken when no permissions were given.
        if (denied.isEmpty()) {
            if (listener != null) {
                listener.onSucceed(requestCode, granted);
            }
            return;
        }
        // Only the denied permissions are requested.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        if (listener != null) {
            listener.onFailed(requestCode, denied);
        }
    }
}
