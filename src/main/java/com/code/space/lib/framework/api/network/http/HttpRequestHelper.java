package com.code.space.lib.framework.api.network.http;

import com.code.space.lib.framework.api.base.GenericHelper;

/**
 * 网络请求接口
 */
public interface HttpRequestHelper extends GenericHelper {

	/**
	 * Queues the request; its listener is called on the main thread.
	 */
	void sendRequest(GenericRequest<?> request);

	/**
	 * Keeps a value that goes with every later request (see CommonParams); returns the value kept.
	 */
	String putConstantKey(String key, String value);
}
