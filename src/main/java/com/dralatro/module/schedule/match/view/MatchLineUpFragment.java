/*
 * Shows a match's line-up picture and lets the user edit or share it. Arguments supply the match
 * id, the team A id and a match object. Each time the fragment starts, onStart reloads the match
 * and fetches the remote picture URL. loadLineUpPic can instead show a picture saved locally for
 * the match, and it runs again after the editor returns OK for request 300. The click handlers
 * either snapshot the host's baseInfo view before opening the line-up editor, or build a share
 * image from a title graphic, that snapshot and the remote picture.
 */
package com.dralatro.module.schedule.match.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.wrapper.WrapperLineUp;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.model.LocalMatchLineUp;
import com.dralatro.module.lineup.bean.LineUpBean;
import com.dralatro.module.schedule.match.model.MatchModel;
import com.dralatro.module.schedule.match.model.MatchModelImpl;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.FileUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.ShareUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class MatchLineUpFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * View supplied by the host through setBaseInfo. Its snapshot is saved before editing and
	 * stacked into the shared image.
	 */
	private View baseInfo;
	private ImageView ivLineUpPic;
	/**
	 * matchId and teamAId default to 0 when the arguments lack them or are null.
	 */
	private int matchId;
	private int teamAId;
	private MatchModel matchModel;
	/**
	 * Remote picture path from getLineUpPic. It stays null until that call succeeds, and the
	 * leader share refuses to run without it.
	 */
	private String url;

	public void setBaseInfo(View baseInfo) {
		this.baseInfo = baseInfo;
	}

	/**
	 * Starts as the "match" argument and is replaced whenever detailMatch returns data. Its
	 * captain/admin flag decides whether the editor opens.
	 */
	private ModelMatch match;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Created here so onStart, which can run many times, reuses one model.
		matchModel = new MatchModelImpl(getActivity());
		if (null != bundle) {
			matchId = bundle.getInt("matchId", 0);
			match = (ModelMatch) bundle.getSerializable("match");
			teamAId = bundle.getInt("teamAId", 0);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_match_lineup, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ivLineUpPic = (ImageView) view.findViewById(R.id.iv_line_up_pic);
		view.findViewById(R.id.iv_line_up_pic).setOnClickListener(this);
		view.findViewById(R.id.rl_leader).setOnClickListener(this);
		view.findViewById(R.id.rl_my).setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Both requests rerun every time the fragment starts, so data refreshes on return from the
		// editor too.
		detailMatch();
		matchModel.getLineUpPic(matchId, teamAId,
				new MatchModel.HttpCallBack<WrapperLineUp>() {
					@Override
					public void onSuccess(WrapperLineUp wrapperLineUp) {
						// Stores the raw path for later sharing and shows it right away.
						url = wrapperLineUp.getData();
						ImageLoaderUtil.displayBigIcon(url,
								ivLineUpPic);

					}

					@Override
					public void onError() {

					}
				});
	}

	private void detailMatch() {
		RequestSender.detailMatch(getActivity(), matchId,
				new CommonResponseListener<WrapperMatch>() {
					@Override
					protected void handleResponse(WrapperMatch response) {
						// The response can arrive after the fragment is detached; such a response
						// is ignored.
						if (!MatchLineUpFragment.this.isAdded()) {
							return;
						}
						// A null response or null data keeps the previous match object.
						if (null != response && null != response.getData()) {
							ModelMatch matchedInfo = response.getData();
							match = matchedInfo;
						}
					}

					@Override
					protected void handleErr(VolleyError error,
							NetResponseCode errCode, String errMsg) {
						ToastUtils.showToast(MatchLineUpFragment.this.getActivity(), "加载编辑权限失败");
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 300 is the request code of the editable launch from the picture click. The read-only
		// launch uses 0 and is ignored here.
		if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
			loadLineUpPic(match, true);
		}
	}

	/**
	 * The picture is read again only if none is shown yet (no tag) or canMofiy forces it. The
	 * record is found by match_id, and its file is decoded.
	 */
	public void loadLineUpPic(ModelMatch match, boolean canMofiy) {
		this.match = match;
		DbUtils db = DbUtils.create(getActivity());
		try {
			if (ivLineUpPic.getTag() == null || canMofiy) {
				LocalMatchLineUp localMatchLineUp = db.findFirst(Selector.from(
						LocalMatchLineUp.class).where("match_id", "=", matchId));
				if (null != localMatchLineUp) {
					Bitmap bitmap = BitmapFactory.decodeFile(localMatchLineUp
							.getLineUpPicPath());
					// decodeFile returns null for a missing or unreadable file; then the image and
					// the tag stay unchanged.
					if (bitmap != null){
						ivLineUpPic.setImageBitmap(bitmap);
						// Any non-null tag marks a local picture as shown, so later calls with
						// canMofiy false skip the database.
						ivLineUpPic.setTag(new Object());
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_line_up_pic:
			Bitmap viewCache = BitmapUtil.getViewCache(baseInfo);
			if (null != viewCache) {
				try {
					// Saves the baseInfo snapshot as PNG to "cell" in the temp directory before
					// opening the editor. PNG is lossless, so the quality value 100 has no effect.
					viewCache.compress(
							Bitmap.CompressFormat.PNG,
							100,
							new FileOutputStream(new File(FileUtil.getInstance(
									getContext()).getTmpDir(), "cell")));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Only a team A captain or admin gets the editable editor, opened with request 300.
			// Others still get the snapshot file but no screen opens.
			if (match.isTeamACaptainOrAdmin()) {
				LineUpActivity.start(this, 300,
						LineUpBean.newInstance(matchId), teamAId, true,
						StringHelper.JsonHelper.toJson(match.getMemberList()));
			}
			break;
		case R.id.rl_leader:
			if (TextUtils.isEmpty(url)) {
				ToastUtils.showToast(getContext(), "请安排首发阵容");
				return;
			}
			// Turns the stored path into a full URL before loading.
			String mUrl = ImageLoaderUtil.getUrl(url, "");
			ImageLoader.getInstance().loadImage(mUrl,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							ToastUtils.showToast(getContext(), "阵型图加载失败，请重试");
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// A completed load with no bitmap counts as a failure.
							if (null == loadedImage) {
								ToastUtils.showToast(getContext(), "阵型图加载失败，请重试");
								return;
							}

							// When baseInfo exists, the title graphic, the baseInfo snapshot and
							// the picture are joined in that order. The intermediate bitmaps are
							// then recycled, because only the final bm is used afterwards.
							if (null != baseInfo) {
								Bitmap bitmapInfo = BitmapUtil
										.getViewCache(baseInfo);
								Bitmap bitmapJoin = BitmapUtil.join(bitmapInfo,
										loadedImage);
								Bitmap bi = BitmapFactory.decodeResource(
										getResources(), R.drawable.line_up_title);
								Bitmap bm = BitmapUtil.join(bi, bitmapJoin);
								bitmapInfo.recycle();
								bitmapJoin.recycle();
								loadedImage.recycle();
								bi.recycle();
								loadedImage = bm;
							}
							// A timestamped file name keeps each share from overwriting the
							// previous one.
							String path = BitmapUtil.saveBmToSdCard(
									"leader_line_up " + System.currentTimeMillis()
											+ ".png", loadedImage);
							ModelTeam teamA = match.getTeamTeamAInstance();
							ModelTeam teamB = match.getTeamTeamBInstance();
							// A missing team A gives an empty name. A missing team B, or one with
							// an empty name, gives "[未知]".
							String teamNameA = (teamA != null) ? teamA
									.getTeamName() : "";
							String teamNameB = (teamB != null && !TextUtils
									.isEmpty(teamB.getTeamName())) ? teamB
									.getTeamName() : "[未知]";
							String desc = getResources().getString(
									R.string.item_publish_select_match_title,
									teamNameA,match.getTeamAScore(),match.getTeamBScore(),teamNameB);
							ShareUtil.shareLineUp(getActivity(), teamAId,
									matchId, desc, path);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});

			break;
		case R.id.rl_my:
			Bitmap viewCache2 = BitmapUtil.getViewCache(baseInfo);
			if (null != viewCache2) {
				try {
					viewCache2.compress(
							Bitmap.CompressFormat.PNG,
							100,
							new FileOutputStream(new File(FileUtil.getInstance(
									getContext()).getTmpDir(), "cell")));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Opens the editor read-only with request code 0, which onActivityResult ignores.
			LineUpActivity.start(this, 0,
					LineUpBean.newInstance(matchId), teamAId, false,
					StringHelper.JsonHelper.toJson(match.getMemberList()));
			break;
		}
	}
}
