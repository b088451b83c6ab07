/*
 * Lists a user's matches as UserMatchFragment pages, where page 0 is history and page 1 is
 * current, with two tab headers whose underlines follow the selected page. onCreate reads the
 * "to", "onlyHistory" and "userId" extras. It attaches the adapter only at the end, because
 * getItem and getCount read userId and fragmentCount, and these must be set first. Tab clicks and
 * swipes both route to historyMatch or currentMatch, which swap the underline visibility.
 */
package com.dralatro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.device.DisplayHelper;
import com.code.space.ss.dralatro.R;
import com.dralatro.fragment.UserMatchFragment;

public class UserMatchListActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	public static final int INTENT_TO_HISTORY = 114;

	private ViewPager mViewPager;
	private TextView mCurrentMatchTxt;
	private TextView mCurrentMatchLine;
	private TextView mHistoryMatchTxt;
	private TextView mHistoryMatchLine;
	private ImageView back;
	/**
	 * Copied into every page's arguments; stays -1 when the "userId" extra is absent.
	 */
	private int userId ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_match);
		initView();
		int intentValue = getIntent().getIntExtra("to", -1);
		// History is already the default page and underline, so this branch changes nothing
		// visible.
		if (intentValue == INTENT_TO_HISTORY) {
			historyMatch();
			mViewPager.setCurrentItem(0);
		}
		boolean onlyHistory = getIntent().getBooleanExtra("onlyHistory", false);
		userId = getIntent().getIntExtra("userId", -1);
		// onlyHistory shrinks the pager to one page and swaps the tab row for the only_history
		// view, so the current-match page is unreachable.
		if (onlyHistory){
			fragmentCount = 1;
			findViewById(R.id.ll_history_match).setVisibility(View.GONE);
			findViewById(R.id.ll_current_match).setVisibility(View.GONE);
			findViewById(R.id.only_history).setVisibility(View.VISIBLE);
		}
		// Set last so the adapter sees the final fragmentCount and userId.
		mViewPager.setAdapter(new MatchViewPager(getSupportFragmentManager()));
	}

	DisplayHelper dh = (DisplayHelper) Api.display.getHandler();

	private void initView() {
		back = (ImageView) findViewById(R.id.feedback_title_back);
		back.setOnClickListener(this);
		findViewById(R.id.feedback_title_back).setOnClickListener(this);
		mCurrentMatchTxt = (TextView) findViewById(R.id.tv_current_match);
		mCurrentMatchLine = (TextView) findViewById(R.id.tv_current_match_line);
		mHistoryMatchTxt = (TextView) findViewById(R.id.tv_history_match);
		mHistoryMatchLine = (TextView) findViewById(R.id.tv_history_match_line);
		// Initial underline matches page 0; it requires the underline views found just above.
		historyMatch();
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.addOnPageChangeListener(this);
		findViewById(R.id.ll_current_match).setOnClickListener(this);
		findViewById(R.id.ll_history_match).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_title_back:
			finish();
			break;
		case R.id.ll_current_match:
			currentMatch();
			mViewPager.setCurrentItem(1);
			break;
		case R.id.ll_history_match:
			historyMatch();
			mViewPager.setCurrentItem(0);
			break;
		default:
			break;
		}
	}

	// 切换到历史赛程
	private void historyMatch() {
		mCurrentMatchLine.setVisibility(View.INVISIBLE);
		mHistoryMatchLine.setVisibility(View.VISIBLE);

	}

	// 切换到当前赛程
	private void currentMatch() {
		mCurrentMatchLine.setVisibility(View.VISIBLE);
		mHistoryMatchLine.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// Index 1 is current; every other index is treated as history.
		if (index == 1) {
			currentMatch();
		} else {
			historyMatch();
		}
	}

	/**
	 * Defaults to two pages, history and current, and becomes 1 only in onCreate when onlyHistory
	 * is set.
	 */
	private int fragmentCount = 2;
	class MatchViewPager extends FragmentPagerAdapter {
		public MatchViewPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			UserMatchFragment frag = new UserMatchFragment();
			Bundle data = new Bundle();
			// Position 0 maps to isHistory true; position 1 maps to false.
			data.putBoolean("isHistory", position == 0 ? true : false);
			data.putInt("userId", userId);
			frag.setArguments(data);
			return frag;
		}

		@Override
		public int getCount() {
			return fragmentCount;
		}
	}
}
