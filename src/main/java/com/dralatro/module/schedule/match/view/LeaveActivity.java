/*
 * Lets the user pick a reason from five fixed rows or type one, and returns it to the caller. The
 * selected field holds the current answer. Tapping a row restyles all rows through cancelSelected
 * and stores that row's label. Typing clears every row style and stores the typed text instead.
 * Finish returns the reason as an OK result together with the caller's "position" extra, and back
 * closes without a result.
 */
package com.dralatro.module.schedule.match.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.utils.MobclickAgentUtil;

public class LeaveActivity extends BaseActivity {


	private View reason1;
	private ImageView ivReason1;
	private TextView tvReason1;

	private View reason2;
	private ImageView ivReason2;
	private TextView tvReason2;
	
	private View reason3;
	private ImageView ivReason3;
	private TextView tvReason3;
	
	private View reason4;
	private ImageView ivReason4;
	private TextView tvReason4;
	
	private View reason5;
	private ImageView ivReason5;
	private TextView tvReason5;
	
	/**
	 * Current reason text. If it is empty there is nothing to return, so finish closes without
	 * setting a result.
	 */
	private String selected="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave);

		reason1 = findViewById(R.id.reason_1);
		ivReason1 = (ImageView) findViewById(R.id.iv_reason_1);
		tvReason1 = (TextView) findViewById(R.id.tv_reason_1);
		
		reason2 = findViewById(R.id.reason_2);
		ivReason2 = (ImageView) findViewById(R.id.iv_reason_2);
		tvReason2 = (TextView) findViewById(R.id.tv_reason_2);
		
		reason3 = findViewById(R.id.reason_3);
		ivReason3 = (ImageView) findViewById(R.id.iv_reason_3);
		tvReason3 = (TextView) findViewById(R.id.tv_reason_3);
		
		reason4 = findViewById(R.id.reason_4);
		ivReason4 = (ImageView) findViewById(R.id.iv_reason_4);
		tvReason4 = (TextView) findViewById(R.id.tv_reason_4);
		
		reason5 = findViewById(R.id.reason_5);
		ivReason5 = (ImageView) findViewById(R.id.iv_reason_5);
		tvReason5 = (TextView) findViewById(R.id.tv_reason_5);

		// Rows and buttons use this activity as their click listener, and onClick dispatches on
		// the view id.
		reason1.setOnClickListener(this);
		reason2.setOnClickListener(this);
		reason3.setOnClickListener(this);
		reason4.setOnClickListener(this);
		reason5.setOnClickListener(this);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.finish).setOnClickListener(this);
		
		EditText et = (EditText) findViewById(R.id.editText);
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				//如果editText有输入的话，就把所有的选项标志清除
				if (!TextUtils.isEmpty(s)) {
					cancelSelected();
					// Typed text replaces any chosen option. Clearing the field does not bring
					// back an option; clearing typed text leaves selected empty.
					selected=s.toString();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Matches only when the whole text is being removed and equals the stored reason.
				// For example, deleting "rain" in one step gives count 4 = length 4 and after 0,
				// so selected is emptied. Deleting one character at a time ends the same way,
				// because onTextChanged keeps selected equal to the text and the final removal of
				// "r" also matches.
				if (count == s.length() && after == 0 && s.toString().equals(selected)) {
					selected="";
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		//默认选择第一项
		onClick(reason1);
		
		// Logs this event once each time the screen is created.
		MobclickAgentUtil.onEvent("1327");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reason_1:
			// Each row case resets all five rows first, then applies the chosen look (icon_chosen,
			// white text, #3c3c3c background) and stores the row's label.
			cancelSelected();
			ivReason1.setImageResource(R.drawable.icon_chosen);
			tvReason1.setTextColor(Color.parseColor("#ffffff"));
			reason1.setBackgroundColor(Color.parseColor("#3c3c3c"));
			selected=tvReason1.getText().toString();
			break;
		case R.id.reason_2:
			cancelSelected();
			ivReason2.setImageResource(R.drawable.icon_chosen);
			tvReason2.setTextColor(Color.parseColor("#ffffff"));
			reason2.setBackgroundColor(Color.parseColor("#3c3c3c"));
			selected=tvReason2.getText().toString();
			break;
		case R.id.reason_3:
			cancelSelected();
			ivReason3.setImageResource(R.drawable.icon_chosen);
			tvReason3.setTextColor(Color.parseColor("#ffffff"));
			reason3.setBackgroundColor(Color.parseColor("#3c3c3c"));
			selected=tvReason3.getText().toString();
			break;
		case R.id.reason_4:
			cancelSelected();
			ivReason4.setImageResource(R.drawable.icon_chosen);
			tvReason4.setTextColor(Color.parseColor("#ffffff"));
			reason4.setBackgroundColor(Color.parseColor("#3c3c3c"));
			selected=tvReason4.getText().toString();
			break;
		case R.id.reason_5:
			cancelSelected();
			ivReason5.setImageResource(R.drawable.icon_chosen);
			tvReason5.setTextColor(Color.parseColor("#ffffff"));
			reason5.setBackgroundColor(Color.parseColor("#3c3c3c"));
			selected=tvReason5.getText().toString();
			break;
		case R.id.finish:
			Intent intent=new Intent();
			// With no reason no result is set, so the caller receives the default canceled result.
			if (!TextUtils.isEmpty(selected)) {
				intent.putExtra("reason", selected);
				// The launching intent's "position" is echoed back unchanged, or -1 when it was
				// absent.
				intent.putExtra("position", getIntent().getIntExtra("position", -1));
				setResult(RESULT_OK, intent);
			}
			// falls through: close the screen as well
		case R.id.back:
			finish();
			break;
		}
	}
	
	

	/**
	 * Restores the unselected look (#2d2d2d background, icon_chosen_not, #979797 text) on all five
	 * rows. It leaves selected alone, so callers assign it afterwards.
	 */
	private void cancelSelected() {
		reason1.setBackgroundColor(Color.parseColor("#2d2d2d"));
		reason2.setBackgroundColor(Color.parseColor("#2d2d2d"));
		reason3.setBackgroundColor(Color.parseColor("#2d2d2d"));
		reason4.setBackgroundColor(Color.parseColor("#2d2d2d"));
		reason5.setBackgroundColor(Color.parseColor("#2d2d2d"));
		ivReason1.setImageResource(R.drawable.icon_chosen_not);
		ivReason2.setImageResource(R.drawable.icon_chosen_not);
		ivReason3.setImageResource(R.drawable.icon_chosen_not);
		ivReason4.setImageResource(R.drawable.icon_chosen_not);
		ivReason5.setImageResource(R.drawable.icon_chosen_not);
		tvReason1.setTextColor(Color.parseColor("#979797"));
		tvReason2.setTextColor(Color.parseColor("#979797"));
		tvReason3.setTextColor(Color.parseColor("#979797"));
		tvReason4.setTextColor(Color.parseColor("#979797"));
		tvReason5.setTextColor(Color.parseColor("#979797"));

	}

}
