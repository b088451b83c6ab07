package com.code.space.lib.framework.util.http;

import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.util.AbstractManager;

public class HttpManager extends AbstractManager implements HttpRequestHelper {

	private static volatile HttpManager instance;

	public static HttpManager getInstance() {
		if (instance == null) {
			synchronized (HttpManager.class) {
				if (instance == null) {
					instance = new HttpManager();
				}
			}
		}
		return instance;
	}
}
