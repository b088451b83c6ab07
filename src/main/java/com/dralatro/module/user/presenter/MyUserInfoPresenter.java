/*
 * Extends UserInfoPresenter with a page-view setter, a Bitmap-returning share, a settings action
 * and an IViewAbility setter.
 */
package com.dralatro.module.user.presenter;

import android.graphics.Bitmap;

import com.dralatro.module.user.playerstarcard.IViewAbility;
import com.dralatro.module.user.view.MyInfoView;

public interface MyUserInfoPresenter extends UserInfoPresenter {

	void setMyInfoView(MyInfoView myInfoView);

	Bitmap share();

	void onSettings();

	void setAbilityView(IViewAbility viewAbility);
}
