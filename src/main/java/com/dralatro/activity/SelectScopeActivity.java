/*
 * Lets the user pick between the _public and _in_team options and returns the choice as the
 * boolean extra "isInTeam" with RESULT_OK. Back finishes without setting a result, so the caller
 * sees RESULT_CANCELED.
 */
package com.dralatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.code.space.ss.freekicker.R;

public class SelectScopeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_scope);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id._public).setOnClickListener(this);
		findViewById(R.id._in_team).setOnClickListener(this);

		getIntent().getBooleanExtra("isInTeam", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id._public:
			setResult(false);
			break;
		case R.id._in_team:
			setResult(true);
			break;
		}
	}

	/**
	 * The result is set before finish so it reaches the caller.
	 */
	private void setResult(boolean isInTeam) {
		Intent i = new Intent();
		i.putExtra("isInTeam", isInTeam);
		setResult(RESULT_OK, i);
		finish();
	}
}
