// Stand-in for Umeng share's (com.umeng.socialize.weixin.controller) UMWXHandler.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
        super(context, appId, appSecret);
    }

    public int getRequestCode() {
        return 10086;
    }
}
