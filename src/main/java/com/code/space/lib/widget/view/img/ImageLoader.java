/*
 * Loads images from a URL. get wraps the URL in a BitmapRequest and hands it to the HTTP handler
 * registered with Api. The decoded bitmap or the error is then forwarded to the caller's
 * ImageListener. ImageLoader holds no state, so newInstance simply returns a fresh object.
 */
package com.code.space.lib.widget.view.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;

/**
 * 网络图片加载：经 HttpRequestHelper 取图，结果在主线程回调
 */
public class ImageLoader {

	public static ImageLoader newInstance() {
		return new ImageLoader();
	}

	public interface ImageListener {
		void onErrorResponse(VolleyError error, GenericRequest<?> request);

		void onResponse(ImageContainer response, boolean isImmediate);
	}

	public static final class ImageContainer {
		private final Bitmap bitmap;

		ImageContainer(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
	}

	public void get(final String url, final ImageListener listener) {
		((HttpRequestHelper) Api.http.getHandler()).sendRequest(new BitmapRequest(url, new CommonResponceListener<Bitmap>() {
			@Override
			protected void handleResponse(Bitmap response, GenericRequest<?> request) {
				// Passes false for isImmediate on every response; the listener is only ever called
				// from this request callback.
				listener.onResponse(new ImageContainer(response), false);
			}

			@Override
			protected void handleErr(VolleyError error, GenericRequest<?> request, NetResponseCode code, String msg) {
				// The status code and message are dropped; only the raw error and the request
				// reach the listener.
				listener.onErrorResponse(error, request);
			}
		}));
	}

	private static final class BitmapRequest extends GenericRequest<Bitmap> {
		BitmapRequest(String url, CommonResponceListener<Bitmap> listener) {
			// Params are null, and getUrl below returns the URL exactly as given, with no host
			// prefix or query added.
			super(Request.Method.GET, url, listener, Bitmap.class, null);
		}

		@Override
		public String getUrl() {
			return getOriginUrl();
		}

		@Override
		protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
			// The whole body is decoded at full size. Bytes that cannot be decoded give null,
			// which becomes a ParseError so that the listener's error path runs.
			Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
			if (bitmap == null) {
				return Response.error(new ParseError(response));
			}
			// Cache headers from the response decide how Volley may cache this entry.
			return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
		}
	}
}
