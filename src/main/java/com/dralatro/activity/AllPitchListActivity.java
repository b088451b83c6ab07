/*
 * Opens a screen whose layout container holds a pitch list fragment, created fresh and put in with
 * replace on every onCreate.
 */
package com.dralatro.activity;

import android.os.Bundle;

import com.code.space.ss.dralatro.R;
import com.dralatro.fragment.PitchListFragment;

public class AllPitchListActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_field);
		PitchListFragment fragment = new PitchListFragment();
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.pitch_list_wrap, fragment).commit();
	}
	
}
