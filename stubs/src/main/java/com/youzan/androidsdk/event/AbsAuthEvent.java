// Stand-in for the Youzan SDK's (com.youzan.androidsdk.event) AbsAuthEvent: the shop page asks for the user's sign-in.
package com.youzan.androidsdk.event;

import android.content.Context;

import org.json.JSONObject;

public abstract class AbsAuthEvent implements Event {
    public final String subscribe() {
        return "getUserInfo";
    }

    public final void call(Context context, String data) {
        boolean spinner = false;
        try {
            spinner = new JSONObject(data == null || data.isEmpty() ? "{}" : data).optBoolean("needLogin");
        } catch (Exception e) {
            spinner = false;
        }
        call(context, spinner);
    }

    public abstract void call(Context context, boolean showSpinner);
}
