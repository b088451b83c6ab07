/*
 * Acts as the view for PresenterSingleDynaList and shows one dynamic feed in a SuperList.
 * onCreateView builds the presenter, inflates two alternative empty views and finds the
 * full-screen video containers in the host activity. It then builds the list over a
 * RecommendAdapter that wraps presenter.getDatas(), and finally calls presenter.onCreate with the
 * intent's "type" and "id" extras. The other methods implement IViewSingleDyna: they refresh rows,
 * swap empty views, attach listeners and open the photo, team, player, detail, vote and settings
 * screens. fullScreen and exitFullScreen share the anim field, which stays non-null from the start
 * of full screen until a reversed animation ends.
 */
package com.dralatro.module.dynamic.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.SettingMenusActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.dialog.DialogPhotoDisplayer;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.module.vote.activity.VoteDetailActivity;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.DividerCustom;
import com.dralatro.view.SuperList;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class UserScheduleListFragment extends Fragment implements IViewSingleDyna {

	private SuperList<RecommendAdapter> list;
	private PresenterSingleDynaList presenter;
	private ViewGroup emptyView;
	private View settingViewGoSetting;
	private View goSetting;
	private ImageView familiInvitation;
	private FrameLayout containerVideo;
	private FrameLayout backGroud;
	private ValueAnimator anim;

	/**
	 * The presenter is built first because the adapter is handed presenter.getDatas(), and
	 * presenter.onCreate runs only after the list and both empty views exist. The casts require
	 * the host activity to be an ActivityDynaList. The returned view is the SuperList itself, with
	 * no wrapping layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// init presenter
		presenter = new PresenterSingleDynaList(this, ((ActivityDynaList) getActivity()));

		// empty Views init
		emptyView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_family_empty, null);
		// Inflated with no parent, and later cast to ViewGroup in refreshItems, so the root of
		// this layout must be a ViewGroup.
		settingViewGoSetting = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_view_edit_area_info,
				null);
		goSetting = settingViewGoSetting.findViewById(R.id.go_to_set);
		familiInvitation = (ImageView) emptyView.findViewById(R.id.family_invitation);

		// full screen video views init
		containerVideo = (FrameLayout) getActivity().findViewById(R.id.container_video);
		// Both containers are looked up in the activity's layout, not in this fragment's view; if
		// the activity lacks them, findViewById returns null and setListener or fullScreen will
		// throw.
		backGroud = (FrameLayout) getActivity().findViewById(R.id.back_groud);

		// init list
		SuperList.SBuilder builder = new SuperList.SBuilder();
		list = builder.setEmptyEnable(true).setFailedEnable(true).setLoadingEnable(true).setPullDownRefreshEnable(true)
				.setPullUpRefreshEnable(true).create(getActivity(), builder,
						new RecommendAdapter(getActivity(), presenter.getDatas()));

		// init with type
		Intent intent = getActivity().getIntent();
		// getStringExtra returns null for a missing extra, and these nulls are passed on
		// unchanged.
		presenter.onCreate(intent.getStringExtra("type"), intent.getStringExtra("id"));

		return list;
	}

	/**
	 * open full photo display
	 * 
	 * @param photos
	 * @param selectPosition
	 */
	private void createDialogDsplay(List<String> photos, int selectPosition) {
		// The displayer is built over the URL list, and the start position is set before show() so
		// it opens on that photo.
		DialogPhotoDisplayer photoDisplayer = new DialogPhotoDisplayer.PhotoDisplayerbuilder(getActivity())
				.createByDatas(photos, null);
		photoDisplayer.setSelectPosition(selectPosition);
		photoDisplayer.show();
	}

	/**
	 * "datas" redraws every row, while "empty" and "setting" choose which empty view the list
	 * shows. Any other flag, including null, does nothing, because TextUtils.equals accepts null.
	 */
	@Override
	public void refreshItems(String refreshFlag) {
		if (TextUtils.equals(refreshFlag, "datas")) {
			list.notifyDataSetChanged();
		} else if (TextUtils.equals(refreshFlag, "empty")) {
			list.setEmptyView(emptyView);
			list.showEmptyView();
		} else if (TextUtils.equals(refreshFlag, "setting")) {
			list.setEmptyView((ViewGroup) settingViewGoSetting);
			list.showEmptyView();
		}
	}

	@Override
	public void refreshSingleItem(int position) {

		list.notifyItemChanged(position);
	}

	/**
	 * One click listener is attached to three views (the full-screen background, the
	 * go-to-settings button and the invitation image), so it receives all three kinds of click.
	 */
	@Override
	public void setListener(View.OnClickListener clickListener, OnItemClickResponse response,
			PullToRefreshListener refreshListener) {
		backGroud.setOnClickListener(clickListener);
		goSetting.setOnClickListener(clickListener);
		list.getAdapter().setOnItemResponse(response);
		list.setPulltoRefreshListener(refreshListener);
		familiInvitation.setOnClickListener(clickListener);
	}

	/**
	 * imgUrl is a comma-separated list: "a.jpg,b.jpg" gives two photos, and position picks the one
	 * that opens. A null or empty value shows a toast instead. String.split drops trailing empty
	 * entries, so "a.jpg," gives one photo.
	 */
	@Override
	public void toPicDisplayer(int position, CommData t) {
		String urls = t.data.getImgUrl();
		if (TextUtils.isEmpty(urls)) {
			Toast.makeText(getActivity(), "数据加载失败...", Toast.LENGTH_SHORT).show();
			return;
		}
		String[] srcs = urls.split(",");
		List<String> photos = new ArrayList<String>();
		for (int i = 0; i < srcs.length; i++) {
			photos.add(srcs[i]);
		}
		createDialogDsplay(photos, position);
	}

	/**
	 * Opens the team screen only when hasTeam is true; otherwise code 1 picks the first toast text
	 * and any other code picks the second.
	 */
	@Override
	public void toTeamView(boolean hasTeam, int teamId, int code) {
		if (hasTeam) {
			ActivityNewTeamInfo.openActivity(getActivity(), teamId);
		} else if (code == 1) {
			Toast.makeText(getActivity(), "暂无该球队信息", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), "球队不存在", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void toPersonalView(CommData t) {
		int id = t.data.getUserId();
		ActivityNewPlayerInfo.openActivity(getActivity(), String.valueOf(id));
	}

	/**
	 * The image extra is the first comma-separated entry of imgUrl. When imgUrl is null or that
	 * entry is empty, the video screenshot URL is used instead. For example, "x.jpg,y.jpg" gives
	 * "x.jpg", and ",y.jpg" or null falls back to the screenshot.
	 */
	@Override
	public void toDynaDetail(CommData t) {
		BeanItemDynamicRefresh bean = t.data;
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserLeaderActivity.class);
		intent.putExtra("tweetId", bean.getTId());
		intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
		intent.putExtra("toUserId", bean.getUserId());
		String imgUrl = bean.getImgUrl() == null ? "" : bean.getImgUrl().split(",")[0];
		if (TextUtils.isEmpty(imgUrl)) {
			imgUrl = bean.getVideoScreenshotUrl();
		}
		intent.putExtra("imgUrl", imgUrl);
		intent.putExtra("content", bean.getContent());
		intent.putExtra("contentUrl", bean.getContentUrl());
		getActivity().startActivity(intent);
	}

	@Override
	public void finishPullToRefresh(String dataSize) {
		// A null or empty size skips finishRefresh entirely, so the refresh view is left as it is.
		if (TextUtils.isEmpty(dataSize))
			return;
		list.getRefreshView().finishRefresh(dataSize);
	}

	@Override
	public void initSet(String from) {
		// from must not be null: a switch on a null String throws NullPointerException. "team" and
		// "city" change nothing.
		switch (from) {
		case "team":
			break;
		case "city":
			break;
		case "personal":
			list.getAdapter().hintAtt = true;
			break;
		// The family feed uses the invitation empty view and replaces the list's item decoration
		// with a 12dp divider in the new_divider color.
		case "family":
			list.setEmptyView(emptyView);

			list.removeItemDecoration();
			list.getRecyclerView().addItemDecoration(new DividerCustom(getActivity(), LinearLayoutManager.VERTICAL,
					DensityUtil.dip2px(12), getResources().getColor(R.color.new_divider)));
			break;
		}

		if ("personal".equals(from))
			list.getAdapter().hintAtt = true;
	}

	/**
	 * Steps: take the shared player from the BaseActivity, hide the video container, and make the
	 * background fully transparent. Then build a 250 ms decelerating fade from 0 to 1 whose
	 * updates set the background alpha. Detach the player from any current parent, show both
	 * containers and start. When the forward fade ends, the player is refitted and added to
	 * containerVideo.
	 */
	@Override
	public void fullScreen() {
		ViewVideoPlayer videoPlayer = ((BaseActivity) getActivity()).getVideoInstance();
		containerVideo.setVisibility(View.GONE);
		ViewHelper.setAlpha(backGroud, 0.0f);
		anim = ValueAnimator.ofFloat(0.0f, 1.0f);
		anim.setDuration(250);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float values = (float) animation.getAnimatedValue();
				ViewHelper.setAlpha(backGroud, values);
			}
		});
		anim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// When reverse() starts from the fully shown state, the value is 1.0, so the video
				// container is emptied and hidden before the fade-out. On a forward start the
				// value is 0 and nothing happens.
				float value = (float) UserScheduleListFragment.this.anim.getAnimatedValue();
				if (value == 1.0f) {
					containerVideo.removeAllViewsInLayout();
					containerVideo.setVisibility(View.GONE);
				}

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				float value = (float) UserScheduleListFragment.this.anim.getAnimatedValue();
				// A value of 0 or less means a reverse has finished, so the background is hidden
				// and anim is cleared; any other value means the forward fade ended.
				if (value <= 0.0f) {
					backGroud.setVisibility(View.GONE);
					UserScheduleListFragment.this.anim = null;
				} else {
					videoPlayer.fixVideoSize(true);
					videoPlayer.addVideo(containerVideo);
				}

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

		// removeAllViews clears every child of the player's current parent, not only the player.
		if (videoPlayer.getRoot().getParent() != null) {
			FrameLayout frameLayout = (FrameLayout) videoPlayer.getRoot().getParent();
			frameLayout.removeAllViews();
		}
		backGroud.setVisibility(View.VISIBLE);
		containerVideo.setVisibility(View.VISIBLE);
		anim.start();
	}

	/**
	 * Returns true while a full-screen animation exists and reverses it; once a reverse has ended,
	 * anim is null and this returns false. A second call during the reverse reverses the direction
	 * again.
	 */
	@Override
	public boolean exitFullScreen() {
		if (anim != null) {
			anim.reverse();
			return true;
		}

		return false;
	}

	@Override
	public void toVote(BeanItemDynamicRefresh bean) {
		VoteDetailActivity.open(getActivity(), bean.getContentUrl(), bean.getTId(), bean.getUserId(), bean.getTheme());

	}

	@Override
	public void goSetting() {
		// Users who are not logged in are sent to login instead of the settings menu.
		if (App.Quickly.isLogin(getActivity())) {
			Intent intent = new Intent(getActivity(), SettingMenusActivity.class);
			startActivity(intent);
		} else {
			ActivityNewLogin.startActivityToLogin(getActivity());
		}
	}
}
