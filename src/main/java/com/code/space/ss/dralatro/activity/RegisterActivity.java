/*
 * Collects a phone number, asks the server for a token via account/getToken, and passes the reply
 * on to RegisterCodeActivity. Tapping the get-code button locks the phone field and the button,
 * fires the request, and starts a background thread. That thread posts a 30-second countdown to
 * updateBarHandler, which relabels the button every second and unlocks everything when the final
 * message with what 110 arrives. The server status picks the next screen: an already-registered
 * status goes to LoginActivity, and a success status passes token, check value and phone onward. A
 * non-null "type" extra marks a third-party login flow, and that extra is forwarded together with
 * its "data" bundle.
 */
package com.code.space.ss.dralatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.android.volley.VolleyError;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.utilsclass.EditTextUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity{
	Button reg_get_code;
    ImageButton all_top3_back,reg_phone_delete;
    TextView all_top3_title,reg_phone,regist_user_login_bt;

    /**
     * Filled from the comma-separated msg of a successful getToken reply: Token is the first part
     * and MyCode the second.
     */
    String MyCode,Token;
    boolean flag=true;//防止重复触发按钮的点击事件,true表示可触发,false为不可触发
    /**
     * Points at the live instance from onCreate until finish, so RegisterCodeActivity can close
     * this screen once binding succeeds.
     */
    public static Activity activity;

    @Override
	public void finish() {
		super.finish();
		activity = null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.LOG = true;
		setContentView(R.layout.activity_register);
		findView();
        activity = this;
	}
	private void findView(){
        all_top3_back=(ImageButton)findViewById(R.id.all_top3_back);
        all_top3_title=(TextView)findViewById(R.id.all_top3_title);
        regist_user_login_bt = (TextView)findViewById(R.id.regist_user_login_bt);
        regist_user_login_bt.setVisibility(View.VISIBLE);
        regist_user_login_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
				finish();
			}
		});
        all_top3_title.setText(R.string.reg);
        all_top3_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reg_phone = (TextView)findViewById(R.id.reg_phone);
        reg_phone.addTextChangedListener(EditTextUtil.mTextWatcher);
        reg_phone_delete = (ImageButton)findViewById(R.id.reg_phone_delete);
        reg_get_code = (Button)findViewById(R.id.reg_get_code);

        reg_phone_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reg_phone.setText("");
            }
        });

        // Any non-null "type" extra hides the WeChat/QQ row, whatever its value; the same check
        // later decides whether "type" and "data" are forwarded.
        if(getIntent().getStringExtra("type") != null){
        	findViewById(R.id.other_login_wrap).setVisibility(View.GONE);
        }else{
        	findViewById(R.id.other_login_wrap).setVisibility(View.VISIBLE);
        }
        // Both social buttons open WXLauncherActivity and differ only in the "type" extra they
        // pass.
        findViewById(R.id.reg_wechat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this, WXLauncherActivity.class);
				intent.putExtra("type", "wechat");
				startActivity(intent);
			}
		});
        findViewById(R.id.reg_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this, WXLauncherActivity.class);
				intent.putExtra("type", "qq");
				startActivity(intent);
			}
		});
        reg_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the flag check, so a rejected number never locks the
                // controls or starts the countdown; EditTextUtil is given 11 and the field label
                // for the check.
                if(!EditTextUtil.checkEditText(RegisterActivity.this, reg_phone.getText().toString(),11, "手机号"))
        			return;
                if(flag){//利用flag处理重复点击事件
                    // The flag and the disabled controls stay set for the whole countdown,
                    // whatever the request returns, so a new code can be asked for only after the
                    // 30 seconds run out.
                    flag=!flag;
                    reg_get_code.setClickable(false);
                    reg_phone.setEnabled(false);reg_phone_delete.setEnabled(false);
                    networkGetCode(reg_phone.getText().toString());
                    // Sends i = 30 down to 0, one second apart; at 0 it also sends what 110, which
                    // is the only message that unlocks the controls.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 30; i >= 0; i--) {
                                Message msg = updateBarHandler.obtainMessage();
                                msg.arg1 = i;
                                updateBarHandler.sendMessage(msg);
                                L.w(i);
                                if(i<=0){
                                    updateBarHandler.sendEmptyMessage(110);
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }).start();
                }
            }
        });
	}

	/**
	 * Posts the phone number to account/getToken and parses the raw reply into a DataWrapper; a
	 * network error or an unparseable body only shows the generic network toast.
	 */
	public void networkGetCode(final String telphone) {
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("telphone", telphone);
        getNetworkResponse("account/getToken", params, null, new CommonResponceListener<String>() {

            @Override
            protected void handleErr(VolleyError error, GenericRequest<?> request,
                                     NetResponseCode netResponseCode, String mUrl) {
                ToastUtils.showToast(RegisterActivity.this, R.string.network_error);
            }

            @Override
            protected void handleResponse(String responseObject, final GenericRequest<?> request) {
                final DataWrapper wrapper = StringHelper.JsonHelper.fromJson(responseObject, DataWrapper.class);
                if (wrapper == null) {
                    ToastUtils.showToast(RegisterActivity.this, R.string.network_error);
                    return;
                }
                // Status -3 means the number is already registered, so this screen is replaced by
                // LoginActivity.
                if(wrapper.getStatus()==-3){
                    Toast.makeText(RegisterActivity.this, R.string.user_has_reg, Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(RegisterActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else if(wrapper.getStatus() == -100){
                	Toast.makeText(RegisterActivity.this, "您的操作太频繁了", Toast.LENGTH_SHORT).show();
                }else if(wrapper.getStatus()==0 || wrapper.getStatus() == 1){
                    if(wrapper.getMsg()==null || wrapper.getMsg().split(",").length !=2){
                        Toast.makeText(RegisterActivity.this, wrapper.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String[] results=wrapper.getMsg().split(",");
                    MyCode=results[1];
                    Token=results[0];
                    Intent intent=new Intent(RegisterActivity.this,RegisterCodeActivity.class);
                    intent.putExtra("MyCode", MyCode);
                    intent.putExtra("Token", Token);
                    intent.putExtra("phone", telphone);
                    // Status 0 is recorded as a new registration; in the third-party flow
                    // RegisterCodeActivity uses it to choose between registering and binding.
                    intent.putExtra("newReg", wrapper.getStatus() == 0);
                    if(getIntent().getStringExtra("type") != null){//第三方登录
            			intent.putExtra("type", getIntent().getStringExtra("type"));
            			intent.putExtra("data", getIntent().getBundleExtra("data"));
            		}
                    // This screen is not finished here, so going back from the code screen returns
                    // to it.
                    startActivity(intent);
                    L.w(MyCode);
                }else{
                    Toast.makeText(RegisterActivity.this, wrapper.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
	}
    /**
     * Created on the main thread, so messages from the countdown thread are handled there and can
     * touch the views. For example, arg1 12 shows "获取(12)" and arg1 0 shows the plain label.
     */
    Handler updateBarHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                reg_get_code.setText("获取");
            } else {
                reg_get_code.setText("获取(" + msg.arg1 + ")");
            }
            // The what-110 message also carries arg1 0, so the label is already plain when the
            // controls unlock.
            if (msg.what == 110) {
                flag = true;
                reg_get_code.setClickable(true);
                reg_phone.setEnabled(true);
                reg_phone_delete.setEnabled(true);
            }
        }
    };
}
