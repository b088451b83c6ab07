/*
 * Builds GenericRequests whose url is Host_URL.HOST plus a relative path. The shorter overloads
 * fill in GET or a null clazz, and all the others lead to the five-argument form.
 */
package com.code.space.lib.framework.api.network.http;

import com.android.volley.Request;
import com.code.space.lib.framework.api.network.Host_URL;

import java.util.Map;

/**
 * 生成请求；path 相对于 Host_URL.HOST，method 为 Volley 的 Request.Method（HttpMethodEnum 的 key）
 */
public class RequestFactory {

	public static <T> GenericRequest<T> getNewRequest(String path, Map<String, Object> params,
			CommonResponceListener<T> listener, Class<T> clazz) {
		return getNewRequest(path, params, listener, clazz, Request.Method.GET);
	}

	public static <T> GenericRequest<T> getNewRequest(String path, Map<String, Object> params,
			CommonResponceListener<T> listener, int method) {
		// With clazz null the response is delivered as raw text, so T should be String.
		return getNewRequest(path, params, listener, null, method);
	}

	public static <T> GenericRequest<T> getNewRequest(String path, Map<String, Object> params,
			CommonResponceListener<T> listener, Class<T> clazz, int method) {
		return new GenericRequest<T>(method, Host_URL.HOST + path, listener, clazz, params);
	}

	public static <T> GenericRequest<T> getNewRequest(String path, Map<String, Object> params,
			CommonResponceListener<T> listener, Class<T> clazz, int method, String customTag) {
		GenericRequest<T> request = getNewRequest(path, params, listener, clazz, method);
		// The tag lets Volley's queue cancel every request carrying it in one cancelAll call.
		request.setTag(customTag);
		return request;
	}
}
