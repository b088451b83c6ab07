/*
 * Sorts a Volley error into three kinds, each with a status number and a message for the user.
 */
package com.code.space.lib.framework.api.network.http;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;

/**
 * 网络请求失败的类别
 */
public enum NetResponseCode {
	forbidden(403, "没有访问权限，请重新登录"),
	unable_to_resolve(-2, "无法解析服务器返回的数据"),
	network_error(-1, "网络错误");

	private final int status;
	private final String msg;

	NetResponseCode(int status, String msg) {
		this.status = status;
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * 401/403 or an auth failure is forbidden, a response that can't be parsed is unable_to_resolve,
	 * anything else network_error.
	 */
	public static NetResponseCode from(VolleyError error) {
		if (error instanceof AuthFailureError) {
			return forbidden;
		}
		if (error instanceof ParseError) {
			return unable_to_resolve;
		}
		// Checked after the type tests, so a ParseError carrying a 403 response is still
		// unable_to_resolve. A null error falls through to network_error.
		if (error != null && error.networkResponse != null
				&& (error.networkResponse.statusCode == 401 || error.networkResponse.statusCode == 403)) {
			return forbidden;
		}
		// Timeouts, missing responses and every other status code end here.
		return network_error;
	}
}
