/*
 * Uploads one file as a raw octet-stream body; the whole file is read when the request is built.
 * The parameters, plus the common ones that CommonParams adds, go into the query string each time
 * the URL is asked for, not into the body. The retry policy sets a 30-second timeout with no
 * retries, so a timed-out upload fails instead of being sent again.
 */
package com.code.space.lib.framework.util.volley.toolbox.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.code.space.lib.framework.api.network.Host_URL;
import com.code.space.lib.framework.api.network.http.CommonParams;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.tools.FileHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 上传一个文件：请求体是文件的原始字节，参数放在地址里；path 相对于 Host_URL.HOST
 */
public class PushContentRequest extends GenericRequest<String> {

	private final byte[] content;
	/**
	 * Kept for getUrl, which adds the common parameters on top of these.
	 */
	private final Map<String, Object> params;

	/**
	 * Reads the whole file now, so a missing or unreadable file throws here.
	 */
	public PushContentRequest(int method, String path, File file, CommonResponceListener<String> listener,
			Map<String, Object> params) throws IOException {
		super(method, Host_URL.HOST + path, listener, String.class, params);
		this.params = params;
		this.content = FileHelper.readBinaryFile(file);
		setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
	}

	@Override
	public String getUrl() {
		return appendQuery(getOriginUrl(), CommonParams.addCommonParams(params));
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return content;
	}

	@Override
	public String getBodyContentType() {
		return "application/octet-stream";
	}
}
