/*
 * Shows a searchable, paged list of pitches fetched from the server, with each row's distance from
 * the device, a favourite toggle, a call action and a map link. onViewCreated loads the first page
 * at once and again when a location fix arrives. Typing or the search/cancel button goes through
 * search() to getFirstPage, which replaces the adapter. Scrolling to the bottom calls getMorePage,
 * which appends to that adapter. The members share the state location, start, listKeyWords,
 * isSearchModel and adapter. A favourite change is sent to the server first, and on success it is
 * mirrored into a '|'-separated name string in shared preferences.
 */
package com.dralatro.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.utilsclass.DistUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.PitchDetailActivity;
import com.dralatro.activity.PitchMapActivity;
import com.dralatro.dialog.DialogUploadPitch;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.utils.LocationUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PitchListFragment extends BaseFragment implements AbsListView.OnScrollListener{
	/**
	 * The views below are looked up once in onCreateView and reused by the listeners and request
	 * callbacks.
	 */
	private ImageView mIvSearch;
	private TextView mTvCancle;
	private EditText mEtSearchContent;
	private ListView mListView;
	private AllPitchAdapter adapter;
	private View noPitch;
	private DialogUploadPitch mDialogUploadPitch;
	/**
	 * Last known device position; it stays null until a fix arrives, and every coordinate read
	 * falls back to 0,0 while it is null.
	 */
	private BDLocation location;
	/**
	 * True while a non-empty search key is applied; it decides whether the cancel/search button
	 * clears the search or starts one.
	 */
	private boolean isSearchModel;
	/**
	 * Keyword of the page currently shown, kept so later pages repeat the same query.
	 */
	private String listKeyWords = "";
	/**
	 * Offset of the next page to request; it equals the number of rows loaded so far.
	 */
	private int start=0;
	/**
	 * Page size sent with every request.
	 */
	private int count=10;
	private TextView btn_upload_picth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View rootView = inflater.inflate(R.layout.picth_list_frag, null);
		rootView.findViewById(R.id.ll_private_pitch_add).setVisibility(View.GONE);
		mIvSearch = (ImageView) rootView
				.findViewById(R.id.iv_activity_all_field_search);
		mEtSearchContent = (EditText) rootView
				.findViewById(R.id.et_activity_all_field_search);
		mTvCancle = (TextView) rootView
				.findViewById(R.id.tv_activity_all_field_cancle);
		mListView = (ListView) rootView
				.findViewById(R.id.lv_activity_all_field_field);
		noPitch = rootView.findViewById(R.id.rl_activity_all_field_field);
		btn_upload_picth = (TextView) rootView.findViewById(R.id.btn_upload_picth);
		noPitch.setVisibility(View.GONE); //默认隐藏无场地提示
		
		// The fragment itself tracks the last visible row to trigger paging.
		mListView.setOnScrollListener(this);

		mTvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One button toggles between two roles. In search mode it resets to the unfiltered
				// list. Clearing the text also fires onTextChanged, but search() ignores the empty
				// key there.
				if (isSearchModel) {
					isSearchModel = false;
					mTvCancle.setText("搜索");
					mEtSearchContent.setText("");
					getFirstPage("");
				} else {
					search();
				}
			}
		});

		mEtSearchContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit leaves search mode first; search() re-enters it only if the trimmed
				// text is non-empty, so every keystroke issues a new first-page request.
				isSearchModel = false;
				mTvCancle.setText("搜索");
				Log.i("场地搜索", "打开执行一次");
				search();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		//复制微信到剪切版
		rootView.findViewById(R.id.copy_weichat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Copies the tapped view's own visible text to the clipboard and confirms with a
				// toast; the handler at 136 does the same for the second contact view.
				CharSequence content = ((TextView) view).getText();
				ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(content);
				Toast.makeText(getActivity(), "[" + content + "]已复制到剪切板", Toast.LENGTH_SHORT).show();
			}
		});

		rootView.findViewById(R.id.copy_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CharSequence content = ((TextView) view).getText();
				ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(content);
				Toast.makeText(getActivity(), "[" + content + "]已复制到剪切板", Toast.LENGTH_SHORT).show();
			}
		});

		btn_upload_picth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user id of -1 means no one is signed in, so the login screen opens instead of
				// the upload dialog.
				if (App.Quickly.getUserId() == -1) {
					ActivityNewLogin.startActivityToLogin(getActivity());
					return;
				}

				mDialogUploadPitchCreate();
			}
		});

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Reloads the first page whether or not a fix arrives, unless the fragment has left its
		// screen by then. With no fix, location keeps its previous value, and coordinates of 0,0
		// are sent while it is null.
		LocationUtil.getGps(getActivity(), new LocationUtil.OnLocationCallBack() {

			@Override
			public void onLocation(BDLocation loc, String message) {
				// The callback can arrive after the fragment is detached; without this check
				// getActivity() would be null below.
				if (getActivity() == null) return;
				if (loc == null) {
					ToastUtils.showToast(getActivity(), message);
					getFirstPage("");
				} else {
					location = loc;
					getFirstPage("");
				}
			}

		});

		// Loads immediately with whatever location is known (0,0 on first open), without waiting
		// for the fix.
		getFirstPage("");

	}

	@Override
	public void onStart() {

		super.onStart();
	}

	/**
	 * Only a non-empty trimmed key switches to search mode; an empty key leaves the list and mode
	 * as they are.
	 */
	private void search() {

		String content = getSearchKey();
		if (!TextUtils.isEmpty(content)) {
			isSearchModel = true;
			mTvCancle.setText("取消");
			getFirstPage(content);
		}
	}

	private String getSearchKey() {
		String content = mEtSearchContent.getText().toString().trim();

		return content;
	}

	/**
	 * Starts a fresh listing for keyWords. The response builds a new adapter, which makes any
	 * earlier list and pending getMorePage result obsolete.
	 */
	private void getFirstPage(String keyWords) {
		// Reset before sending, so a scroll-triggered load cannot use the old offset for the new
		// query.
		start = 0;
		listKeyWords = keyWords;
		double lon = 0;
		double lat = 0;
		
		if(location != null){
			lon = location.getLongitude();
			lat = location.getLatitude();
		}
		
		RequestSender.searchPitch(getActivity(), keyWords,lon,lat ,start, count, new CommonResponseListener<WrappersPitch>() {

			@Override
			protected void handleResponse(WrappersPitch response) {

				List<ModelPitch> data = response.getData();
				// A null page is treated as empty so that the "no pitch" view shows instead of
				// failing.
				if (data == null) data = new ArrayList<ModelPitch>();
				Log.d("modelmatch", StringHelper.JsonHelper.toJson(data));
				// For example, 10 rows returned make the next page start at 10.
				start = data.size();
				adapter = new AllPitchAdapter(data);
				if(data.isEmpty()){
					noPitch.setVisibility(View.VISIBLE);
				}else{
					noPitch.setVisibility(View.GONE);
				}
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();


			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode net,
									 String hint) {

				// Errors after the fragment has detached are dropped, because the toast needs an
				// activity.
				if (getActivity() == null) return;
				L.w(net.getMsg(), " ", hint);
				ToastUtils.showToast(getActivity(), R.string.network_error);
			}
		});
	}

	/**
	 * Appends the next page of keyWords at offset start to the current adapter.
	 */
	private void getMorePage(String keyWords) {
		double lon = 0;
		double lat = 0;
		
		if(location != null){
			lon = location.getLongitude();
			lat = location.getLatitude();
		}
		
		// Snapshot of the adapter and offset at request time. It lets the callback tell whether a
		// newer first page or another page load has replaced the state since.
		final AllPitchAdapter requestAdapter = adapter;
		final int requestStart = start;
		RequestSender.searchPitch(getActivity(), keyWords,lon,lat, start, count,new CommonResponseListener<WrappersPitch>() {

			@Override
			protected void handleResponse(WrappersPitch response) {

				List<ModelPitch> data = response.getData();
				// The result is applied only if nothing changed meanwhile. For example, if
				// getFirstPage ran after this request, adapter differs and the stale page is
				// dropped. If two loads both left with start 10, the first one to land moves start
				// to 20 and the second is discarded.
				if(data != null && adapter == requestAdapter && start == requestStart) {
					start = start + data.size();
					adapter.addData(data);
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode net,
									 String hint) {

				if (getActivity() == null) return;
				L.w(net.getMsg(), " ", hint);
				ToastUtils.showToast(getActivity(), R.string.network_error);
			}
		});
	}

	/**
	 * One past the last visible row index, updated on every scroll by onScroll.
	 */
	int lastItem;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fetches the next page only when scrolling stops with the last row on screen. If 5 is the
		// first visible row, 5 rows are visible and the adapter holds 10, then 10 == 10 and a page
		// is requested. With no adapter yet (no first page) nothing is fetched.
		if (adapter != null && lastItem==adapter.getCount()&&scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			
			if (isSearchModel) {
				getMorePage(getSearchKey());
			}else{
				getMorePage(listKeyWords);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first visible 5 plus 5 visible rows gives 10.
		lastItem = firstVisibleItem + visibleItemCount;
	}

	/**
	 * Adapter over one mutable list of pitches that later pages are appended to; getItemId is
	 * simply the position.
	 */
	class AllPitchAdapter extends BaseAdapter {

		List<ModelPitch> mDataList = new ArrayList<ModelPitch>();

		/**
		 * Uses the given list directly, so addData grows the same list that getFirstPage received.
		 */
		public AllPitchAdapter(List<ModelPitch> dataList) {
			mDataList = dataList;
		}
		
		public void addData(List<ModelPitch> dataList){
			mDataList.addAll(dataList);
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public ModelPitch getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holer = null;

			// Rows are recycled: a new row is inflated and its child views are cached in a
			// ViewHolder tag, and a recycled row reuses that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_all_field, null);
				holer = new ViewHolder();
				holer.tvPitchName = (TextView) convertView
						.findViewById(R.id.tv_item_all_field_name);
				holer.tvPitchAddress = (TextView) convertView
						.findViewById(R.id.tv_item_all_field_map);
				holer.tvPitchContent = (TextView) convertView
						.findViewById(R.id.tv_item_all_field_content);
				holer.ivFav = (ImageView) convertView
						.findViewById(R.id.iv_item_all_field_fav);
				holer.vPhone = convertView.findViewById(R.id.ll_item_field_call);
				holer.callText = (TextView) convertView.findViewById(R.id.tv_item_field_call);
				holer.map = convertView.findViewById(R.id.tv_item_field_baidu_map);
				holer.iconCall = (ImageView) convertView.findViewById(R.id.iv_item_field_call);
				
				convertView.setTag(holer);
			} else {
				holer = (ViewHolder) convertView.getTag();
			}
			// Listeners are set again on every bind, so a recycled row always acts on its current
			// item.
			final ModelPitch itemData = getItem(position);

			build(holer, itemData);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(),
							PitchDetailActivity.class);
					i.putExtra("PitchId", itemData.getPitchId());
					startActivity(i);
				}
			});
			
			// Passes the pitch's own coordinates, address and name, not the device location.
			holer.map.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), PitchMapActivity.class);
					i.putExtra("lat", itemData.getLatitude());
					i.putExtra("lon", itemData.getLongtitude());
					i.putExtra("pitchAddress", itemData.getLocation());
					i.putExtra("pitchName", itemData.getPitchName());
					getActivity().startActivity(i);
				}
			});
			
			holer.vPhone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Rows with neither a phone number nor a contact only show a toast; otherwise
					// a confirm dialog is shown before calling.
					if (TextUtils.isEmpty(itemData.getContactTel()) &&
							TextUtils.isEmpty(itemData.getContacts())) {
						Toast.makeText(getActivity(),"该场地暂不开放订场服务",Toast.LENGTH_SHORT).show();
					} else {
						AlertDialog.Builder builder;
						// The dark dialog theme constructor exists only from Honeycomb on; older
						// systems use the default builder.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_DARK);
						} else {
							builder = new AlertDialog.Builder(getActivity());
						}

						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setPositiveButton("确定",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Prefers the contact phone number and falls back to the contacts
								// field, matching the order used by build().
								String phone = !TextUtils.isEmpty(itemData.getContactTel())
										? itemData.getContactTel() : itemData.getContacts();
								Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
								startActivity(intent);
								dialog.dismiss();
							}
						}).setTitle("温馨提示").setMessage("您是否确认拨打场地电话").show();
					}
				}
			});
			
			View.OnClickListener favListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Favouriting requires a signed-in user, checked the same way as uploads (id
					// -1).
					if (App.Quickly.getUserId() == -1) {
						ActivityNewLogin.startActivityToLogin(getActivity());

						return;
					}
					
					// The current flag picks add or delete; the local flag changes only after a
					// positive server status, so a failed call leaves the icon unchanged.
					if(!itemData.getIsFavorite()){
						RequestSender.addPitchFavorite(getActivity(),""+ itemData.getPitchId(), new CommonResponseListener<DataWrapper>() {
			
							@Override
							protected void handleResponse(DataWrapper response) {
			
								if(response.getStatus()>0){
									Toast.makeText(getActivity(),"收藏成功，请在【个人界面-我的场地】中查看",Toast.LENGTH_SHORT).show();
									itemData.setIsFavorite(true);
									AllPitchAdapter.this.notifyDataSetChanged();
									// Keeps the local name list in step with the server; the
									// trimmed name is what is stored and removed.
									addPrivatePitch(itemData.getPitchName().trim());
									// Marks the hosting activity's result as changed so a caller
									// that started it can refresh.
									getActivity().setResult(Activity.RESULT_OK);

								}else{
									Toast.makeText(getActivity(),"收藏失败",Toast.LENGTH_SHORT).show();
								}
			
							}
			
							@Override
							protected void handleErr(VolleyError error, NetResponseCode net,
													 String hint) {
			
								L.w(net.getMsg(), " ", hint);
								ToastUtils.showToast(getActivity(), R.string.network_error);
							}
						});
					}else{
						RequestSender.delPitchFavorite(getActivity(),""+ itemData.getPitchId(), new CommonResponseListener<DataWrapper>() {
			
							@Override
							protected void handleResponse(DataWrapper response) {
			
								if(response.getStatus() > 0){
									Toast.makeText(getActivity(),"取消收藏成功",Toast.LENGTH_SHORT).show();
									itemData.setIsFavorite(false);
									AllPitchAdapter.this.notifyDataSetChanged();
									deletePrivatePitch(itemData.getPitchName().trim());
									getActivity().setResult(Activity.RESULT_OK);
			
								}else{
									Toast.makeText(getActivity(),"取消收藏失败",Toast.LENGTH_SHORT).show();
								}
							}
			
							@Override
							protected void handleErr(VolleyError error, NetResponseCode net,
													 String hint) {
			
								L.w(net.getMsg(), " ", hint);
								ToastUtils.showToast(getActivity(), R.string.network_error);
							}
						});
					}
					
				}
			};
			holer.ivFav.setOnClickListener(favListener);
			
			return convertView;
		}

		/**
		 * Fills one row: name, distance from the device plus address, price text, favourite icon,
		 * and the call label and icon.
		 */
		void build(ViewHolder v, final ModelPitch mp) {
			v.tvPitchName.setText(mp.getPitchName());
			
			Double lon = mp.getLongtitude();
			Double lat = mp.getLatitude();
			
			double myLon = 0;
			double myLat = 0;
			
			if(location != null){
				myLon = location.getLongitude();
				myLat = location.getLatitude();
			}
			
			// The distance is used as metres: it is divided by 1000 and labelled km.
			double dis = DistUtils.GetDistance(lon, lat, myLon, myLat);
			
			// "#.#" keeps at most one decimal and drops a trailing zero. For example, 2345 gives
			// "2.3km" and 3000 gives "3km".
			DecimalFormat    df   = new DecimalFormat("#.#");  
			
			String distance = df.format( dis/1000 )+"km";
			// Results above 10000 km show the unknown label instead of a number.
			if(dis/1000> 10000){
				distance = "未知";
			}
			v.tvPitchAddress.setText(" " + distance + "  " + mp.getLocation());
			v.tvPitchContent.setText(mp.getPriceInfo());
			boolean isHaiFav = false;
			// The favourite flag is unboxed here, so a null value raises NullPointerException; it
			// is caught and the pitch counts as not a favourite.
			try {
				 isHaiFav = mp.getIsFavorite();
			}catch (NullPointerException e){

			}
			if(isHaiFav){
				v.ivFav.setImageResource(R.drawable.btn_favorite_1);
			}else{
				v.ivFav.setImageResource(R.drawable.btn_favorite);
			}
			
			String result = "";
			
			// Either a phone number or a contact enables the white call style, the same rule the
			// tap handler uses to allow calling.
			if (!TextUtils.isEmpty(mp.getContactTel())) {
				v.iconCall.setImageResource(R.drawable.icon_phonecall_small);
				v.callText.setTextColor(getActivity().getResources().getColor(R.color.white));
				result = "拨打电话订场";
			} else if (!TextUtils.isEmpty(mp.getContacts())) {
				v.callText.setTextColor(getActivity().getResources().getColor(R.color.white));
				v.iconCall.setImageResource(R.drawable.icon_phonecall_small);
				result = "拨打电话订场";
			} else {
				v.callText.setTextColor(getActivity().getResources().getColor(R.color.grey));
				v.iconCall.setImageResource(R.drawable.icon_phonecall_small_negtive);
				result = "暂无";
			}
			v.callText.setText(result);

		}

		class ViewHolder {
			private TextView tvPitchName;// 场地名字
			private TextView tvPitchAddress;// 场地详细地址
			private TextView tvPitchContent;// 场地信息
			private ImageView ivFav;
			private View vPhone;
			private View map;
			private TextView callText;
			public ImageView iconCall;

		}

		/**
		 * Removes "name|" from the stored string. For example, "B|A|" with name "B" becomes "A|".
		 * A name not in the string leaves it as it is.
		 */
		private void deletePrivatePitch(String pitchName){
			SharedPreferences sPreferences = getActivity().getSharedPreferences("private_pitch",Context.MODE_APPEND);
			String pitchString = sPreferences.getString("pitch","");
			Log.i("-------", "pitchString:"+pitchString);
			pitchString = pitchString.replace(pitchName + "|", "");
			Log.i("pitchname", "pitchname:"+pitchName);
			Log.i("-------", "pitchString:"+pitchString);
            sPreferences.edit().putString("pitch", pitchString).commit();
		}
		private void addPrivatePitch(String pitchName){
			SharedPreferences sPreferences = getActivity().getSharedPreferences("private_pitch",Context.MODE_APPEND);
			String pitchString = sPreferences.getString("pitch","");
			// Drops any '|' inside the name so it cannot split the list, then prepends it. For
			// example, adding "B" to "A|" gives "B|A|".
			pitchString = pitchName.replace("|", "")+"|"+ pitchString;
			Log.i("-------", "pitchString:"+pitchString);
			sPreferences.edit().putString("pitch", pitchString).commit();
		}

	}

	/**
	 * 显示或关闭上传场地dialog
	 */
	private void mDialogUploadPitchCreate() {
		// The dialog is created once on first use and then reused; each call toggles it between
		// shown and dismissed.
		if (mDialogUploadPitch == null) {
			mDialogUploadPitch = new DialogUploadPitch.UPBuilder(getActivity()).create();
		}

		if (mDialogUploadPitch.isShowing()) {
			mDialogUploadPitch.dismiss();
		}else{
			mDialogUploadPitch.show();
		}
	}

}
