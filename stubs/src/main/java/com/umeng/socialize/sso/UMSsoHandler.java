// Stand-in for Umeng share's (com.umeng.socialize.sso) UMSsoHandler: a platform's sign-in handler.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.controller.UMServiceFactory;

public abstract class UMSsoHandler {
    protected final Context context;
    protected final String appId;
    protected final String appKey;

    protected UMSsoHandler(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    /** The request code of this platform's sign-in screen. */
    public abstract int getRequestCode();

    public void addToSocialSDK() {
        UMServiceFactory.getConfig().setSsoHandler(this);
    }

    /** The platform app would answer here; with no app on the device there is nothing to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
