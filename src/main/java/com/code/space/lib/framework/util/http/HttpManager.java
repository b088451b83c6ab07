/*
 * Sends HTTP requests through one Volley queue and stores constant request parameters in the
 * app_http_request preference file. getInstance hands out one shared manager, made once under a
 * class lock. sendRequest builds the queue from the manager's context on its first call, so a
 * context must be available by then. putConstantKey passes PREF_FILE to the preference handler
 * registered with Api, while getConstantKeys reads that same file directly.
 */
package com.code.space.lib.framework.util.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.pref.PreferanceHelper;
import com.code.space.lib.framework.util.AbstractManager;

import java.util.Map;

/**
 * 网络请求管理：一个 Volley 队列；常量参数存在 app_http_request 偏好里
 */
public class HttpManager extends AbstractManager implements HttpRequestHelper {

	static final String PREF_FILE = "app_http_request";

	private static volatile HttpManager instance;

	/**
	 * Volatile, so a thread that sees the queue as non-null outside the lock also sees a fully
	 * built queue.
	 */
	private volatile RequestQueue queue;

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

	private HttpManager() {
	}

	@Override
	public void sendRequest(GenericRequest<?> request) {
		if (queue == null) {
			synchronized (this) {
				if (queue == null) {
					queue = Volley.newRequestQueue(getContext());
				}
			}
		}
		queue.add(request);
	}

	@Override
	public String putConstantKey(String key, String value) {
		((PreferanceHelper) Api.pref.getHandler()).putString(PREF_FILE, key, value);
		// Returns the value it was given, not a value read back from storage.
		return value;
	}

	/**
	 * Every constant key kept so far, as text.
	 */
	public Map<String, String> getConstantKeys() {
		Map<String, String> keys = CollectionBuilder.newHashMap();
		Map<String, ?> all = getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getAll();
		for (Map.Entry<String, ?> e : all.entrySet()) {
			// Entries with a null value are skipped; non-string values come back as their toString
			// text, e.g. a stored boolean true reads as "true".
			if (e.getValue() != null) {
				keys.put(e.getKey(), e.getValue().toString());
			}
		}
		return keys;
	}
}
