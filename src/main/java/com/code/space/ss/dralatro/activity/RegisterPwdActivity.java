/*
 * Collects the password for a plain phone registration. It forwards the password to PeopleActivity
 * in a bundle, together with the phone, token, code and MyCode received from RegisterCodeActivity.
 * A non-null "type" extra hides the WeChat/QQ row and is forwarded with its "data" bundle;
 * otherwise the social buttons open WXLauncherActivity with the chosen platform.
 */
package com.code.space.ss.dralatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.utilsclass.EditTextUtil;
import com.dralatro.activity.BaseActivity;

public class RegisterPwdActivity  extends BaseActivity{
	TextView reg_pwd;
    ImageButton all_top3_back,reg_pwd_delete;
    TextView all_top3_title;
    Button reg_btn;
    String MyCode,Token,phone,codeNative;
    boolean flag=true;
    public static Activity activity;

    @Override
	public void finish() {
		super.finish();
		activity = null;
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_pwd);
		// findView runs before the extras are read; the submit handler reads phone, Token,
		// codeNative and MyCode only when tapped, so they are set by then.
		findView();
        activity = this;
	     phone=this.getIntent().getStringExtra("phone");
		 Token=this.getIntent().getStringExtra("Token");
		 codeNative=this.getIntent().getStringExtra("codeNative");
		 MyCode=this.getIntent().getStringExtra("MyCode");
	}
    private void findView(){
        all_top3_back=(ImageButton)findViewById(R.id.all_top3_back);
        all_top3_title=(TextView)findViewById(R.id.all_top3_title);
        all_top3_title.setText("密码");
        all_top3_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reg_pwd = (TextView)findViewById(R.id.reg_pass);
        reg_pwd_delete = (ImageButton)findViewById(R.id.reg_pass_delete);
        reg_btn=(Button)findViewById(R.id.reg_reg_btn);

        reg_pwd_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reg_pwd.setText("");
            }
        });
        reg_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes 6 as the length argument, and nothing is sent when the check fails.
				if(!EditTextUtil.checkEditText(RegisterPwdActivity.this, reg_pwd.getText().toString(),6, "密码"))
					return;
				// The password is kept only in the outgoing bundle, and this screen stays open, so
				// back returns here.
				String pass=reg_pwd.getText().toString();
				Intent intent=new Intent(RegisterPwdActivity.this, PeopleActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("phone", phone);
				bundle.putString("pass", pass);
				bundle.putString("Token", Token);
				bundle.putString("MyCode", MyCode);
				bundle.putString("code", codeNative);
				intent.putExtra("bundle",bundle);
				// Forwards the third-party type and "data" bundle only when this screen itself
				// received a "type" extra.
				if(getIntent().getStringExtra("type") != null){//第三方登录
	        			intent.putExtra("type", getIntent().getStringExtra("type"));
	        			intent.putExtra("data", getIntent().getBundleExtra("data"));
				}	
				startActivity(intent);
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
				Intent intent = new Intent(RegisterPwdActivity.this, WXLauncherActivity.class);
				intent.putExtra("type", "wechat");
				startActivity(intent);
			}
		});
        findViewById(R.id.reg_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterPwdActivity.this, WXLauncherActivity.class);
				intent.putExtra("type", "qq");
				startActivity(intent);
			}
		});
    }

}
