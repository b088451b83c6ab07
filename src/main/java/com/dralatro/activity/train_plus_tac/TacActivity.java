/*
 * Screen titled "实战技术" that hosts a TacFragment in fl_for_fg_tac under the shared title bar. Only
 * the back button and the title stay visible, and back finishes the activity.
 */
package com.dralatro.activity.train_plus_tac;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

public class TacActivity extends Activity {
	
	private ImageView mTitleUser;
	
	private ImageView mTitleBack;
	private TextView mTitleName;
	private RelativeLayout mTitleMore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tac);
		
		initView();
		initData();
		setData();
		setListener();
	}

	private void initView() {
		mTitleUser=(ImageView)findViewById(R.id.title_bar_user);
		mTitleUser.setVisibility(View.GONE);
		mTitleName=(TextView)findViewById(com.evrelia.mrqUtils.R.id.title_text);
		mTitleName.setText("实战技术");
		mTitleBack=(ImageView)findViewById(R.id.back);
		
		mTitleMore=(RelativeLayout)findViewById(R.id.title_bar_for_more);
		mTitleMore.setVisibility(View.GONE);
		
		// When the activity is recreated, the fragment manager restores the earlier TacFragment
		// itself; this check keeps a second one from being added on top.
		if (getFragmentManager().findFragmentById(R.id.fl_for_fg_tac) == null) {
			FragmentTransaction ft=getFragmentManager().beginTransaction();
			TacFragment fg=new TacFragment();
			ft.add(R.id.fl_for_fg_tac, fg);
			ft.commit();
		}
	}

	private void setListener() {
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v != null) {
					// Back simply finishes; the fragment goes with the activity.
					finish();
				}
			}
		});
	}

	private void initData() {	
	}

	private void setData() {
	}

}
