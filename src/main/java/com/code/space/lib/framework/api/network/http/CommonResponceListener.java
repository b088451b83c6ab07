package com.code.space.lib.framework.api.network.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 网络请求回调，在主线程执行
 */
public abstract class CommonResponceListener<T> implements Response.ErrorListener {

	protected abstract void handleResponse(T response, GenericRequest<?> request);

	protected abstract void handleErr(VolleyError error, GenericRequest<?> request, NetResponseCode code, String msg);

	/**
	 * Errors of a request that is no GenericRequest come here, without the request.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		handleErr(error, null, NetResponseCode.from(error), GenericRequest.errorText(error));
	}
}
