// Stand-in for the Youzan SDK's (com.youzan.androidsdk) YouzanSDK: signing out clears the web view cookies.
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

public class YouzanSDK {
    public static void userLogout(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
