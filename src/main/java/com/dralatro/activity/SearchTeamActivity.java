/*
 * Screen that swaps one container, linear_team_center, between a phone-number search fragment and
 * a team search fragment, and offers routes to team creation. onCreate binds views, wires
 * listeners and sets the title bar. It then adds the phone search fragment on a fresh start. Both
 * fragments are created once with the activity and swapped in by replace on each tab click. Every
 * click runs BaseActivity.onClick, begins a new FragmentTransaction and commits it at the end,
 * unless the friends-group check returns early.
 */
package com.dralatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.fragment.CPSearchPhoneFragment;
import com.dralatro.fragment.SearchTeamFragment;

public class SearchTeamActivity extends BaseActivity{

    /* 查询团队信息URL*/
    public static final String QUERY_TEAMINFO_BY_TEAMNAEM = "apis/search/allTeam";
	/* 查询所有团队ID和名称*/
	public static final String QUERY_TEAM_ALL="apis/search/allTeam";
    /*通过手机好查找个人信息*/
    public static final String QUERY_USER_BY_PHONE="apis/search/user";
	/*通过手机查询球队*/
	public static final String QUERY_TEAMINFO_BY_PHONE="apis/search/team";
	/**
	 * Set as the intent action whenever CreateTeamActivity is opened from here.
	 */
	public static final String ACTION_NAME = "SearchTeamActivity";
	private TextView titlebar_center, sub_title, create_team, team_search_title_text, team_members_title_text;
	private ImageView createTeam_search, tiltebar_left,
			teamSearch,titletebar_right,createTeam_Phone;
	private LinearLayout linear_createTeam;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	private boolean isFouse=false;
	/**
	 * Kept for the activity's lifetime, so tab switches reuse these two instances instead of
	 * creating new fragments.
	 */
	private CPSearchPhoneFragment searchPhoneFragment = new CPSearchPhoneFragment();
	private SearchTeamFragment searchTeamFragment = new SearchTeamFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The support FragmentManager is fetched before setContentView but is used only after the
		// layout exists.
		fragmentManager =getSupportFragmentManager();
		setContentView(R.layout.activity_create_add_team);
		initView();
		setLisenter();
		handControl();
		// After recreation the system restores fragments itself, so the phone search fragment is
		// added only when there is no saved state; this avoids a second copy.
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.linear_team_center,searchPhoneFragment)
					.commit();
		}
	}

	private void setLisenter() {

		createTeam_Phone.setOnClickListener(this);
		createTeam_search.setOnClickListener(this);
		create_team.setOnClickListener(this);
		tiltebar_left.setOnClickListener(this);
		sub_title.setOnClickListener(this);


	}

	private void handControl() {
		setTitleBar();
		 // createTeam_search is bound to team_detail_info, an id no case in onClick handles. This
		 // click therefore runs BaseActivity.onClick and commits an empty transaction, before the
		 // initial fragment is added.
		 createTeam_search.performClick();;
	}

	private void setTitleBar () {
		titlebar_center.setText(R.string.create_add_team);
		titletebar_right.setVisibility(View.GONE);
	}
	private void initView() {
		// teamSearch and createTeam_search are both bound to the same team_detail_info view.
		teamSearch = (ImageView) findViewById(R.id.team_detail_info);
		tiltebar_left = (ImageView) findViewById(R.id.all_titlbar_left);
		titlebar_center = (TextView) findViewById(R.id.all_titlebar_txt);
		titletebar_right = (ImageView) findViewById(R.id.all_titlebar_right);
		createTeam_search = (ImageView) findViewById(R.id.team_detail_info);
		createTeam_Phone = (ImageView) findViewById(R.id.team_detail_img);
		linear_createTeam=(LinearLayout)findViewById(R.id.linear_team_center);
		create_team=(TextView)findViewById(R.id.create_team);
		sub_title=(TextView)findViewById(R.id.title_bar_sub_title_align_right);
		// The starting icons mark the phone tab as active, matching the phone search fragment
		// added in onCreate.
		createTeam_search.setImageResource(R.drawable.icon_search_negative);
		createTeam_Phone.setImageResource(R.drawable.icon_phone_active);
		create_team.setVisibility(View.GONE);
		sub_title.setVisibility(View.VISIBLE);

		// These two buttons, not the icons, are the tab switches that onClick handles.
		findViewById(R.id.team_search_button).setOnClickListener(this);
		findViewById(R.id.members_button).setOnClickListener(this);
		team_members_title_text =  (TextView) findViewById(R.id.team_members_title_text);
		team_search_title_text = (TextView) findViewById(R.id.team_search_title_text);

	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		transaction =fragmentManager.beginTransaction();
		switch (v.getId()) {
			case R.id.title_bar_sub_title_align_right:
				// Members of a friends group get a toast. Returning here skips the commit of the
				// transaction begun above.
				if (App.Quickly.isFriends()){
			 		ToastUtils.showToast(this,"亲友团不可以创建球队哦");
					return;
				}
				Intent intentLeft = new Intent(this, CreateTeamActivity.class);
				intentLeft.setAction(ACTION_NAME);
				startActivity(intentLeft);
				// Both creation routes close this screen after starting CreateTeamActivity, so
				// going back does not return here.
				finish();
				break;
			case R.id.create_team:
				Intent intent = new Intent(this, CreateTeamActivity.class);
				intent.setAction(ACTION_NAME);
				startActivity(intent);
				finish();
				break;
			case R.id.all_titlbar_left:
				finish();
				break;
			case R.id.team_search_button:
				createTeam_search.setImageResource(R.drawable.icon_search_active);
				createTeam_Phone.setImageResource(R.drawable.icon_phone_negative);
				team_members_title_text.setTextColor(getResources().getColor(R.color.negtive_text_light_gray));
				// 0xffffffff is opaque white in ARGB and marks the selected tab's title; the other
				// title turns light grey.
				team_search_title_text.setTextColor(0xffffffff);
				transaction.replace(R.id.linear_team_center, searchTeamFragment);
				break;
			case R.id.members_button:
				createTeam_search.setImageResource(R.drawable.icon_search_negative);
				createTeam_Phone.setImageResource(R.drawable.icon_phone_active);
				team_members_title_text.setTextColor(0xffffffff);
				team_search_title_text.setTextColor(getResources().getColor(R.color.negtive_text_light_gray));
				transaction.replace(R.id.linear_team_center, searchPhoneFragment);
				break;
		}
		// Runs for every id that reaches the end of the switch, including the branches that finish
		// the activity.
		transaction.commit();
	}





}
