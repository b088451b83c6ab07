/*
 * Lazily creates one shared WeChat API handle registered under APP_ID and uses it to request
 * login. requstAuth sends a SendAuth request with user-info scope if WeChat is installed,
 * otherwise shows a toast and sends nothing.
 */
package com.code.space.ss.dralatro.utilsclass;

import android.content.Context;
import android.widget.Toast;

import com.code.space.ss.dralatro.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXUtils {
	public final static String APP_ID = "YOUR_WECHAT_APP_ID";
	public final static String TRANSACTION = "wx_share";
	public final static String TRANSACTION_TIMELINE = "wx_timeline";
	public final static String TRANSACTION_SESSION = "wx_session";

	private static IWXAPI api;

	/**
	 * Only the first call's context creates the handle; later calls return it whatever context
	 * they pass.
	 */
	public static IWXAPI getApi(Context context) {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, APP_ID, true);
			api.registerApp(APP_ID);
		}
		return api;
	}

	public static void requstAuth(Context context) {
		// Called to fill the api field, which the following lines read directly.
		getApi(context);
		SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
		req.state = "xuqiu";
		// 判断是否安装微信，若安装则拉起微信进行授权
		boolean b = api.isWXAppInstalled();
		if (!b) {
			// 没有安装微信
			Toast.makeText(context, R.string.install_wechat, Toast.LENGTH_LONG)
					.show();
			return;
		}
		api.registerApp(APP_ID);
		api.sendReq(req);
	}
}
