/*
 * Lets the user invite one person by name and phone number, and links to the contacts picker, the
 * list of sent invitations and a rules page. Tapping invite checks the name and then the phone,
 * and only when both pass does it post the invitation. The reply's numeric status becomes a
 * message in a full-screen dialog. A Timer task and a main-thread Handler together can lock the
 * invite button for a countdown from 60, one step per second, and unlock it when the count reaches
 * zero.
 */
package com.dralatro.module.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.DialogInvitation;
import com.dralatro.eCupCompitition.ActivityECup;
import com.dralatro.module.invite.myinvitation.view.MyInvitationActivity;
import com.dralatro.net.Jnet;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.TextMarchUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInvitation extends BaseActivity {
	ImageView contacts;
	EditText name,phone;
	View invite,myInvi,theRules,back;
	/**
	 * Created in onCreate on the main thread, so messages sent from the Timer thread are handled
	 * where views may be touched.
	 */
	Handler handler;
	Timer timer;
	LockTask lockTask;
	public static void openActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityInvitation.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invatation);
		contacts=findViewById(R.id.contacts);
		name=findViewById(R.id.name);
		phone=findViewById(R.id.phone);
		invite=findViewById(R.id.invite);
		myInvi=findViewById(R.id.my_invitation);
		theRules=findViewById(R.id.the_rules);
		back=findViewById(R.id.back);

		phone.setInputType(InputType.TYPE_CLASS_PHONE);
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.what carries the countdown value: any positive value keeps invite disabled,
				// while 0 or less enables it and stops the task.
				if(msg.what<=0){
					invite.setEnabled(true);
					setLoalTask(false);
				}else {
					invite.setEnabled(false);
				}
			}
		};
		timer=new Timer();
		((TextView)findViewById(R.id.title)).setText("邀请队长");
		// The activity itself listens to all five controls, and onClick switches on the view id.
		contacts.setOnClickListener(this);
		invite.setOnClickListener(this);
		myInvi.setOnClickListener(this);
		theRules.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.contacts:
				MobclickAgentUtil.onEvent("4004");
				ActivityContacts.onpenActivity(this);
				break;

			case R.id.invite:
				MobclickAgentUtil.onEvent("4003");
				// Because of short-circuit order, a missing name is reported before the phone is
				// checked, so at most one toast appears per tap.
				if(checkName()&&checkPhone()){
					invitate(phone.getEditableText().toString(),name.getEditableText().toString());
				}
				break;
			case R.id.my_invitation:
				toMyInviList();
				break;
			case R.id.the_rules:
				toRules();
				break;
		}
	}
	/*检查手机号格式*/
	public boolean checkPhone() {
		String str = phone.getEditableText().toString();
		// Empty input is rejected before the mobile-number check, and both failures give the same
		// toast.
		if (TextUtils.isEmpty(str) || !TextMarchUtil.isMobileNO(str)) {
			toast("手机号格式不正确！");
			return false;
		} else {
			return true;

		}
	}
	/*检查用户名*/
	public boolean checkName() {
		String str = name.getEditableText().toString();
		if (TextUtils.isEmpty(str)) {
			toast("请输入姓名！");
			return false;
		} else {
			// A name that is not empty is still rejected if it contains emoji.
			if (TextMarchUtil.containsEmoji(str)) {
				toast("不能包含表情!");
				return false;
			} else {
				return true;
			}
		}
	}

	public void invitate(String telphone,String invitedName){
		// Progress is shown before the request is queued; both the success and the error callback
		// hide it again.
		setProgress(true);
		addNewRequest(Jnet.netPostInvitation(this,telphone,invitedName, new CommonResponseListener<String>() {
			@Override
			protected void handleResponse(String response) {
				setProgress(false);
				try {
					JSONObject jo=new JSONObject(response);
					// Status 1 means success and also changes the button text to "continue
					// inviting". Values -1 to -6 map to specific failures: bad phone format, wrong
					// phone, empty name, user already registered, user already invited by someone
					// else, and send failed. Any other value gives a server-error message.
					int status=jo.getInt("status");
					String msg="";
					String action="知道啦";
					 if(status==1){
						msg="短信发送成功！等待对方接受您的邀请";
						 action="继续邀请";
					}else if(status==-1){
						msg="手机格式不正确！";
					}else if(status==-2) {
						msg="手机号错误！";
					}else if(status==-3){
						msg="名称不能为空！";
					}else if(status==-4){
						msg="该用户已经注册,不能被邀请哦！";
					}else if(status==-5){
						msg="该用户已被其他人邀请";
					}else if(status==-6){
						msg="发送失败!";
					}else {
						msg="服务器异常，请稍后重试！";
					}
					showInviDialog(msg,action);

				} catch (JSONException e) {
					// A reply that is not JSON or has no status only prints the stack trace; no
					// dialog appears, though progress was already hidden above.
					e.printStackTrace();
				}
			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode errCode, String errMsg) {
				toast(R.string.network_error);
				setProgress(false);
			}
		}));

	}
	public void showInviDialog(String msg,String action){
		DialogInvitation.IvBuilder builder=new DialogInvitation.IvBuilder(this);
		((DialogInvitation.IvBuilder) builder.setNotice(msg)
				.setAction(action)
				.setFullscreen(true))
				.create()
				.show();

	}

	public void toMyInviList() {
		Intent intent=new Intent();
		intent.setClass(this, MyInvitationActivity.class);
		startActivity(intent);
	}

	public void toRules() {
		String url="http://mp.weixin.qq.com/s?__biz=MzAxNjQ4NDk0MQ==&mid=506337400&idx=2&sn=3ccf8d32bfc83dcb88ceef6dcbe55cbd#rd";
		// Opens the rules page in the in-app web activity.
		ActivityECup.openActivity(this,url);
	}
	/**
	 * Timer task that sends its current value to handler and then decrements it, so a task built
	 * with 60 sends 60, 59, … 1, 0, -1 and so on until it is cancelled.
	 */
	class LockTask extends TimerTask{
		int value;
		public LockTask(int value){
			this.value=value;
		}
		@Override
		public void run() {
			handler.sendEmptyMessage(value--);
		}
		public int getValue(){
			return value;
		}
	}
	/**
	 * With start true, any running task is cancelled and replaced by one counting from 60, which
	 * runs at once and then every 1000 ms; with start false, the task is cancelled and cleared.
	 * For example, after a start the 60 sent at 0 s disables invite, and the 0 sent at about 60 s
	 * enables it again and calls setLoalTask(false).
	 */
	public void setLoalTask(boolean start){
		if(start){
			if(lockTask!=null){
				lockTask.cancel();
			}
			lockTask=new LockTask(60);
			timer.schedule(lockTask,0,1000);
		}else {
			if(lockTask!=null){
				lockTask.cancel();
				lockTask=null;
			}
		}
	}
}
