/*
 * Callback pair for AndPermission.start: success carries the granted permissions, failure carries
 * those still denied, and both get the request code.
 */
package com.obmevia.zmtfeeds.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
