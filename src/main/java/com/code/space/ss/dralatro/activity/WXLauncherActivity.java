/*
 * Signs a user in through QQ or WeChat OAuth with the Umeng social SDK. onCreate reads the "type"
 * extra, sets the hint text, registers the platform handler and posts a delayed message, and the
 * handler then starts OAuth with this activity as the listener. When OAuth completes, the returned
 * token goes to Jnet.netQQRequest. Status 2 opens profile editing with prefilled data. Status 1
 * stores the user id and key, runs the app-launch requests, then fetches messages before opening
 * XunqiuActivity. The static activity field lets other screens close this one.
 */
package com.code.space.ss.dralatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.android.volley.VolleyError;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelMessage;
import com.code.space.ss.dralatro.model.base.ModelWXLogin;
import com.code.space.ss.dralatro.model.base.ModelWXLoginData;
import com.code.space.ss.dralatro.model.wrappers.WrappersMessage;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.freekicker.utilsclass.MessageUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.module.login.ActivityNewEditPersonalInfo;
import com.dralatro.net.Jnet;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.HuanXinUtil;
import com.dralatro.utils.UserEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WXLauncherActivity extends BaseActivity implements SocializeListeners.UMAuthListener {
	/**
	 * doOauthVerify runs through this controller, which is obtained under the "com.umeng.login"
	 * key.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	/**
	 * Taken from the "type" extra. "qq" selects QQ and any other non-null value selects WeChat.
	 */
	private String action=null;
	/**
	 * Set in onCreate and cleared in finish, so it is non-null only while this screen is open.
	 */
	public static WXLauncherActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.wx_launch);

		action = getIntent().getStringExtra("type");
		// Without a type the screen closes at once and no OAuth starts.
		if (action != null) {
			// This starting value is overwritten by both branches below.
			int id = R.string.qq_authing;
			if ("qq".equals(action)) {
				id = R.string.qq_authing;
			} else {
				id = R.string.wx_authing;
			}
			((TextView) findViewById(R.id.auth_hint)).setText(id);

			// 配置需要分享的相关平台
			if ("qq".equals(action)) {
				// QQ授权
				UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(WXLauncherActivity.this,
						"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
				// The platform handler must be added to the SDK before the delayed message starts
				// doOauthVerify.
				qqSsoHandler.addToSocialSDK();
			} else {
				UMWXHandler wxHandler = new UMWXHandler(WXLauncherActivity.this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
				wxHandler.addToSocialSDK();
			}
			// start the OAuth flow after a short delay
			handler.sendEmptyMessageDelayed(0, 500);
		}else{
			finish();
		}
	}

	/**
	 * Any message starts OAuth. The platform is chosen from action by the same rule as in
	 * onCreate.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 授权，qq或者微信
			SHARE_MEDIA platform = (("qq".equals(action)) ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN);
			mController.doOauthVerify(WXLauncherActivity.this, platform, WXLauncherActivity.this);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		super.finish();
		// Cleared after super.finish, so callers that test the static field see null once this
		// screen has closed.
		activity = null;
	}

	/**
	 * Finishes each login or registration screen whose static reference is set, including this
	 * one.
	 */
	private void closeActivities() {
		if (RegisterActivity.activity != null) {
			RegisterActivity.activity.finish();
		}
		if (RegisterCodeActivity.activity != null) {
			RegisterCodeActivity.activity.finish();
		}
		if (RegisterPwdActivity.activity != null) {
			RegisterPwdActivity.activity.finish();
		}
		if (LoginAndRegisterActivity.activity != null) {
			LoginAndRegisterActivity.activity.finish();
		}
		if (LoginActivity.activity != null) {
			LoginActivity.activity.finish();
		}
		if(WXLauncherActivity.activity!=null){
			WXLauncherActivity.activity.finish();
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA arg0) {
		// Cancelling closes the screen without any network request.
		finish();
	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA arg1) {
		// The value stored under "access_token" is passed on as the unionid argument.
		String unionid = bundle.getString("access_token");
		newRegRequest(unionid);
	}

	@Override
	public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
		// Shows the SDK's error message, then closes the screen.
		Toast.makeText(WXLauncherActivity.this, arg0.getMessage(), Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onStart(SHARE_MEDIA arg0) {

	}

	public void newRegRequest(String unionid) {
		Jnet.netQQRequest(this, unionid, new CommonResponseListener<String>() {
			@Override
			protected void handleResponse(String response) {
				ModelWXLogin login = StringHelper.JsonHelper.fromJson(response, ModelWXLogin.class);
				// Status 2 opens profile editing with the user data in a bundle under "data". The
				// bundle's type is always "qq", whichever platform was used.
				if (login.getStatus() == 2) {
					Intent intent = new Intent(WXLauncherActivity.this, ActivityNewEditPersonalInfo.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					ModelWXLoginData data = login.getData();
					Bundle bundle = new Bundle();
					bundle.putString("name", data.getUserName());
					bundle.putString("gender", data.getUserGender());
					bundle.putString("image", data.getRealImage());
					bundle.putString("unionId", data.getOpenid());
					bundle.putString("type","qq");
					intent.putExtra("data", bundle);
					startActivity(intent);
					finish();
				} else if(login.getStatus() == 1) {
					// Status 1 first broadcasts the XunqiuActivity finish action, so an existing
					// instance closes before a new one is opened.
					sendBroadcast(new Intent("com.dralatro.activity.XunqiuActivity.finish"));

					String msg = login.getMsg();
					// The message is comma-separated: id, key, one more part, then an optional
					// HuanXin login value. For example, "42,k1,x,hx" gives uId 42 and key "k1",
					// and logs in to HuanXin with "hx".
					String[] msgParts = msg.split(",");
					String id = msgParts[0];
					String key = msgParts[1];

					int uId = Integer.parseInt(id);
					// The id and key are stored in RequestAtomParam and AccountHelper, and the key
					// is also set as the HTTP constant "Rtoken", so later requests carry it.
					RequestAtomParam.getInstance(WXLauncherActivity.this).set(uId, key);
					AccountHelper accountHelper = (AccountHelper) Api.account.getHandler();
					accountHelper.setUserId(uId);
					accountHelper.setUserAccessToken(key);
					//环信登录
					if(msgParts.length>3 && !TextUtils.isEmpty(msgParts[3])){
						HuanXinUtil.login(msgParts[3]);
					}

					((HttpRequestHelper) Api.http.getHandler()).putConstantKey("Rtoken", key);
					// Navigation waits for appLaunch to run this Runnable, which in turn waits for
					// the message fetch.
					MultiRequestSender.appLaunch(WXLauncherActivity.this, false, new Runnable() {
						@Override
						public void run() {
							MessageUtils.fetchMessage(new CommonResponceListener<WrappersMessage>() {
								@Override
								protected void handleResponse(WrappersMessage response, GenericRequest<?> requester) {
									List<ModelMessage> list = response.getData();
									Intent intent = new Intent(WXLauncherActivity.this, XunqiuActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									// A non-empty message list is saved to SQLite and flagged with
									// hasMsg true.
									if (list.size() > 0) {
										intent.putExtra("hasMsg", true);
										MessageUtils.storeMessageToSqlite(list);
									} else {
										intent.putExtra("hasMsg", false);
									}

									// A "finish" broadcast and a UserEvent built with 20 let other
									// listeners react to the completed login.
									Intent broadcast = new Intent();
									broadcast.setAction("finish");
									sendBroadcast(broadcast);
									EventBus.getDefault().post(new UserEvent(20));
									Toast.makeText(WXLauncherActivity.this, R.string.login_success, Toast.LENGTH_SHORT)
											.show();
									WXLauncherActivity.this.finish();
									startActivity(intent);
								}

								@Override
								protected void handleErr(VolleyError err, GenericRequest<?> requester,
														 NetResponseCode code, String reason) {
									// A failed message fetch still completes the login: it opens
									// XunqiuActivity with hasMsg false, but without the UserEvent
									// and the success toast.
									ToastUtils.showToast(WXLauncherActivity.this, R.string.network_error);
									Intent intent = new Intent(WXLauncherActivity.this, XunqiuActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("hasMsg", false);
									Intent broadcast = new Intent();
									broadcast.setAction("finish");
									sendBroadcast(broadcast);
									WXLauncherActivity.this.finish();
									startActivity(intent);
								}
							});
						}
					});
				}else{
					// Any other status shows the server's message and leaves the screen open.
					toast(""+login.getMsg());
				}
			}

			@Override
			protected void handleErr(com.android.volley.VolleyError err, NetResponseCode code, String reason) {
				// A network error on the login request only shows a toast, and the screen stays
				// open.
				toast(R.string.network_error);
			}
		});
	}
}
