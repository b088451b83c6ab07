/*
 * Drives the pitch list screen. nextPage picks a keyword search or a plain listing from the
 * current search key, and the two callbacks turn each page into Data rows tagged with the device
 * position and push them to the list view. Pages of the plain listing are also collected in
 * pitchCache, which search() shows again when the key is emptied. The views must be set before
 * paging, searching or clicks, since every handler dereferences them. Item clicks route to the
 * detail, map or phone actions, or to a favorite toggle.
 */
package com.dralatro.module.find.pitch.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.module.find.pitch.model.PitchFavoriteModel;
import com.dralatro.module.find.pitch.model.PitchFavoriteModelImpl;
import com.dralatro.module.find.pitch.model.PitchListModel;
import com.dralatro.module.find.pitch.model.PitchListModelImpl;
import com.dralatro.module.find.pitch.view.PitchItemView;
import com.dralatro.module.find.player.view.SearchItemView;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.mvp.view.ListViewView;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.LocationUtil;
import com.evrelia.mrqUtils.widget.Data;

import java.util.ArrayList;
import java.util.List;

public class PitchListPresenterImpl implements PitchListPresenter {

	/**
	 * Page size: a reply with fewer rows, e.g. 7 of 10, is taken as the last page.
	 */
	private static int count = 10;
	private PitchListModel pitchListModel;
	private PitchFavoriteModel pitchFavoriteModel;
	private Context mContext;
	private SearchItemView searchItemView;
	private ActivityView activityView;
	private PitchItemView pitchItemView;
	private ListViewView listViewView;
	private String searchKey;
	/**
	 * Set asynchronously by the constructor's GPS lookup; while it is still null, rows are built
	 * without lon/lat.
	 */
	BDLocation location;
	/**
	 * Accumulates every plain-listing page in arrival order; search results are never added here.
	 */
	private ArrayList<Data> pitchCache;

	HttpCallBack<WrappersPitch> searchCallback = new HttpCallBack<WrappersPitch>() {
		@Override
		public void onSuccess(int rsTag, WrappersPitch response) {
			List<ModelPitch> datas = response.getData();
			// Example: 7 rows is less than 10, so paging ends; exactly 10 keeps paging open, and a
			// following shorter or empty page then ends it.
			if (datas.size() < count) {
				listViewView.pageEnd();
			}
			Bundle params = new Bundle();
			params.putBoolean("useFavorite", true);
			if (location != null) {
				params.putDouble("lon", location.getLongitude());
				params.putDouble("lat", location.getLatitude());
			}
			listViewView.addData(Data.translate(datas, params, 1));
		}

		@Override
		public void onError(int rsTag) {
			// Failure reaches the view as null, unlike the empty list a short successful page
			// produces.
			listViewView.addData(null);
		}
	};
	HttpCallBack<WrappersPitch> leagueCallBack = new HttpCallBack<WrappersPitch>() {
		@Override
		public void onSuccess(int rsTag, WrappersPitch response) {
			List<ModelPitch> datas = response.getData();
			// An empty page marks the end of the list and reaches addData as an empty list.
			if (datas.size() < count) {
				listViewView.pageEnd();
			}
			Bundle params = new Bundle();
			params.putBoolean("useFavorite", true);
			if (location != null) {
				params.putDouble("lon", location.getLongitude());
				params.putDouble("lat", location.getLatitude());
			}
			ArrayList<Data> translate = Data.translate(datas, params, 1);
			listViewView.addData(translate);
			// keep the unfiltered list so it can be restored when the search key is cleared
			pitchCache.addAll(translate);
		}

		@Override
		public void onError(int rsTag) {
			listViewView.addData(null);
		}
	};

	public PitchListPresenterImpl(Context context) {
		this.mContext = context;
		pitchListModel = new PitchListModelImpl(context);
		pitchFavoriteModel = new PitchFavoriteModelImpl(context);
		pitchCache = new ArrayList<>();
		// The position is fetched once for tagging rows; on failure it is ignored and location
		// stays null.
		LocationUtil.getGps(mContext, new LocationUtil.OnLocationCallBack() {
			@Override
			public void onLocation(BDLocation location, String errorMsg) {
				if (location == null) {
					return;
				}
				PitchListPresenterImpl.this.location = location;
			}
		});
	}

	@Override
	public void setSearchView(SearchItemView searchItemView) {
		this.searchItemView = searchItemView;
	}

	@Override
	public void setActivityView(ActivityView activityView) {
		this.activityView = activityView;
	}

	@Override
	public void setPitchItemView(PitchItemView pitchItemView) {
		this.pitchItemView = pitchItemView;
	}

	@Override
	public void setListViewView(ListViewView listViewView) {
		this.listViewView = listViewView;
	}

	@Override
	public void onBack() {
		// Back first empties a non-empty search key and finishes the activity only when no key is
		// set; searchKey is the value last read by search or nextPage.
		if (TextUtils.isEmpty(searchKey)) {
			activityView.doFinish();
		} else {
			searchItemView.clearSearchKey();
		}
	}

	@Override
	public void search() {
		searchKey = searchItemView.getSearchKey();
		// An empty key is normalised to null, and the cached plain listing is redisplayed instead
		// of requesting a new page.
		if (TextUtils.isEmpty(searchKey)) {
			searchKey = null;
			if (pitchCache != null) {
				listViewView.clear();
				listViewView.addData(pitchCache);
			}
			return;
		}
		// For a non-empty key the list is reset and shown; this method sends no request itself,
		// since nextPage reads the key on its own.
		listViewView.clear();
		listViewView.show();
	}

	@Override
	public void nextPage(int page) {
		// The key is reread on every page, so paging follows what the search box holds now; e.g.
		// an empty box leads to listPitchs.
		searchKey = searchItemView.getSearchKey();
		if (!TextUtils.isEmpty(searchKey)) {
			pitchListModel.search(searchKey, page, count, searchCallback);
		} else {
			pitchListModel.listPitchs(page, count, leagueCallBack);
		}
	}

	@Override
	public void onItemClick(final int position, Data data, int type, View itemView) {
		// The cast requires every row's object to be a ModelPitch; type is the id of the view that
		// was clicked.
		final ModelPitch pitch = (ModelPitch) data.getObject();
		switch (type) {
			case R.id.item:
				pitchItemView.toPitchDetail(pitch.getPitchId());
				break;
			case R.id.iv_item_all_field_fav:
				// A user id of -1 means nobody is logged in: the login screen opens and no
				// favorite request is sent.
				if (App.Quickly.getUserId() == -1) {
                    ActivityNewLogin.startActivityToLogin(mContext);
					return;
				}
				// The request direction follows the local flag. It flips only after the server
				// answers with a status above 0, and then just the row at position is refreshed.
				if (pitch.getIsFavorite()) {
					pitchFavoriteModel.unFavorite(pitch.getPitchId(), new HttpCallBack<DataWrapper>() {
						@Override
						public void onSuccess(int rsTag, DataWrapper response) {
							if (response.getStatus() > 0) {
								Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
								pitch.setIsFavorite(false);
								listViewView.notify(position);
							} else {
								ToastUtils.showToast(mContext, "取消收藏失败");
							}
						}

						@Override
						public void onError(int rsTag) {
							ToastUtils.showToast(mContext, R.string.network_error);
						}
					});
				} else {
					pitchFavoriteModel.favorite(pitch.getPitchId(), new HttpCallBack<DataWrapper>() {
						@Override
						public void onSuccess(int rsTag, DataWrapper response) {
							if (response.getStatus() > 0) {
								ToastUtils.showToast(mContext, "场地收藏成功");
								pitch.setIsFavorite(true);
								listViewView.notify(position);
							} else {
								ToastUtils.showToast(mContext, "收藏失败");
							}
						}

						@Override
						public void onError(int rsTag) {
							ToastUtils.showToast(mContext, R.string.network_error);
						}
					});
				}
				break;
			case R.id.tv_item_field_baidu_map:
				pitchItemView.toMap(pitch.getLongtitude(), pitch.getLatitude(), pitch.getLocation(), pitch.getPitchName());
				break;
			case R.id.ll_item_field_call:
				pitchItemView.callPhone(pitch.getContactTel(), pitch.getContacts());
				break;
		}
	}
}
