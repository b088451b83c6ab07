/*
 * Drives a player's profile screen for one player id and team id fixed at construction. Views are
 * injected through setters and must be set before the response to onStart arrives, because its
 * callback fills the base info, ability and data views and the follow button. Team actions go
 * through the manage model and report the response status as a toast. Follow and unfollow go
 * through the follow model and update both the user object from the info model and the button.
 * Network calls are asynchronous through HttpCallBack.
 */
package com.dralatro.module.user.presenter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPlayerData;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.module.user.model.UserFollowModel;
import com.dralatro.module.user.model.UserFollowModelImpl;
import com.dralatro.module.user.model.UserInfoModel;
import com.dralatro.module.user.model.UserInfoModelImpl;
import com.dralatro.module.user.model.UserManageModel;
import com.dralatro.module.user.model.UserManageModelImpl;
import com.dralatro.module.user.playerstarcard.ViewAbility;
import com.dralatro.module.user.view.PlayerInfoView;
import com.dralatro.module.user.view.UserBaseInfoView;
import com.dralatro.module.user.view.UserDataInfoView;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.net.HttpCallBack;

public class PlayerInfoPresenterImpl implements PlayerInfoPresenter {
	private Context mContext;
	/**
	 * Year string sent with every profile request until setYear replaces it.
	 */
	private String year = "2016";
	private UserBaseInfoView userBaseInfoView;
	private UserDataInfoView userDataInfoView;
	private UserInfoModel userInfoModel;
	/**
	 * Target of every invite, transfer, removal, approval, follow and chat request, fixed for the
	 * presenter's life.
	 */
	private int playerId;
	/**
	 * Team the manage-model requests act on; only invite, transfer, removal and approval read it.
	 */
	private int teamId;
	private ViewAbility abilityView;
	private PlayerInfoView playerInfoView;
	private UserManageModel userManageModel;
	private UserFollowModel userFollowModel;
	private ActivityView activityView;

	public PlayerInfoPresenterImpl(Context mContext,int playerId,int teamId) {
		super();
		this.mContext = mContext;
		this.playerId = playerId;
		this.teamId = teamId;
		// All three models share the Context given here, which the callbacks also use for toasts.
		this.userInfoModel = new UserInfoModelImpl(mContext);
		this.userManageModel = new UserManageModelImpl(mContext);
		this.userFollowModel = new UserFollowModelImpl(mContext);
	}

	/**
	 * Empty here: this presenter builds no star card.
	 */
	@Override
	public void onCreateFootballStarCard() {
	}
	
	@Override
	public void setPlayerInfoView(PlayerInfoView playerInfoView) {
		this.playerInfoView = playerInfoView;
	}

	@Override
	public void setActivityView(ActivityView activityView) {
		this.activityView = activityView;
		
	}

	@Override
	public void inviteToTeam() {
		userManageModel.inviteTeam(playerId, teamId, new HttpCallBack<DataWrapper>() {

			@Override
			public void onSuccess(int actionId, DataWrapper data) {
				// Status 2 means the player is already in this team and 3 means the invite was
				// sent; any other value is shown as a failed invite.
				int status = data.getStatus();
				if(status == 2){
					Toast.makeText(mContext, "已经该队的球员！", Toast.LENGTH_SHORT).show();
				}else if(status == 3){
					Toast.makeText(mContext, "您已成功邀请！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "未能成功邀请！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(int actionId) {
				ToastUtils.showToast(mContext, R.string.network_error);
			}
			
		});
	}
	
	
	@Override
	public void transferCaptain() {
		userManageModel.transferCaptain(playerId, teamId, new HttpCallBack<DataWrapper>() {
			
			@Override
			public void onSuccess(int actionId, DataWrapper t) {
				// Only status 3 reports a completed transfer; 2 reports a refused one and anything
				// else an unknown error.
				int status = t.getStatus();
				if(status == 2){
					Toast.makeText(mContext, "您未能移交成功！", Toast.LENGTH_SHORT).show();
				}else if (status == 3){
					Toast.makeText(mContext, "队长移交成功！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "未知错误！", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onError(int actionId) {
				ToastUtils.showToast(mContext, R.string.network_error);
			}
		});
		
	}

	@Override
	public void removeUserFromTeam() {
		userManageModel.removeUserFromTeam(playerId, teamId, new HttpCallBack<DataWrapper>() {
			
			@Override
			public void onSuccess(int actionId, DataWrapper t) {
				int status = t.getStatus();
				// On status 3 the screen is closed through activityView, so setActivityView must
				// have been called first; status 2 means the player is the captain and stays.
				if(status == 3){
					Toast.makeText(mContext, "移出球员成功！", Toast.LENGTH_SHORT).show();
					activityView.doFinish();
				}else if (status == 2){
					Toast.makeText(mContext, "该球员是队长不能被移出！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "未知错误！", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onError(int actionId) {
				
			}
		});
		
	}

	@Override
	public void agree() {
		userManageModel.agreeInTeam(playerId, teamId, 3, new HttpCallBack<DataWrapper>() {
			
			@Override
			public void onSuccess(int actionId, DataWrapper t) {
				// Status 3 confirms the approval, and anything else says the message was already
				// handled; in both cases the screen then finishes.
				int status = t.getStatus();
				if(status == 3){
					Toast.makeText(mContext, "您已同意他进入球队！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "消息已处理！", Toast.LENGTH_SHORT).show();
				}
				activityView.doFinish();
			}
			
			@Override
			public void onError(int actionId) {
				ToastUtils.showToast(mContext, R.string.network_error);
			}
			
		});
		
	}
	
	@Override
	public void follow(View view) {
		// Toggles on the user object from the info model's no-argument getter: null makes the call
		// a no-op, isFollow 1 sends unfollow, and any other value sends follow.
		final WrapperAdvanceUser user = userInfoModel.getWrapperAdvanceUser();
		if (user == null || user.getIsFollow() == 1) {
			if (user == null || user.getIsFollow() != 1) {
				return;
			}
			// This branch runs only for a non-null user with isFollow 1; on a positive status it
			// resets the flag to 0 and swaps the button back to the follow image.
			userFollowModel.unFollow(playerId, new HttpCallBack<DataWrapper>() {
				
				@Override
				public void onSuccess(int actionId, DataWrapper t) {
					view.setEnabled(true);
					if (t.getStatus() > 0) {
						user.setIsFollow(0);
						playerInfoView.refreshFollow(R.drawable.btn_follow);
						ToastUtils.showToast(mContext, "取消关注成功");
					} else {
						ToastUtils.showToast(mContext, "取消关注失败");
					}
				}
				
				@Override
				public void onError(int actionId) {
					view.setEnabled(true);
					ToastUtils.showToast(mContext, R.string.network_error);
				}
			});
			
		} else {
			// The button is disabled until the request answers, and both callbacks re-enable it so
			// a failure doesn't leave it stuck.
			view.setEnabled(false);
			userFollowModel.follow(playerId, new HttpCallBack<DataWrapper>() {
				
				@Override
				public void onSuccess(int actionId, DataWrapper t) {
					view.setEnabled(true);
					// A positive status marks the user followed; -1 is reported as already
					// followed, and the local flag and button are left as they were.
					if (t.getStatus() > 0) {
						ToastUtils.showToast(mContext, "关注成功");
						user.setIsFollow(1);
						playerInfoView.refreshFollow(R.drawable.btn_follow_negative);
					} else if (t.getStatus() == -1){
						ToastUtils.showToast(mContext, "您已关注过");
					} else {
						ToastUtils.showToast(mContext, "关注失败");
					}
				}
				
				@Override
				public void onError(int actionId) {
					view.setEnabled(true);
					ToastUtils.showToast(mContext, R.string.network_error);
				}
			});
		}
	}

	@Override
	public void setUserBaseInfoView(
			UserBaseInfoView userBaseInfoView) {
		this.userBaseInfoView = userBaseInfoView;
	}

	@Override
	public void setUserDataInfoView(
			UserDataInfoView userDataInfoView) {
		this.userDataInfoView = userDataInfoView;
	}

	@Override
	public void setYear(String year) {
		this.year = year;
	}

	@Override
	public void onStart() {
		// Each call issues a new request for playerId and the current year. Base and ability views
		// refresh only when user data is present, and the data view only when player data is
		// present. The follow button is always set from isFollow.
		userInfoModel.getWrapperAdvanceUser(playerId,year,new HttpCallBack<WrapperAdvanceUser>() {
			@Override
			public void onSuccess(int actionId, WrapperAdvanceUser data) {
				ModelUsers usersData = data.getData();
				ModelPlayerData playerData = data.getPlayerData();
				if(usersData != null){
					userBaseInfoView.refresh(usersData);
					abilityView.refresh(usersData);
				}
				if(playerData != null){
					userDataInfoView.refresh(data);
				}
				playerInfoView.refreshFollow(data.getIsFollow() == 1 ? R.drawable.btn_follow_negative : R.drawable.btn_follow);
			}
			
			@Override
			public void onError(int actionId) {
				ToastUtils.showToast(mContext, R.string.network_error);
			}
		});
		
	}

	@Override
	public void onBigIcon() {
		// Fetches the profile again just to read the user image for the enlarged icon; nothing
		// happens when the user data is null.
		userInfoModel.getWrapperAdvanceUser(playerId,year,new HttpCallBack<WrapperAdvanceUser>() {
			@Override
			public void onSuccess(int actionId, WrapperAdvanceUser data) {
				ModelUsers usersData = data.getData();
				if(usersData != null){
					userBaseInfoView.toBigUserIcon(usersData.getUserImage());
				}
			}
			
			@Override
			public void onError(int actionId) {
				ToastUtils.showToast(mContext, R.string.network_error);
			}
		});
	}

	@Override
	public void onTeamList() {
		userBaseInfoView.toTeamList(playerId);
	}

	@Override
	public void onSchedule() {
		// Navigation happens only when playerId equals the id from App.Quickly.getUserId(), and
		// then passes true; for any other player the call does nothing.
		if(playerId == App.Quickly.getUserId()){
			userBaseInfoView.toSchedule(true, playerId);
		}
	}

	@Override
	public void onTweet() {
		userBaseInfoView.toTweet(playerId);
	}
	
	@Override
	public void chat() {
		// The fetched profile is ignored: the chat screen opens for playerId whether the request
		// succeeds or fails.
		userInfoModel.getWrapperAdvanceUser(playerId,year,new HttpCallBack<WrapperAdvanceUser>() {
			@Override
			public void onSuccess(int actionId, WrapperAdvanceUser data) {
				ChatActivity.start(mContext, playerId);
			}
			
			@Override
			public void onError(int actionId) {
				ChatActivity.start(mContext, playerId);
			}
		});
		
	}

	@Override
	public void setAbilityView(ViewAbility viewAbility) {
		// hindSet is called right away on attach, while UserInfoPresenterImpl calls it only while
		// building the card.
		this.abilityView = viewAbility;
		this.abilityView.hindSet();
	}
	

}
