/*
 * Base CommonResponseListener with defaults. handleErr sends the status and message to L.e under
 * TAG, handleResponse does nothing, and a helper shows the same text as a toast. Subclasses
 * override only what they need.
 */
package com.dralatro.listener;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.utils.L;

public class SimpleResponseListener<T> extends CommonResponseListener<T> {

    private static final String TAG = "SimpleResponseListener";

    @Override
    protected void handleErr(VolleyError error, NetResponseCode responseCode, String content) {
        L.e(TAG, "status:" + responseCode.getStatus() + "\tmsg:"
                + responseCode.getMsg());
    }

    /**
     * This helper is not an override here. It toasts the status and message in the log's format,
     * for example "status:404", a tab, then "msg:" and the message.
     */
    protected void showErrorMessage(VolleyError error, NetResponseCode state, String msg) {
        ToastUtils.showToast("status:" + state.getStatus() + "\tmsg:" + state.getMsg());
    }

    /**
     * 接收返回数据的方法.
     */
    @Override
    protected void handleResponse(T response) {

    }
}
