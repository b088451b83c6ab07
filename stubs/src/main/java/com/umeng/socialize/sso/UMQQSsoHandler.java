// Stand-in for Umeng share's (com.umeng.socialize.sso) UMQQSsoHandler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }

    public int getRequestCode() {
        return 5658;
    }
}
