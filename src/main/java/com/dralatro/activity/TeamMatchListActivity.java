/*
 * Shows a team's matches as swipeable UserMatchFragment pages, where page 0 is history and page 1
 * is current, under two tab headers whose underline views mark the active page. onCreate reads the
 * "isBeloingToTeam" flag before initView, because initView and the adapter's getCount both depend
 * on it. Tab clicks and swipes both end in historyMatch or currentMatch, which flip the two
 * underlines. When the user is not in a team, the tab headers are hidden, a replacement view is
 * shown, and the adapter offers a single history page.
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

public class TeamMatchListActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	private ViewPager mViewPager;
	private TextView mCurrentMatchTxt;
	private TextView mCurrentMatchLine;
	private TextView mHistoryMatchTxt;
	private TextView mHistoryMatchLine;
	private ImageView back;
	private View ll_current_match,ll_history_match;
	/**
	 * Passed as the "to" extra, this value opens the screen on the history page.
	 */
	public static final int ITENT_TO_HISTORY = 112;
	private boolean isBeloingToTeam = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_match);
		// Must be read before initView, since initView hides the tabs and the adapter sizes itself
		// from this flag.
		isBeloingToTeam = getIntent().getBooleanExtra("isBeloingToTeam", true);
		initView();
		int intentValue = getIntent().getIntExtra("to", -1);
		// Without a "to" extra the value is -1, so nothing changes and the pager stays on its
		// default page 0, which is history.
		switchToIntent(intentValue);
	}
	private void switchToIntent(int val){
		// Only the history code is handled; it re-selects page 0 and its underline, which is
		// already the initial state.
		if (val == ITENT_TO_HISTORY) {
			historyMatch();
			mViewPager.setCurrentItem(0);
		}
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
		// Highlights history to match the pager's default page 0; the underline views must already
		// be found by the lines above.
		historyMatch();
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(new MatchViewPager(
				getSupportFragmentManager()));
		mViewPager.addOnPageChangeListener(this);
		ll_current_match = findViewById(R.id.ll_current_match);
		ll_current_match.setOnClickListener(this);
		ll_history_match = findViewById(R.id.ll_history_match);
		ll_history_match.setOnClickListener(this);
		// With no team, both tabs are removed and getCount returns 1, so the single history page
		// cannot be switched away from.
		if (!isBeloingToTeam){
			ll_current_match.setVisibility(View.GONE);
			ll_history_match.setVisibility(View.GONE);
			findViewById(R.id.for_user_not_belong_to_team).setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		// Tab clicks set the underline first and then move the pager; the move also fires
		// onPageSelected, which applies the same underline again.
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
		// Page 1 is the only current-match page; any other index, including the single page in the
		// no-team case, counts as history.
		if (index == 1) {
			currentMatch();
		} else {
			historyMatch();
		}
	}

	class MatchViewPager extends FragmentPagerAdapter {
		public MatchViewPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// In a team, position 0 gets isHistory true and position 1 gets false. Otherwise the
			// only page is history and also carries isBeloingToTeam false. teamId falls back to -1
			// when the extra is missing.
			UserMatchFragment frag = new UserMatchFragment();
			Bundle data = new Bundle();
			if (isBeloingToTeam)
				data.putBoolean("isHistory", position == 0 ? true : false);
			else{
				data.putBoolean("isHistory", true);
				data.putBoolean("isBeloingToTeam", isBeloingToTeam);
			}
			int teamId = getIntent().getIntExtra("teamId", -1) ;
			data.putInt("teamId", teamId);
			frag.setArguments(data);
			return frag;
		}

		@Override
		public int getCount() {
			return isBeloingToTeam ? 2 : 1;
		}
	}
}
