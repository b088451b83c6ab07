/*
 * Runs the reset-password screen. Requesting a code starts a 30-second countdown on the button and
 * stores the token and code hash from the response. Submitting checks the typed code locally
 * against that hash, then sends the new password hash with the token. Countdown ticks come from a
 * background Timer thread and reach the view through a main-looper Handler. Token and MyCode are
 * shared between the code callback and the submit click, so submit does nothing until a code
 * response has filled them.
 */
package com.dralatro.module.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.dralatro.utils.TextMarchUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PresenterResetPass {
	IViewB viewB;
	IViewResetPass viewResetPass;
	/**
	 * Both stay null until a code response carries a comma-separated message.
	 */
	String Token,MyCode;
	String tranPhone;//通过 Intent 传入的手机号码
	IViewShowMistakeDialog viewDialog;

	Timer timer;
	Handler handler;
	LockTask lockTask;

	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				viewB.finish();
				break;

			case R.id.get_ver_code:

				String MyPhone = viewResetPass.getPhone();
				if (!TextUtils.isEmpty(MyPhone)){
					// The countdown starts before the request is sent and keeps running whatever
					// the response turns out to be.
					setLoalTask(true);

					getVerCode(MyPhone);
				}
				break;

			case R.id.tv_new_reedit_cannot_receive:
				viewDialog.showMistakeDialog();
				break;

			case R.id.oval_corner_button:

				String phone = viewResetPass.getPhone();
				String newPassRaw = viewResetPass.getNewPass();
				String verCode = viewResetPass.getVerCode();

				// Each failed check ends the click silently; only a code mismatch shows a toast.
				if(TextUtils.isEmpty(phone) || !TextMarchUtil.isMobileNO(phone)){
					break;
				}

				if(TextUtils.isEmpty(newPassRaw)){
					break;
				}

				if(TextUtils.isEmpty(verCode)){
					break;
				}

				if(TextUtils.isEmpty(Token)  ){
					break;
				}

				// The typed code is accepted only when SHA-1 of the code followed by the phone
				// equals the hash stored from the code response.
				String verCodeHash =  StringHelper.HashHandler.getHashValue(verCode+phone, StringHelper.HashHandler.HashMethod.sha1);

				if(!TextUtils.equals(verCodeHash,MyCode)){
					//验证码错误
					viewB.toast("验证码错误！");
					break;
				}

				String passHash = StringHelper.HashHandler.getHashValue(newPassRaw, StringHelper.HashHandler.HashMethod.sha1);


				
				getResetPass(phone, passHash, verCode, Token);
				
				break;
			default:
				break;
			}
		}
	};
	
	public PresenterResetPass(ActivityNewResetPassWord iViewResetPass) {
		this.viewB = iViewResetPass;
		viewResetPass = iViewResetPass;
		viewDialog = (IViewShowMistakeDialog) iViewResetPass;
		timer = new Timer();
		// Message what carries the seconds left: positive values update the label, while zero or
		// below stops the countdown and restores the plain label.
		handler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if(msg.what<=0){
					setLoalTask(false);
				}else{
					viewResetPass.updateTimer("重新获取（"+msg.what+"）");
				}
			}
		};
	}
	public void onCreate(){

		tranPhone = viewB.getIntent().getStringExtra("phone");

		viewB.set(-1);
		viewB.setLisener(click, null, null);

		//如果传入了有效的手机号，则直接填充
		if(!TextUtils.isEmpty(tranPhone) && TextMarchUtil.isMobileNO(tranPhone)){
			viewResetPass.setTranPhone(tranPhone);
		}
	}

	/**
	 * 获取重置密码的验证码
	 * @param phone
	 */
	public void getVerCode(String phone){

		NewRequest<String> request = Jnet.getResetVerCode(viewB.getContext(), phone, new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
            	DataWrapper wrapper = StringHelper.JsonHelper.fromJson(response, DataWrapper.class);

				if(wrapper == null){
					viewB.toast(R.string.network_error);
					return;
				}

				// Status -100 means too many requests, and any other negative status is reported
				// as an unknown user; otherwise a message with at least two comma parts supplies
				// the token and then the code hash, and extra parts are ignored.
				if(wrapper.getStatus() == -100){
					viewB.toast("您的操作太频繁了");
				}else if(wrapper.getStatus() < 0){
					//用户未注册
					viewB.toast("用户不存在");
				}else if(wrapper.getMsg() != null && wrapper.getMsg().split(",").length >= 2){
					final String[] strs = wrapper.getMsg().split(",");
					Token = strs[0]; // token

					MyCode =  strs[1]; //最终需要匹配的验证码hash
				}
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode respCode, String msg) {
				viewB.toast(R.string.network_error);

            }
        });

		viewB.addNewRequest(request);
	}


	/**
	 * 忘记密码/重置密码
	 * @param newPass
	 * @param phone
	 * @param verCode
	 */
	public void getResetPass(String phone,String newPass,String verCode,String token){

		viewB.setProgress(true);
		NewRequest<String> request = Jnet.getResetPass(viewB.getContext(), phone, newPass, verCode, token,new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
            	viewB.setProgress(false);
            	DataWrapper wrapper = StringHelper.JsonHelper.fromJson(response, DataWrapper.class);
            	
            	if(wrapper == null){
					viewB.toast(R.string.network_error);
					return;
				}

            	// Any negative status counts as failure; zero or positive shows success and hands
            	// off to the view's login.
            	if(wrapper.getStatus()<0){ //重置密码失败
					viewB.toast(R.string.reset_pwd_fail);
            	}else{
					viewB.toast(R.string.reset_pwd_ok);
					viewResetPass.login();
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

	/**
	 *
	 * 定时按钮任务
	 *
	 */
	class LockTask extends TimerTask{
		int value;

		public LockTask(int t) {
			this.value = t;
		}

		@Override
		public void run() {
			// Post-decrement sends the current value and then lowers it, so ticks a second apart
			// send 30, 29 and so on down to 0, and the 0 message ends the countdown.
			handler.sendEmptyMessage(value--);
		}
	}

	/**
	 * Posts a reset of the countdown to the main thread after five seconds.
	 */
	public void finishTaskDelay(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setLoalTask(false);
			}
		}, 1000*5);
	}

	/**
	 * Starting cancels any running task first, so two countdowns never write to the label at once.
	 * Each new LockTask runs immediately and then every 1000 ms on the one shared Timer. Stopping
	 * cancels and clears the task and restores the plain label.
	 */
	public void setLoalTask(boolean isCount){
		if(isCount){

			if(lockTask!=null){
				lockTask.cancel();
			}

			lockTask = new LockTask(30);

			timer.schedule(lockTask, 0, 1000);
		}else{
			if(lockTask!=null){
				lockTask.cancel();
				lockTask = null;
			}

			viewResetPass.updateTimer("重新获取");

		}
	}
}
