/*
 * Adds or removes a pitch from favorites by sending RequestSender's add or delete request, with
 * the pitch id as a string and the context given at construction. Both calls share one listener
 * that turns any response into onSuccess(0, response) and any error into onError(0).
 */
package com.dralatro.module.find.pitch.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.net.HttpCallBack;

public class PitchFavoriteModelImpl implements PitchFavoriteModel {

	private Context mContext;

	public PitchFavoriteModelImpl(Context context) {
		mContext = context;
	}

	/**
	 * Static and stateless: it captures only the callback, and the error details are dropped.
	 */
	private static CommonResponseListener<DataWrapper> listener(final HttpCallBack<DataWrapper> callBack) {
		return new CommonResponseListener<DataWrapper>() {
			@Override
			protected void handleResponse(DataWrapper response) {
				callBack.onSuccess(0, response);
			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode rsTag, String msg) {
				callBack.onError(0);
			}
		};
	}

	@Override
	public void favorite(int pitchId, HttpCallBack<DataWrapper> callBack) {
		RequestSender.addPitchFavorite(mContext, String.valueOf(pitchId), listener(callBack));
	}

	@Override
	public void unFavorite(int pitchId, HttpCallBack<DataWrapper> callBack) {
		RequestSender.delPitchFavorite(mContext, String.valueOf(pitchId), listener(callBack));
	}
}
