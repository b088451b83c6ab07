/*
 * Presents a profile for one user id, implementing MyUserInfoPresenter. onStart loads the profile
 * for the current year and fills the base info, ability and data views, which must be set first.
 * share and onCreateFootballStarCard both compose an image from the views' cached bitmaps with
 * BitmapUtil. share returns its image with a title and bottom banner, while the star card adds the
 * ability capture and hands the result to the base info view.
 */
package com.dralatro.module.user.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.model.base.ModelPlayerData;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.module.user.model.UserInfoModel;
import com.dralatro.module.user.model.UserInfoModelImpl;
import com.dralatro.module.user.playerstarcard.IViewAbility;
import com.dralatro.module.user.view.MyInfoView;
import com.dralatro.module.user.view.UserBaseInfoView;
import com.dralatro.module.user.view.UserDataInfoView;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.BitmapUtil;

public class UserInfoPresenterImpl implements MyUserInfoPresenter {
	private Context mContext;
	/**
	 * Year sent with each profile request until setYear changes it.
	 */
	private String year = "0";
	private int userId;
	private UserBaseInfoView userBaseInfoView;
	private UserDataInfoView userDataInfoView;
	private UserInfoModel userInfoModel;
	private IViewAbility viewAbility;
	private MyInfoView myInfoView;

	public UserInfoPresenterImpl(Context mContext,int userId) {
		super();
		this.mContext = mContext;
		this.userId = userId;
		this.userInfoModel = new UserInfoModelImpl(mContext);
	}

	@Override
	public void setUserBaseInfoView(UserBaseInfoView userBaseInfoView) {
		this.userBaseInfoView = userBaseInfoView;
	}

	@Override
	public void setUserDataInfoView(UserDataInfoView userDataInfoView) {
		this.userDataInfoView = userDataInfoView;
	}
	
	@Override
	public void setMyInfoView(MyInfoView myInfoView) {
		this.myInfoView = myInfoView;
	}
	
	@Override
	public Bitmap share() {
		// Banner heights scale from a 750-wide layout: for w = 1080 the title becomes 80*1080/750
		// = 115.2, cast down to 115, and the bottom becomes 199*1080/750 = 286.56, cast to 286.
		int w = userBaseInfoView.getBaseInfoWidth();
		float targetW = w;
		Bitmap bitmapTitle = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.pic_share_title);
		Bitmap bitmapBottom = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.pic_shard_bottom);
		
		Bitmap baseInfo = userBaseInfoView.getBaseInfoCache();
		Bitmap playerData = userDataInfoView.getPlayerDataCache();
		// Title with base info and player data with bottom banner are joined first, then the two
		// pairs, so the arguments run title, base info, player data, bottom banner.
		Bitmap topBottom = BitmapUtil.join(BitmapUtil.zoomImg(bitmapTitle, w,
				(int) (80.0F * targetW / 750.0F)), baseInfo);

		Bitmap centerBottom = BitmapUtil.join(playerData,
				BitmapUtil.zoomImg(bitmapBottom, w, (int) (targetW * 199.0F / 750.0F)));

		Bitmap bitmap = BitmapUtil.join(topBottom, centerBottom);
		//回收
		bitmapTitle.recycle();
		bitmapBottom.recycle();
		baseInfo.recycle();
		playerData.recycle();
		topBottom.recycle();
		centerBottom.recycle();
		return bitmap;
	}

	@Override
	public void setYear(String year) {
		this.year = year;
	}

	@Override
	public void onStart() {
		// Unlike the player screen, no follow state is shown; viewAbility and both info views must
		// be set before the response arrives.
		userInfoModel.getWrapperAdvanceUser(userId,year,new HttpCallBack<WrapperAdvanceUser>() {
			@Override
			public void onSuccess(int actionId, WrapperAdvanceUser data) {
				ModelUsers usersData = data.getData();
				ModelPlayerData playerData = data.getPlayerData();
				if(usersData != null){
					userBaseInfoView.refresh(usersData);
					viewAbility.refresh(usersData);
				}
				if(playerData != null){
					userDataInfoView.refresh(data);
				}
			}
			
			@Override
			public void onError(int actionId) {
				ToastUtils.showToast(mContext, R.string.network_error);
			}
		});
		
	}

	@Override
	public void onBigIcon() {
		userInfoModel.getWrapperAdvanceUser(userId,year,new HttpCallBack<WrapperAdvanceUser>() {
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
		userBaseInfoView.toTeamList(userId);
	}

	@Override
	public void onSchedule() {
		// Passes false for this presenter, where PlayerInfoPresenterImpl passes true.
		userBaseInfoView.toSchedule(false, userId);
	}

	@Override
	public void onTweet() {
		userBaseInfoView.toTweet(userId);
	}
	
	@Override
	public void onSettings() {
		myInfoView.toSetting();
	}

	@Override
	public void setAbilityView(IViewAbility viewAbility) {
		this.viewAbility = viewAbility;
		// A click on the view with id R.id.set hands the user data from the info model's
		// no-argument getter to setAbility; other ids are ignored.
		this.viewAbility.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.set:
					viewAbility.setAbility(userInfoModel.getWrapperAdvanceUser().getData());
					break;
				}
			}
		});
	}

	@Override
	public void onCreateFootballStarCard() {
		// hindSet and showSet bracket the three cache grabs, so all captures are taken while the
		// set control is hidden.
		viewAbility.hindSet();
		int w = userBaseInfoView.getBaseInfoWidth();

		Bitmap bitmapBottom = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.pic_shard_bottom);

		Bitmap baseInfo = userBaseInfoView.getBaseInfoCache();
		Bitmap playerData = userDataInfoView.getPlayerDataCache();
		Bitmap bottom = viewAbility.getAbilityCache();

		viewAbility.showSet();

		// The same color is passed to every join here, unlike share, which joins without one.
		int color = mContext.getResources().getColor(R.color.dark_29);

		// Base info is joined with the ability capture, then player data with the bottom banner
		// scaled to w*199/750 (750 wide gives 199), then both pairs.
		Bitmap topBottom = BitmapUtil.join(baseInfo, bottom, color);
		Bitmap centerBottom = BitmapUtil.join(playerData,
				BitmapUtil.zoomImg(bitmapBottom, w, (int) (w * 199.0F / 750.0F)), color);

		Bitmap bitmap = BitmapUtil.join(topBottom, centerBottom, color);
		bottom.recycle();
		bitmapBottom.recycle();
		baseInfo.recycle();
		playerData.recycle();
		topBottom.recycle();
		centerBottom.recycle();
		// The composed card is not recycled; it is handed to the base info view instead.
		userBaseInfoView.toBallStarCard(bitmap);
	}


}
