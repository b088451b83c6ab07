/*
 * Extends UserInfoPresenter with the actions PlayerInfoPresenterImpl performs on another player:
 * team invite, captain transfer, removal, approval, follow toggling and chat. It also adds setters
 * for the views those results go to.
 */
package com.dralatro.module.user.presenter;

import android.view.View;

import com.dralatro.module.user.playerstarcard.ViewAbility;
import com.dralatro.module.user.view.PlayerInfoView;
import com.dralatro.mvp.view.ActivityView;

public interface PlayerInfoPresenter extends UserInfoPresenter {

	void setPlayerInfoView(PlayerInfoView playerInfoView);
	
	void setActivityView(ActivityView activityView);

	void inviteToTeam();
	
	void transferCaptain();
	
	void removeUserFromTeam();

	void follow(View view);

	void chat();

	void setAbilityView(ViewAbility viewAbility);

	void agree();
	
}
