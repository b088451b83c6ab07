/*
 * Loads pages of pitches near the device. Both public methods first ask LocationUtil.getGps for a
 * position, then pass its longitude and latitude to the private search. That search sends
 * RequestSender.searchPitch and forwards the response or the failure to the caller's callback. A
 * plain listing is the same request with an empty search key.
 */
package com.dralatro.module.find.pitch.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.LocationUtil;

public class PitchListModelImpl implements PitchListModel {

	private Context mContext;

	public PitchListModelImpl(Context context) {
		mContext = context;
	}

	@Override
	public void search(final String searchKey, final int pageIndex, final int count, final HttpCallBack<WrappersPitch> searchCallback) {

		LocationUtil.getGps(mContext, new LocationUtil.OnLocationCallBack() {
			@Override
			public void onLocation(BDLocation location, String errorMsg) {
				// Without a position no request is sent, and the caller only gets onError(0).
				if (location == null) {
					searchCallback.onError(0);
					return;
				}
				search(searchKey, location.getLongitude(), location.getLatitude(), pageIndex, count, searchCallback);
			}
		});

	}

	@Override
	public void listPitchs(final int pageIndex, final int count, final HttpCallBack<WrappersPitch> leagueCallBack) {
		LocationUtil.getGps(mContext, new LocationUtil.OnLocationCallBack() {
			@Override
			public void onLocation(BDLocation location, String errorMsg) {
				if (location == null) {
					leagueCallBack.onError(0);
					return;
				}
				// An empty key turns the keyword search into the plain nearby listing.
				search("", location.getLongitude(), location.getLatitude(), pageIndex, count, leagueCallBack);
			}
		});
	}

	/**
	 * Every outcome from this class carries rsTag 0, so the tag does not tell a location failure
	 * from a network failure.
	 */
	private void search(String searchKey, double longitude, double latitude, int pageIndex, int count, final HttpCallBack<WrappersPitch> callBack) {
		RequestSender.searchPitch(mContext, searchKey, longitude, latitude,
				pageIndex, count, new CommonResponseListener<WrappersPitch>() {
					@Override
					protected void handleResponse(WrappersPitch response) {
						callBack.onSuccess(0, response);
					}

					@Override
					protected void handleErr(VolleyError error, NetResponseCode rsTag, String msg) {
						callBack.onError(0);
					}
				});
	}
}
