/*
 * Shows the user's profile screen and its menu entries. Rendering is handed to a presenter built
 * with three sub-views that share the inflated root view. onActivityCreated builds the presenter
 * for the current user id. When logged in, onStart rebuilds it if the logged-in id has changed,
 * then starts it. Most menu clicks check login first and open the login screen otherwise. Sharing
 * builds a bitmap on a worker thread and posts the share call and the loading dialog changes
 * through a Handler.
 */
package com.dralatro.module.user.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.FoundAttActivity;
import com.dralatro.activity.SettingMenusActivity;
import com.dralatro.dialog.DialogLoadingSimpleStyle;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.insurance.JwebActivity;
import com.dralatro.module.invitation.ActivityInvitation;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.user.playerstarcard.ViewAbility;
import com.dralatro.module.user.presenter.MyUserInfoPresenter;
import com.dralatro.module.user.presenter.UserInfoPresenterImpl;
import com.dralatro.module.user.view.MyInfoView;
import com.dralatro.module.user.view.UserBaseInfoViewImpl;
import com.dralatro.module.user.view.UserDataInfoViewImpl;
import com.dralatro.net.Jnet;
import com.dralatro.utils.ShareUtil;
import com.dralatro.utils.SharedPreUtils;
import com.dralatro.utils.UmShareUtils;

public class PersonalInfoFragment extends BaseFragment implements
		View.OnClickListener, MyInfoView {

	/**
	 * This is the id the current presenter was built for. onStart compares it with the logged-in
	 * id to spot an account change.
	 */
	int userId;
	private MyUserInfoPresenter userInfoPresenter;
	/**
	 * The Handler is bound to the looper of the thread that constructs the fragment. The share
	 * worker posts its UI work through it.
	 */
	Handler handler = new Handler();
	/**
	 * Created lazily by loadingDialogCreate and then reused for every later show or hide.
	 */
	DialogLoadingSimpleStyle loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootviView = inflater.inflate(R.layout.activity_user_detail, container,
				false);
		 // tagNew must be set before initSet, which changes its visibility.
		 tagNew = rootviView.findViewById(R.id.tag_new);
		initSet();
		return rootviView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The presenter is built here, after onCreateView, because its sub-views need rootviView
		// to exist.
		initPresenter();
	}

	private void initPresenter() {
		userId = App.Quickly.getUserId();
		userInfoPresenter = new UserInfoPresenterImpl(getActivity(), userId);
		userInfoPresenter.setUserBaseInfoView(new UserBaseInfoViewImpl(
				getActivity(), rootviView, userInfoPresenter));
		userInfoPresenter.setUserDataInfoView(new UserDataInfoViewImpl(
				getActivity(), rootviView, userInfoPresenter));
		userInfoPresenter.setAbilityView(new ViewAbility(rootviView,
				userInfoPresenter, getActivity()));
		userInfoPresenter.setMyInfoView(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (App.Quickly.isLogin(getContext())) {
			// A different logged-in id rebuilds the presenter and its views, so the previous
			// account's data is not kept.
			if (userId != App.Quickly.getUserId()) {
				initPresenter();
			}
			// When logged out, the presenter is not started at all.
			userInfoPresenter.onStart();
		}
	}

	View rootviView;

	private void initSet() {
		rootviView.findViewById(R.id.shard_bmp).setOnClickListener(this);
		rootviView.findViewById(R.id.fb_send_btn).setOnClickListener(this);
		rootviView.findViewById(R.id.my_favorite).setOnClickListener(this);
		rootviView.findViewById(R.id.insurance).setOnClickListener(this);
		rootviView.findViewById(R.id.invent_friends).setOnClickListener(this);
		rootviView.findViewById(R.id.user_leader).setOnClickListener(this);
		rootviView.findViewById(R.id.feedback_title_back).setVisibility(View.INVISIBLE);
		rootviView.findViewById(R.id.fb_send_btn).setVisibility(View.VISIBLE);
		// The value is -1 when never stored. Only 1, written by the user_leader click, hides the
		// new badge.
		int hasVisitedInvi = (int) SharedPreUtils.getParam(getActivity(),"hasVisitedInvi" , -1);
		if(hasVisitedInvi == 1){
			tagNew.setVisibility(View.GONE);
		}else{
			tagNew.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void toSetting() {
		startActivity(new Intent(getActivity(), SettingMenusActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fb_send_btn: // 设置
			if (App.Quickly.isLogin(getContext())) {
				userInfoPresenter.onSettings();
			}else{
				ActivityNewLogin.startActivityToLogin(getActivity());	
			}
			break;
		case R.id.my_favorite: // 收藏
			if (App.Quickly.isLogin(getContext())) {
				startActivity(new Intent(getActivity(), FoundAttActivity.class));
			}else{
				ActivityNewLogin.startActivityToLogin(getActivity());
			}
			break;
		case R.id.insurance: // 金融
			if (App.Quickly.isLogin(getContext())) {
				JwebActivity.startWeb(getActivity(), 1,
						Jnet.getInsurancePersonal(getActivity()));
			}else{
				ActivityNewLogin.startActivityToLogin(getActivity());
			}
			break;
		case R.id.user_leader:
			if (App.Quickly.isLogin(getContext())) {
				// The visited mark is saved before opening the invitation screen, so later initSet
				// calls also keep the badge hidden.
				SharedPreUtils.setParam(getActivity(),"hasVisitedInvi" , 1);
				tagNew.setVisibility(View.GONE);
				ActivityInvitation.openActivity(getActivity());
			}else{
				ActivityNewLogin.startActivityToLogin(getActivity());
			}
			break;
		case R.id.invent_friends:
			// Sharing the app is the one action here with no login check.
			ShareUtil.shareApp(getActivity());
			break;
		case R.id.shard_bmp:
			// This posts the first toggle, which shows the dialog before the worker starts.
			loadingDialogPost();
			new Thread() {
				public void run() {
					// share() runs on the worker thread, so the presenter's share must work off
					// the main thread.
					final Bitmap bitmap = userInfoPresenter.share();
					// The second post runs the share and then toggles again. Hidden → shown by the
					// first post → hidden here.
					loadingDialogPost(new Runnable() {
						@Override
						public void run() {
							new UmShareUtils().sharePic(getActivity(), bitmap);
						}
					});
				};
			}.start();
		}
	}

	View tagNew;
	/**
	 * Posting lets callers on any thread, such as the share worker, toggle the dialog.
	 */
	protected void loadingDialogPost() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadingDialogCreate();
			}
		});
	}
	protected void loadingDialogPost(final Runnable post) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				post.run();
				// The share call starts while the dialog is still showing, and the toggle then
				// hides it.
				loadingDialogCreate();
			}
		});
	}

	/**
	 * Each call flips the dialog between shown and hidden, so calls must come in pairs. An
	 * unpaired call leaves the dialog in the wrong state.
	 */
	protected void loadingDialogCreate() {
		if (loadingDialog == null) {
			loadingDialog = new DialogLoadingSimpleStyle.Sbuilder(getActivity())
					.create();
			// Touches outside the dialog cannot close it. If they could, the next toggle would
			// show it again instead of hiding it.
			loadingDialog.setIsCancleOutTouch(false);
		}
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		} else {
			loadingDialog.show();
		}
	}
}
