/*
 * Shows the first screen, with a login button and a register button that each start their own
 * activity on top of this one. The static activity field exposes the live instance so
 * LoginActivity can close it after a successful login, and finish clears it.
 */
package com.code.space.ss.dralatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;

public class LoginAndRegisterActivity extends BaseActivity {
	public static Activity activity = null;
	private ImageView firstpage_login;
	private ImageView firstpage_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firstpage2);
		activity = this;
		setView();
	}

	@Override
	public void finish() {
		super.finish();
		activity = null;
	}

	private void setView() {
		firstpage_register = (ImageView) findViewById(R.id.firstpage_register);
		firstpage_login = (ImageView) findViewById(R.id.firstpage_login);
		// This activity itself receives the login image's touch events, in addition to the click
		// listener set below.
		firstpage_login.setOnTouchListener(this);
		firstpage_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginAndRegisterActivity.this,
						RegisterActivity.class);
				// Register keeps this screen open beneath it, unlike the register link in
				// LoginActivity, which finishes its own screen.
				startActivity(intent);
			}
		});

		firstpage_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginAndRegisterActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
