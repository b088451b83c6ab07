package com.dralatro.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.train_plus_tac.model.YouZanLogin;
import com.dralatro.module.login.ActivityNewLogin;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;

/**
 * The shop pages: which links open in the shop, and the shop's sign-in with the app's account.
 */
public class YouzanUtil {

	/** A link carrying the shop marker opens in the shop screen. */
	public static boolean checkYouzanUrl(String url) {
		return !TextUtils.isEmpty(url) && url.contains("xqyouzanmall=xqyouzanmall");
	}

	/**
	 * When the shop asks for sign-in: a signed-in user's shop token is fetched and synced into the
	 * browser; others are sent to login when the shop shows its spinner.
	 */
	public static void youZanLogin(final YouzanBrowser webView, final Activity activity) {
		webView.subscribe(new AbsAuthEvent() {
			@Override
			public void call(Context context, boolean showSpinner) {
				if (App.Quickly.isLogin(activity)) {
					RequestSender.youZanLogin(activity, new CommonResponseListener<YouZanLogin>() {
						@Override
						protected void handleResponse(YouZanLogin response) {
							YouZanLogin.DataBean data = response.getData();
							if (data == null) {
								return;
							}
							YouzanToken token = new YouzanToken();
							token.setAccessToken(data.getAccess_token());
							token.setCookieKey(data.getCookie_key());
							token.setCookieValue(data.getCookie_value());
							webView.sync(token);
						}

						@Override
						protected void handleErr(VolleyError error, NetResponseCode responseCode, String errorMsg) {
						}
					});
				} else if (showSpinner) {
					ActivityNewLogin.startActivityToLogin(activity);
				}
			}
		});
	}
}
