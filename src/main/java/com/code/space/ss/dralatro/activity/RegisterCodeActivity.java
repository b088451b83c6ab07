/*
 * Checks the code the user types against the check value received from account/getToken, then
 * routes the user to the next registration step. The entered code is joined with the phone number,
 * hashed with sha1 and compared to MyCode; nothing proceeds without a match. In the plain flow,
 * phone, token, code and MyCode go on to RegisterPwdActivity. In a third-party flow (non-null
 * "type" extra), a new registration goes to PeopleActivity, while an existing account is bound via
 * account/bind; binding stores the session and moves the app to XunqiuActivity, closing the
 * registration screens.
 */
package com.code.space.ss.dralatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.util.account.AccountManager;
import com.android.volley.VolleyError;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.dralatro.utilsclass.EditTextUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.net.RequestAtomParam;

import java.util.HashMap;
import java.util.Map;

public class RegisterCodeActivity extends BaseActivity{
	TextView reg_code;
    ImageButton all_top3_back,reg_code_delete;
    TextView all_top3_title;
    Button reg_next;
    String MyCode,Token,phone;
    boolean flag=true;
    /**
     * Set in onCreate and cleared in finish, so other screens can reach and close this instance
     * while it lives.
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
		setContentView(R.layout.activity_reg_code);
		// findView runs before the extras are read; this works because the click handlers read
		// MyCode, Token and phone only when tapped.
		findView();
		MyCode=getIntent().getStringExtra("MyCode");
		Token=getIntent().getStringExtra("Token");
		phone=getIntent().getStringExtra("phone");
        activity = this;
        Log.d("Test:","finish create");
	}
    private void findView(){
        all_top3_back=(ImageButton)findViewById(R.id.all_top3_back);
        all_top3_title=(TextView)findViewById(R.id.all_top3_title);
        all_top3_title.setText("验证码");
        all_top3_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reg_code = (TextView)findViewById(R.id.reg_code);
        reg_code.addTextChangedListener(EditTextUtil.mTextWatcher);
        reg_code_delete = (ImageButton)findViewById(R.id.reg_code_delete);
        reg_next = (Button)findViewById(R.id.reg_next_btn);
        reg_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String codeNative=reg_code.getText().toString();
	            // The entered code is validated with 4 as the length argument before any hashing.
	            if(!EditTextUtil.checkEditText(RegisterCodeActivity.this, codeNative, 4, getResources().getString(R.string.valid_code)))
	            	return;
	            // The hashed string is the code followed by the phone, so code 1234 with phone 555
	            // hashes "1234555". The result must equal MyCode exactly, case included.
	            String md5=StringHelper.HashHandler.getHashValue(codeNative+phone, StringHelper.HashHandler.HashMethod.sha1);
	            if(md5.equals(MyCode)){
	            	if(getIntent().getStringExtra("type") != null){//第三方登录
        			String type = getIntent().getStringExtra("type");
        			// newReg defaults to true when absent, so a missing extra leads to registering
        			// rather than binding.
        			if(getIntent().getBooleanExtra("newReg", true)){
        				reg(codeNative, type);
        			}else{
        				bind(codeNative, type);
        			}
        		}else{

					// No "type" is forwarded here, because this branch runs only when it is
					// absent.
					Intent intent=new Intent();
					intent.putExtra("phone",phone);
					intent.putExtra("Token", Token);
					intent.putExtra("codeNative",codeNative);
					intent.putExtra("MyCode", MyCode);
					intent.setClass(RegisterCodeActivity.this, RegisterPwdActivity.class);
					startActivity(intent);
        		}
	            }else{
					Toast.makeText(RegisterCodeActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
	            }
			}
		});
        reg_code_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reg_code.setText("");
            }
        });
        if(getIntent().getStringExtra("type") != null){
        	findViewById(R.id.other_login_wrap).setVisibility(View.GONE);
        }else{
        	findViewById(R.id.other_login_wrap).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.reg_wechat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterCodeActivity.this, WXLauncherActivity.class);
				intent.putExtra("type", "wechat");
				startActivity(intent);
			}
		});
        findViewById(R.id.reg_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterCodeActivity.this, WXLauncherActivity.class);
				intent.putExtra("type", "qq");
				startActivity(intent);
			}
		});
    }

    /**
     * Starts the profile step for a new third-party account. The bundle carries phone, token and
     * code with MyCode left empty and no password, and the third-party type and "data" bundle are
     * passed on.
     */
    private void reg(String codeNative, String type){
    	Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putString("phone", phone);
		bundle.putString("Token", Token);
		bundle.putString("code", codeNative);
		bundle.putString("MyCode", "");
		intent.putExtra("bundle",bundle);
		intent.putExtra("type", type);
		intent.putExtra("data", getIntent().getBundleExtra("data"));
		intent.setClass(RegisterCodeActivity.this, PeopleActivity.class);
		startActivity(intent);
    }

    /**
     * Links the verified phone to the third-party account whose unionId sits in the incoming
     * "data" bundle. It posts phone, token, code, unionId and platform to account/bind, and the
     * reply is parsed directly into a DataWrapper.
     */
    private void bind(final String codeNative, final String type){
    	Bundle bundle = getIntent().getBundleExtra("data");
    	final String unionId = bundle.getString("unionId");
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("telphone", phone);
        params.put("Token", Token);
        params.put("code", codeNative);
        params.put("unionId", unionId);
        params.put("platform", type);
        getNetworkResponse("account/bind", params, DataWrapper.class, new CommonResponceListener<DataWrapper>() {

			@Override
			protected void handleResponse(DataWrapper responseObject,
					GenericRequest<?> request) {
				L.w(responseObject.getMsg() + ">>>>>>>>>>" + responseObject.getStatus());
				// On status 1, msg is read as "userId,accessToken": "42,xyz" yields user 42 and
				// token xyz. Any other status only shows msg.
				if(responseObject.getStatus() == 1){
					String[] values = responseObject.getMsg().split(",");
	                int userId = Integer.parseInt(values[0]);
	                String accessToken = values[1];
	                // The same id and token are stored in RequestAtomParam, in AccountManager and
	                // under the HTTP handler's constant "Rtoken" key, all before appLaunch is
	                // called.
	                RequestAtomParam.getInstance(RegisterCodeActivity.this).set(userId, accessToken);
	                AccountManager.getInstance().setUserId(userId);
	                AccountManager.getInstance().setUserAccessToken(accessToken);
	                ((HttpRequestHelper) Api.http.getHandler()).putConstantKey("Rtoken", accessToken);
	                // When appLaunch runs its callback, the home screen opens and this screen,
	                // RegisterActivity and LoginAndRegisterActivity are finished through their
	                // static references. Each reference is checked for null in case that screen is
	                // already gone.
	                MultiRequestSender.appLaunch(RegisterCodeActivity.this, false, new Runnable() {
                        @Override
                        public void run() {
                        	Intent intent = new Intent(RegisterCodeActivity.this, XunqiuActivity.class);
                        	startActivity(intent);
                        	finish();
                        	if(RegisterActivity.activity!=null)
                        		RegisterActivity.activity.finish();
                        	if(LoginAndRegisterActivity.activity!= null)
                        		LoginAndRegisterActivity.activity.finish();
                        }
	                });
				}else{
					ToastUtils.showToast(RegisterCodeActivity.this, responseObject.getMsg());
				}
			}

			@Override
			protected void handleErr(VolleyError error,
					GenericRequest<?> request, NetResponseCode netResponseCode,
					String mUrl) {
				ToastUtils.showToast(RegisterCodeActivity.this, R.string.network_error);
			}
		});
    }

    Handler updateBarHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int number = msg.arg1;
        }
    };
	private boolean reBindPhone;
}
