package com.code.space.ss.dralatro.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;

/**
 * The answer listener of NewRequest: the parsed answer goes to handleResponse (also when handed
 * on through onResponse), a failed request to handleErr with the lib's NetResponseCode for it.
 */
public abstract class CommonResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {

    protected abstract void handleResponse(T response);

    protected abstract void handleErr(VolleyError error, NetResponseCode responseCode, String errorMsg);

    @Override
    public void onResponse(T response) {
        handleResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handleErr(error, NetResponseCode.from(error), error == null ? "" : error.getMessage());
    }
}
