/*
 * Presents a phone-and-password login screen, hashes the password with SHA-1 and sends it through
 * RequestSender.netLogin. On a status-0 reply, the message is split into a user ID and a token,
 * which are stored in RequestAtomParam, the account helper and the HTTP helper before
 * MultiRequestSender.appLaunch runs. The appLaunch callback fetches messages and opens
 * XunqiuActivity, passing whether any messages arrived. It then closes the previous main screen,
 * the caller given to startActivityToLogin, and this screen. The static activity field lets other
 * screens reach the live instance and is cleared in finish.
 */
package com.code.space.ss.dralatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.android.volley.VolleyError;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelMessage;
import com.code.space.ss.dralatro.model.wrappers.WrappersMessage;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.utilsclass.EditTextUtil;
import com.code.space.ss.freekicker.utilsclass.MessageUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.net.RequestAtomParam;

import java.util.List;

public class LoginActivity extends BaseActivity {
/**
 * Set only by startActivityToLogin; after login completes, the screen it names is cast to Activity
 * and finished, so callers must pass an Activity.
 */
static Context contextFrom;
	public static  Activity  activity = null;
	TextView all_top3_title;
	ImageButton  all_top3_back;
	TextView login_regist;
	Button login_login_btn;
	EditText login_phone;
	EditText login_pass;
	ImageButton  login_phone_delete;
	ImageButton  login_pass_delete;
	private TextView reset;
	/**
	 * Filled from the server reply in netLogin: userID is the text before the comma, Token the
	 * text after it.
	 */
	String userID = "";
	String Token = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		activity = this;
		init();
	}
	
	@Override
	public void finish() {
		super.finish();
		activity = null;
	}


	/**
	 * Binds the layout's views and wires every click handler; it must run after setContentView,
	 * since findViewById reads the inflated layout.
	 */
	private void init() {

		all_top3_back = (ImageButton) findViewById(R.id.all_top3_back);
		all_top3_title = (TextView) findViewById(R.id.all_top3_title);
		reset=(TextView) findViewById(R.id.login_forget_btn);
		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(LoginActivity.this,ResetActivity.class);
				startActivity(intent);
			}
		});
		all_top3_title.setText("登录");
		all_top3_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LoginActivity.this.finish();
			}
		});
		login_regist = (TextView) findViewById(R.id.login_regist);
		login_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,
						RegisterActivity.class));
				// Registration replaces this screen rather than stacking on top of it, so going
				// back from registration does not return here.
				finish();
			}
		});
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_pass = (EditText) findViewById(R.id.login_pass);
		login_phone_delete = (ImageButton) findViewById(R.id.login_phone_delete);
		login_pass_delete = (ImageButton) findViewById(R.id.login_pass_delete);
		login_login_btn = (Button) findViewById(R.id.login_login_btn);
		login_phone.addTextChangedListener(EditTextUtil.mTextWatcher);
		login_phone_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login_phone.setText("");
			}
		});
		login_pass_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login_pass.setText("");
			}
		});
		// Both third-party buttons open WXLauncherActivity, and the "type" extra, "wechat" or
		// "qq", tells it which provider was chosen.
		findViewById(R.id.reg_wechat).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
				WXLauncherActivity.class);
				intent.putExtra("type", "wechat");
				startActivity(intent);
			}
		});
		findViewById(R.id.reg_qq).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
				WXLauncherActivity.class);
				intent.putExtra("type", "qq");
				startActivity(intent);
			}
		});
		login_login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
					// The phone text is checked against a length of 11 with the label "手机号"; if
					// the check fails, nothing is sent and no dialog is shown.
					if (!EditTextUtil.checkEditText(LoginActivity.this,
							login_phone.getText().toString(),
							11, "手机号")) {
						return;
					}
					loadingDialogCreate();
						netLogin();
			}
		});
	}
	/**
	 * Opens the login screen from any screen and remembers that screen in contextFrom, so it can
	 * be closed once login finishes.
	 */
	public static void startActivityToLogin(Context fromContext){
		contextFrom = fromContext;
		contextFrom.startActivity(new Intent(contextFrom, LoginActivity.class));
	}
	/**
	 * 关闭主界面 XunqiuActivity
	 */
	public void finishAllActivity() {
		// Reads and then clears XunqiuActivity's static instance, so a second call does nothing.
		if(XunqiuActivity.activity != null){
			XunqiuActivity.activity.finish();
			XunqiuActivity.activity = null;
		}
	}

	private void netLogin() {

		// Only the SHA-1 hash of the password text is sent; the phone number goes out as typed.
		String encryptedPass = StringHelper.HashHandler.getHashValue(login_pass.getText().toString(),
				StringHelper.HashHandler.HashMethod.sha1);

		RequestSender.netLogin(
								this,
								login_phone.getText().toString(),
								encryptedPass,
								new CommonResponseListener<DataWrapper>(){
									@Override
									protected void handleResponse(DataWrapper result) {
										// Status 0 marks success; every other status is reported
										// to the user as a wrong account or password.
										if (result.getStatus() == 0) {
											// 返回内容格式为 "用户ID,Token"
											String[] tem = result.getMsg()
													.split(",");
											userID = tem[0];
											// A reply without a comma splits into a single
											// element, so there is no token and login stops here.
											if (tem.length == 1) {
												ToastUtils.showToast(LoginActivity.this,
														"身份认证失败");
												loadingDialogCreate();
												return;
											}
											Token = tem[1];
											// For example, a message "42,abc" gives id 42 and
											// token "abc".
											int id = Integer.parseInt(userID);
											RequestAtomParam.getInstance(LoginActivity.this).set(id, Token);

											// The same id and token are stored in three places,
											// and the HTTP helper also registers the token under
											// the constant key "Rtoken".
											AccountHelper accountHelper = (AccountHelper) Api.account.getHandler();
											accountHelper.setUserId(id);
											accountHelper.setUserAccessToken(Token);
											((HttpRequestHelper)Api.http.getHandler()).putConstantKey("Rtoken", Token);

											if(LoginAndRegisterActivity.activity != null){
												LoginAndRegisterActivity.activity.finish();
											}
											// Navigation waits for two steps: the runnable passed
											// to appLaunch starts the message fetch, and only that
											// fetch's callbacks open XunqiuActivity.
											MultiRequestSender.appLaunch(LoginActivity.this, false, new Runnable() {
												@Override
												public void run() {
													MessageUtils.fetchMessage(new CommonResponceListener<WrappersMessage>(){

														@Override
														protected void handleResponse(WrappersMessage result, GenericRequest<?> originalRequest) {
															List<ModelMessage> infos = result.getData();
															Intent intent = new Intent(LoginActivity.this, XunqiuActivity.class);
															// Fetched messages are saved to SQLite and hasMsg is
															// set true; an empty list only sets hasMsg to false.
															if (infos.size() > 0) {
																intent.putExtra("hasMsg", true);
																MessageUtils.storeMessageToSqlite(infos);
															} else{
																intent.putExtra("hasMsg", false);
															}
															Toast.makeText(
																	LoginActivity.this,
																	R.string.login_success,
																	Toast.LENGTH_SHORT)
																	.show();
															// The new main screen starts before the old one, the
															// calling screen and this one are finished.
															startActivity(intent);
															finishAllActivity();
															if (contextFrom != null)
																((Activity) contextFrom).finish();
															loadingDialogCreate();
															finish();
														}

														@Override
														protected void handleErr(VolleyError volleyError, GenericRequest<?> originalRequest, NetResponseCode errorCode, String errText) {
															// A failed message fetch still completes login:
															// after a network-error toast, the user reaches
															// XunqiuActivity with hasMsg false.
															ToastUtils.showToast(LoginActivity.this, R.string.network_error);
															Intent intent = new Intent(LoginActivity.this, XunqiuActivity.class);
															intent.putExtra("hasMsg", false);
															startActivity(intent);
															finishAllActivity();
															if (contextFrom != null)
																((Activity) contextFrom).finish();
															loadingDialogCreate();
															finish();
														}
													});
												}
											});
										}else{
											L.v("login " + result.getMsg() + " "
													+ result.getStatus());
											Toast.makeText(LoginActivity.this, "账号密码错误",
													Toast.LENGTH_SHORT).show();
											loadingDialogCreate();
										}
									}

									@Override
									protected void handleErr(com.android.volley.VolleyError volleyError, NetResponseCode errorCode, String errText) {
										// A network failure on the login request itself leaves the
										// user on this screen.
										ToastUtils.showToast(LoginActivity.this, R.string.network_error);
										loadingDialogCreate();
									}
								}
		);
	}


}
