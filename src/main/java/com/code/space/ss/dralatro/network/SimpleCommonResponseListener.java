/*
 * Gives CommonResponseListener subclasses a default error handler and leaves success handling to
 * them. A forbidden response code opens LoginAndRegisterActivity; every other error shows the
 * generic network error toast.
 */
package com.code.space.ss.dralatro.network;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.activity.LoginAndRegisterActivity;
import com.code.space.ss.freekicker.view.ToastUtils;

public abstract class SimpleCommonResponseListener<T> extends CommonResponseListener<T> {

    /**
     * Used both to start the login screen and to show the toast, and held for as long as the
     * listener lives.
     */
    private Context context;

    public SimpleCommonResponseListener(Context ctx) {
        this.context = ctx;
    }

    @Override
    protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String alert) {
        if (netResponseCode == NetResponseCode.forbidden) {
            Intent intent = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intent);
        } else {
            ToastUtils.showToast(context, R.string.network_error);
        }
    }
}
