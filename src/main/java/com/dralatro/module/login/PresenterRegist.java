/*
 * Drives the registration screen: the submit button reads phone and password and sends a
 * verification-code request through Jnet. The server status then decides whether to show an error,
 * send the user to login, or open the code-entry step with the returned token and code. onCreate
 * must run first, since it registers the only click listener.
 */
package com.dralatro.module.login;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.net.Jnet;

public class PresenterRegist {
	private IViewShowMistakeDialog viewShowDialog;
	private IViewB viewB;
	private IViewLogin viewLogin;
	
	/**
	 * Routes each click by view id; submit does nothing unless both phone and password are
	 * non-empty, and shows progress only once the request is about to start.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				viewB.finish();
				break;
			case R.id.action:
				viewLogin.openRegist();
				break;
			case R.id.oval_corner_button:

				String phone = viewLogin.getPhoneNum();
				String password = viewLogin.getPassWord();

				if(TextUtils.isEmpty(phone)|| TextUtils.isEmpty(password)){
					break;
				}

				viewB.setProgress(true);
				getVerCode(phone, password);
				break;

			case R.id.third_qq:
				viewLogin.openNext(null, "qq");
				break;

			case R.id.third_weichat:
				viewLogin.openNext(null, "weixin");
				break;


			default:
				break;
			}
		}
	};
	/**
	 * The cast requires the activity to implement IViewLogin as well, otherwise construction
	 * throws ClassCastException.
	 */
	public PresenterRegist(ActivityNewRegist iViewShowMistakeDialog) {
		this.viewB = iViewShowMistakeDialog;
		viewLogin = (IViewLogin) viewB;
	}
	public void onCreate(){
		viewB.set(-1);
		viewB.setLisener(click, null, null);
	}

	/**
	 * 获取验证码接口
	 *
	 * @param phone
	 */
	public void getVerCode(final String phone, final String pass) {

		NewRequest<String> request = Jnet.netGetVerCode(viewB.getContext(), phone, new CommonResponseListener<String>() {
			@Override
			protected void handleResponse(String response) {
				DataWrapper data = StringHelper.JsonHelper.fromJson(response, DataWrapper.class);

				if (data == null) {
					viewB.setProgress(false);
					viewB.toast(R.string.network_error);
					return;
				}

				//用户已经注册
				if (data.getStatus() == -3) {
					viewB.setProgress(false);
					viewB.toast(R.string.user_has_reg);

					viewLogin.openLogin();

					return;
				}

				// Too many requests still advances to the code step, but with an empty code and
				// token.
				if (data.getStatus() == -100) {
					viewB.setProgress(false);
					viewB.toast("您的操作太频繁了");
					viewLogin.openGetVerCode(phone,pass,"","");
					return;
				}

				// On status 1 or 0 the message must split into exactly two comma parts, token
				// first; for example "t9,c4" opens the code step with token "t9" and code "c4",
				// while any other message is only shown as a toast.
				if (data.getStatus() == 1 || data.getStatus() == 0) {
					viewB.setProgress(false);
					if(data.getMsg() != null && data.getMsg().split(",").length == 2){
						final String[] strs = data.getMsg().split(",");

						String MyCode = strs[1]; // myCode
						String token =  strs[0];  //token
						viewLogin.openGetVerCode(phone,pass,MyCode,token);
					}
					else{
						viewB.toast(data.getMsg());
					}
				}else{
					viewB.toast(data.getMsg());
					viewB.setProgress(false);
					return;
				}


			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode respCode, String msg) {
				viewB.toast(R.string.network_error);
				viewB.setProgress(false);
			}
		});
		viewB.addNewRequest(request);
	}
}
