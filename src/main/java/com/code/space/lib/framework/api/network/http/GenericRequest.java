/*
 * A Volley request that decodes the body with the header charset. It either delivers the text as
 * is or parses JSON into clazz. Params are merged with the common params and go in the query for
 * GET and DELETE, otherwise in the body through getParams. Success and failure both reach one
 * CommonResponceListener along with this request. Each request gets a serial id and timestamps
 * that dumpLifeCycle logs.
 */
package com.code.space.lib.framework.api.network.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 通用请求：返回的文本按 clazz 解析（clazz 为空或 String 时直接给文本），结果交给 CommonResponceListener
 */
public class GenericRequest<T> extends Request<T> {

	/**
	 * A shared counter, so the first request gets id 1 and ids stay unique across threads.
	 */
	private static final AtomicLong seq = new AtomicLong(0);

	private final long id = seq.incrementAndGet();
	private final CommonResponceListener<T> listener;
	private final Class<T> clazz;
	private final Map<String, Object> params;
	private final long createTime = System.currentTimeMillis();
	/**
	 * Stays zero until a response or error is delivered; dumpLifeCycle then shows pending.
	 */
	private long deliverTime;

	public GenericRequest(int method, String url, CommonResponceListener<T> listener, Class<T> clazz,
			Map<String, Object> params) {
		// The listener is also passed as Volley's error listener, but deliverError is overridden
		// below, so errors reach handleErr with this request.
		super(method, url, listener);
		this.listener = listener;
		this.clazz = clazz;
		this.params = params;
	}

	public long getId() {
		return id;
	}

	/**
	 * Requests without a body (GET, DELETE) carry the params in the query.
	 */
	@Override
	public String getUrl() {
		String url = super.getUrl();
		int method = getMethod();
		// Other methods send the params in the body via getParams instead.
		if (method == Method.GET || method == Method.DELETE) {
			url = appendQuery(url, CommonParams.addCommonParams(params));
		}
		return url;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return CommonParams.addCommonParams(params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		String text;
		try {
			text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name falls back to the platform default charset.
			text = new String(response.data);
		}
		// Any of these three types gets the raw text, so a caller that wants no parsing may pass
		// null.
		if (clazz == null || clazz == String.class || clazz == Object.class) {
			return Response.success((T) text, HttpHeaderParser.parseCacheHeaders(response));
		}
		T result = StringHelper.JsonHelper.fromJson(text, clazz);
		// A null result from fromJson counts as a parse failure, which NetResponseCode maps to
		// unable_to_resolve.
		if (result == null) {
			return Response.error(new ParseError(response));
		}
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(T response) {
		deliverTime = System.currentTimeMillis();
		if (listener != null) {
			listener.handleResponse(response, this);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		// Set here too, so the lifecycle dump reports a duration for failures.
		deliverTime = System.currentTimeMillis();
		if (listener != null) {
			listener.handleErr(error, this, NetResponseCode.from(error), errorText(error));
		}
	}

	public void dumpLifeCycle() {
		L.w("request", id, getMethod(), getUrl(), "created", createTime, "delivered", deliverTime,
				deliverTime > 0 ? (deliverTime - createTime) + "ms" : "pending");
	}

	/**
	 * The body the server sent with the failure, else the error's message.
	 */
	static String errorText(VolleyError error) {
		if (error == null) {
			return "";
		}
		if (error.networkResponse != null && error.networkResponse.data != null) {
			return new String(error.networkResponse.data);
		}
		return error.getMessage() == null ? error.toString() : error.getMessage();
	}

	public static String appendQuery(String url, Map<String, String> query) {
		// Example: appendQuery("a?x=1", {k: "v w"}) gives "a?x=1&k=v+w", because the url already
		// has '?' and URLEncoder turns spaces into plus.
		if (query == null || query.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append(url.indexOf('?') >= 0 ? '&' : '?');
		try {
			boolean first = true;
			for (Map.Entry<String, String> e : query.entrySet()) {
				if (!first) {
					sb.append('&');
				}
				first = false;
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Java requires UTF-8 support, so this is not expected to be reached.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
