package com.code.space.lib.framework.api.network.http;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.util.http.HttpManager;

import java.util.Map;

/**
 * 每个请求都带的参数
 */
public class CommonParams {

	/**
	 * The constant keys put through HttpRequestHelper.putConstantKey, then params over them; values
	 * as text, null as "".
	 */
	public static Map<String, String> addCommonParams(Map<String, Object> params) {
		Map<String, String> all = CollectionBuilder.newHashMap();
		all.putAll(((HttpManager) Api.http.getHandler()).getConstantKeys());
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				all.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
			}
		}
		return all;
	}
}
