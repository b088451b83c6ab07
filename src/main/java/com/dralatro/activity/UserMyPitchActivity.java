/*
 * Lists the user's favorite pitches in a paging ListView backed by PitchAdapter. Each page load
 * requests the favorites, then asks LocationUtil for the current position, and only then converts
 * the result to Data items and appends them. With a location, the items also get a bundle holding
 * useFavorite and the coordinates. Item clicks are dispatched by the clicked view's id to dialing,
 * the map, match creation, the full pitch list, or the pitch detail screen.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.module.find.pitch.view.adapter.PitchAdapter;
import com.dralatro.module.schedule.match.view.CreateMatchActivity;
import com.dralatro.utils.LocationUtil;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

import java.util.ArrayList;
import java.util.List;

public class UserMyPitchActivity extends Activity implements
		OnPageLoadListener, OnItemClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_pitch);
		mListView = (ListView) findViewById(com.example.socialutils.R.id.listView);
		findViewById(R.id.title_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}

				});
		// Registers this activity as both page loader and item-click handler, tying the list to
		// onLoadNextPage and onItemClick below.
		SpecialViewUtil.set(mListView.setAdapter(new PitchAdapter(this)))
				.setOnPageLoadListener(this).setOnItemClickListener(this)
				.show();
	}
	/**
	 * Assigned in onCreate, before any load or click callback can use it.
	 */
	private ListView mListView;

	@Override
	public void onLoadNextPage(int groupId) {
		RequestSender.listPitchFavorite(this,
				new CommonResponseListener<WrappersPitch>() {

					@Override
					protected void handleResponse(WrappersPitch response) {
						final List<ModelPitch> datas = response.getData();
						// Debug log of the raw favorites as JSON.
						Log.d("modelmatch",
								StringHelper.JsonHelper
										.toJson(datas));
						LocationUtil.getGps(UserMyPitchActivity.this,
								new LocationUtil.OnLocationCallBack() {

									@Override
									public void onLocation(
											BDLocation location, String city) {
										ArrayList<Data> modeList;
										// With no location, items are built without the bundle, so
										// they carry no useFavorite flag or coordinates.
										if (location == null) {
											modeList = Data.translate(datas, 2);
										} else {
											Bundle bundle = new Bundle();
											bundle.putBoolean("useFavorite",
													true);

											// Coordinates are added only when getIntent() is
											// non-null; useFavorite is set either way.
											if (getIntent() != null) {
												double lon = location
														.getLongitude();
												double lat = location
														.getLatitude();
												bundle.putDouble("lon", lon);
												bundle.putDouble("lat", lat);

											}
											modeList = Data.translate(datas,
													bundle, 2);
										}
										mListView.addData(modeList);
									}
								});

					}

					@Override
					protected void handleErr(VolleyError volleyError,
							NetResponseCode code, String message) {
						// On a failed request the list receives null in place of items.
						mListView.addData(null);
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onItemClick(int position, Data item, int resId, View parent) {
		// resId is the id of the view clicked inside the row, so one row can trigger several
		// different actions.
		switch (resId) {
		case R.id.ll_item_field_call:
			call(item);
			break;
		case R.id.tv_item_field_baidu_map:
			toMap(item);
			break;
		case R.id.iv_item_field_pitchnewgame:
			newGame(item);
			break;
		case R.id.all_pitch:
			// Opens the full pitch list for a result under request code 100.
			startActivityForResult(new Intent(this,
					AllPitchListActivity.class), 100);
			break;
		case R.id.item:
			toDetail(item);
			break;
		default:
			break;
		}
	}

	private void call(Data item) {
		// With neither contactTel nor contacts set, a toast says the pitch does not offer booking;
		// otherwise a confirmation dialog asks before dialing.
		final ModelPitch itemData = (ModelPitch) item.getObject();
		if (TextUtils.isEmpty(itemData.getContactTel())
				&& TextUtils.isEmpty(itemData.getContacts())) {

			Toast.makeText(this, "该场地暂不开放订场服务", Toast.LENGTH_SHORT).show();

		} else {
			(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new AlertDialog.Builder(
					this, 2) : new AlertDialog.Builder(this))
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Prefers contactTel and falls back to contacts; the check above
							// guarantees at least one is non-empty.
							String tel = !TextUtils.isEmpty(itemData
									.getContactTel()) ? itemData
									.getContactTel() : itemData.getContacts();
							// ACTION_CALL places the call directly rather than opening the dialer.
							Intent phoneIntent = new Intent(
									"android.intent.action.CALL", Uri
											.parse("tel:" + tel));
							startActivity(phoneIntent);
							dialog.dismiss();
						}
					}).setTitle("温馨提示").setMessage("您是否确认拨打场地电话").show();
		}
	}

	private void toMap(Data item) {
		final ModelPitch itemData = (ModelPitch) item.getObject();
		// Passes the pitch's coordinates, address and name to the map screen.
		Intent intent = new Intent(this, PitchMapActivity.class);
		intent.putExtra("lat", itemData.getLatitude());
		intent.putExtra("lon", itemData.getLongtitude());
		intent.putExtra("pitchAddress", itemData.getLocation());
		intent.putExtra("pitchName", itemData.getPitchName());
		startActivity(intent);
	}

	private void newGame(Data item) {
		final ModelPitch itemData = (ModelPitch) item.getObject();
		Intent intent = new Intent(this, CreateMatchActivity.class);
		// pitchId is sent as a String here, while toDetail sends it under "PitchId" in its own
		// type.
		intent.putExtra("pitchId", itemData.getPitchId() + "");
		intent.putExtra("pitchName", itemData.getPitchName());
		startActivity(intent);
	}

	private void toDetail(Data item) {
		Intent intent = new Intent(this, PitchDetailActivity.class);
		intent.putExtra("PitchId", ((ModelPitch) item.getObject()).getPitchId());
		startActivity(intent);
	}

}
