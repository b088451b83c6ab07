/*
 * Each constant is a server path. getUrl joins a given host to that path and appends the common
 * request params as an encoded query.
 */
package com.code.space.lib.framework.api.network;

import com.code.space.lib.framework.api.network.http.CommonParams;
import com.code.space.lib.framework.api.network.http.GenericRequest;

import java.util.Map;

/**
 * 服务器地址
 */
public enum Host_URL {
	upload_image("apis/utils/upload");

	public static final String HOST = "http://203.0.113.1:80/free_kicker/";

	private final String path;

	Host_URL(String path) {
		this.path = path;
	}

	/**
	 * host + path, with the common params and params in the query.
	 */
	public String getUrl(String host, Map<String, Object> params) {
		// No slash is added between host and path, so the host needs its own trailing one, as HOST
		// has.
		return GenericRequest.appendQuery(host + path, CommonParams.addCommonParams(params));
	}
}
