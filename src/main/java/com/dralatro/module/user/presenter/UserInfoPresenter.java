/*
 * Common presenter contract for profile screens: view setters and a year filter, then onStart to
 * load data, plus handlers for the icon, team list, schedule, tweets and star card.
 */
package com.dralatro.module.user.presenter;

import com.dralatro.module.user.view.UserBaseInfoView;
import com.dralatro.module.user.view.UserDataInfoView;

public interface UserInfoPresenter {

	void setUserBaseInfoView(UserBaseInfoView userBaseInfoView);

	void setUserDataInfoView(UserDataInfoView userDataInfoView);
	
	void setYear(String year);

	void onStart();
	/**
	 * 查看大头像
	 */
	void onBigIcon();

	void onTeamList();

	void onSchedule();

	void onTweet();
	
	void onCreateFootballStarCard();
	
}
