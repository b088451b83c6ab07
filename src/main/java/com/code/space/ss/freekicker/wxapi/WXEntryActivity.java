/*
 * Handles WeChat SDK results delivered to this activity. onCreate passes the launch intent to the
 * shared WXUtils API. Its handler first posts a UserEvent for the result code, and on success
 * sends a broadcast if the user is logged in. For an auth or share response that failed, it shows
 * a toast and finishes. A successful auth response sends its code to account/wxLogin. Depending on
 * the returned status, it opens the profile screen, or it saves the credentials and chains
 * appLaunch, a message fetch and openMainScreen, or it shows the server message.
 */
package com.code.space.ss.freekicker.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.device.DeviceHelper;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.android.volley.VolleyError;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.activity.WXLauncherActivity;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMessage;
import com.code.space.ss.dralatro.model.base.ModelWXLogin;
import com.code.space.ss.dralatro.model.base.ModelWXLoginData;
import com.code.space.ss.dralatro.model.wrappers.WrappersMessage;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.freekicker.utilsclass.MessageUtils;
import com.code.space.ss.dralatro.utilsclass.WXUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.module.login.ActivityNewEditPersonalInfo;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.HuanXinUtil;
import com.dralatro.utils.UserEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信认证和用户认证和分享处理
 */
public class WXEntryActivity extends BaseActivity {
	private static final String TAG = "WXEntryActivity";
	
	/**
	 * This action is broadcast for any ERR_OK response while the user is logged in, including auth
	 * responses as well as shares.
	 */
	public static final String WXSHARE_SUCCESS_RECEVER = "wxshare_success_recever";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WXUtils.getApi(getApplicationContext()).handleIntent(getIntent(), new IWXAPIEventHandler() {

			@Override
			public void onReq(BaseReq req) {
				Log.v("WXEntryActivity", "微信请求");
			}

			@Override
			public void onResp(BaseResp resp) {

				Log.e(TAG, "baseResp.transaction :"+resp.transaction);
				
				// 微信请求
				Log.v(TAG, "微信请求结果");
				
				Intent intent = new Intent();
				
				// Each result code maps to its own UserEvent code, and resp.transaction is passed
				// along so subscribers can match the event to their request. Codes not listed fall
				// to the default case.
				switch(resp.errCode) {
		        case BaseResp.ErrCode.ERR_OK:
		        	// This event is posted before the response type is checked, so it fires for
		        	// auth and share successes alike.
		        	EventBus.getDefault().post(new UserEvent(5, resp.transaction));
		        	Log.e(TAG, "### 微信分享成功.");
		        	if (App.Quickly.isLogin(getApplicationContext())) {
		        		intent.setAction(WXSHARE_SUCCESS_RECEVER);
			        	WXEntryActivity.this.sendBroadcast(intent);
		        	}
		            break;
		        case BaseResp.ErrCode.ERR_USER_CANCEL:
		        	EventBus.getDefault().post(new UserEvent(4, resp.transaction));
		        	Log.e(TAG, "### 微信分享取消");
		            break;
		        case BaseResp.ErrCode.ERR_AUTH_DENIED:
		        	EventBus.getDefault().post(new UserEvent(3, resp.transaction));
		        	Log.e(TAG, "### 微信认证被否决");
		            break;
		        case BaseResp.ErrCode.ERR_SENT_FAILED:
		        	EventBus.getDefault().post(new UserEvent(6, resp.transaction));
		        	Log.e(TAG, "### 微信发送失败.");
		        	break;
		        case BaseResp.ErrCode.ERR_UNSUPPORT:
		        	EventBus.getDefault().post(new UserEvent(7, resp.transaction));
		        	Log.e(TAG, "### 不支持的操作.");
		        	break;
		        case -1:
		        	EventBus.getDefault().post(new UserEvent(2, resp.transaction));
		        	Log.e(TAG, "### 一般错误");
		        	break;
		        default:
		        	EventBus.getDefault().post(new UserEvent(8, resp.transaction));
		        	Log.e(TAG, "### 微信发送 -- 未知错误.");
		            break;
		        }
				
				// On failure, an auth response and a share response each show a toast and
				// finish. The return skips the login exchange in both cases.
				if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
					if (resp instanceof SendAuth.Resp) {
						Toast.makeText(WXEntryActivity.this, R.string.auth_fail, Toast.LENGTH_SHORT).show();
						WXEntryActivity.this.finish();
					} else if (resp instanceof SendMessageToWX.Resp) {
						Toast.makeText(WXEntryActivity.this, R.string.auth_fail, Toast.LENGTH_SHORT).show();
						WXEntryActivity.this.finish();
					}
					return;
				}
				
				if (resp instanceof SendAuth.Resp) {
					// The one-time auth code from the SendAuth response and the device serial
					// number are the only request parameters.
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("code", ((SendAuth.Resp) resp).code);
					params.put("deviceId",((DeviceHelper) Api.device.getHandler()).getSerialNumber());
					// On a reply, handleResponse runs. On a request failure, handleErr shows a
					// network error toast and closes this screen.
					getNetworkResponseGood("account/wxLogin", params, null,
							new CommonResponceListener<String>() {
								@Override
								protected void handleResponse(String resp,
										GenericRequest<?> request) {
									
									ModelWXLogin model = StringHelper.JsonHelper.fromJson(resp, ModelWXLogin.class);
									// Status 2 forwards the WeChat profile fields (name, gender,
									// image, unionid) in a "data" bundle to the personal info
									// editor. It then closes this screen and any live
									// WXLauncherActivity instance, so neither stays on the back
									// stack.
									if (model.getStatus() == 2) {
										Intent intent = new Intent(WXEntryActivity.this,ActivityNewEditPersonalInfo.class);
										ModelWXLoginData mData = model.getData();
										Bundle bundle = new Bundle();
										bundle.putString("name", mData.getUserName());
										bundle.putString("gender", mData.getUserGender());
										bundle.putString("image", mData.getRealImage());
										bundle.putString("unionId", mData.getUnionid());
										bundle.putString("type", "wechat");
										intent.putExtra("data", bundle);
										WXEntryActivity.this.startActivity(intent);
										finish();
                                        if (WXLauncherActivity.activity!=null) {
                                            WXLauncherActivity.activity.finish();
                                        }
										
									} else if (model.getStatus() == 1) {
		                                // Status 1 sends the XunqiuActivity finish action first.
		                                // The new main screen is only started later, from the
		                                // message callback.
		                                Intent _intent = new Intent("com.dralatro.activity.XunqiuActivity.finish");
		                                sendBroadcast(_intent);
		                                
		                                //获取用户id和token
										String info[] = model.getMsg().split(",");
										
										// The message is a comma-separated list. For example,
										// "42,abc,x,hx42" gives userId 42, token "abc", and a
										// HuanXin login with "hx42".
										String uid = info[0];
										String token = info[1];
										
										int userId = Integer.parseInt(uid);
										
										//保存userId和token
										AccountHelper accountHelper = ( AccountHelper) Api.account.getHandler();
										// The id and token are stored in three places:
										// AccountHelper, the constant "Rtoken" key of the HTTP
										// helper, and RequestAtomParam.
										accountHelper.setUserId(userId);
										accountHelper.setUserAccessToken(token);

										((HttpRequestHelper)Api.http.getHandler()).putConstantKey("Rtoken", token);
										
										RequestAtomParam atomParam = RequestAtomParam.getInstance(WXEntryActivity.this);
										atomParam.set(userId, token);

										//有环信id时登录环信
										if (info.length>=4&&!TextUtils.isEmpty(info[3])) {
											// This runs only when a fourth, non-empty field is
											// present. With "42,abc" the HuanXin login is skipped.
											HuanXinUtil.login(info[3]);
										}
										
										// The message fetch is started from the Runnable, so it
										// runs only once appLaunch invokes that callback.
										MultiRequestSender
												.appLaunch(
														WXEntryActivity.this,
														false,
														new Runnable() {
									
															@Override
															public void run() {
																MessageUtils.fetchMessage(new CommonResponceListener<WrappersMessage>(){

																	@Override
																	protected void handleResponse(
																			WrappersMessage resp,
																			GenericRequest<?> request) {
																		List<ModelMessage> datas = resp.getData();
						                                    			   Intent intent = new Intent(WXEntryActivity.this,XunqiuActivity.class);
						                                    			   // When messages were returned, they are saved to
						                                    			   // SQLite and hasMsg is set to true. When the list is
						                                    			   // empty, nothing is stored and hasMsg is false.
						                                    			   if (datas.size()>0) {
						                                    				   intent.putExtra("hasMsg",true);
						                                    				   MessageUtils.storeMessageToSqlite(datas);
						                                    			   } else {
						                                    				   intent.putExtra("hasMsg",false);
						                                    			   }
						                                    	            
						                                    	            Toast.makeText(WXEntryActivity.this,
						                                                            R.string.login_success
						                                                            , Toast.LENGTH_SHORT).show();
						                                    	            
																			openMainScreen(intent);
																	}
																	
																	@Override
																	protected void handleErr(
																			VolleyError err,
																			GenericRequest<?> request,
																			NetResponseCode stateCode, String resp) {
																		// On fetch failure a toast is shown and the main
																		// screen opens without messages.
																		ToastUtils.showToast(WXEntryActivity.this, R.string.network_error);
																		Intent intent = new Intent(WXEntryActivity.this,XunqiuActivity.class);
																		intent.putExtra("hasMsg",false);
																		openMainScreen(intent);
																	}
																	
																});
															}
														});
										
									} else {
										// Any other status only shows the server message. This
										// activity is not finished in that case, so it stays open.
										Toast.makeText(WXEntryActivity.this,model.getMsg()
												, Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								protected void handleErr(VolleyError err,
										GenericRequest<?> request,
										NetResponseCode stateCode, String resp) {
									ToastUtils.showToast(WXEntryActivity.this, R.string.network_error);
									WXEntryActivity.this.finish();
								}
					}, 1);
				} else if (resp instanceof SendMessageToWX.Resp) {
					// A successful share needs no further work, so the screen simply closes.
					WXEntryActivity.this.finish();
				}
			}
		});
	}

	/** Sends "finish" so that earlier screens close first, opens the main screen and closes the sign-in screens. */
	private void openMainScreen(Intent intent) {
		Intent _intent = new Intent();
		_intent.setAction("finish");
		sendBroadcast(_intent);
		startActivity(intent);
		if (WXLauncherActivity.activity!=null) {
			WXLauncherActivity.activity.finish();
		}
		// The "finish" broadcast goes out before the main screen starts, so the newly opened
		// screen does not receive it from this call.
		finish();
	}
}
