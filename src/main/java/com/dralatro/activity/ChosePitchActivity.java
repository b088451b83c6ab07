/*
 * Lets the user pick a team's home pitch from a list of nearby pitches and hands the choice back
 * to the caller. On creation it reads the launching intent and asks LocationUtil for a fix.
 * Whether or not a fix arrives, it then loads the first ten pitches around the shared location,
 * using zero coordinates when there is none. Each edit in the search box rejects emoji and
 * re-queries by keyword, replacing the list, while stopping at the bottom of the list fetches the
 * page at offset start and appends it. Tapping a row opens PitchDetailActivity in select mode, and
 * a PITCH_FOR_RESULT answer is forwarded as result 300; cancel and back return 400.
 */
package com.dralatro.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.code.space.lib.tools.L;
import com.code.space.lib.widget.adaptor.GenericViewAdapter;
import com.code.space.lib.widget.adaptor.GenericViewHolder;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.utilsclass.DistUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.dialog.DialogUploadPitch;
import com.dralatro.listener.responseListener;
import com.dralatro.utils.LocationUtil;
import com.dralatro.utils.TextMarchUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChosePitchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener{
	/**
	 * Endpoint shared by the keyword search and the paging request; the first load goes through
	 * RequestSender instead.
	 */
	private static final String QUERY_PITCH = "apis/search/pitch";

	String TAG = "ChosePitchActivity";
	/**
	 * Put on the detail intent as its action, and compared with the launching intent's action to
	 * set the title.
	 */
	public final static String ACTION_NAME = "CreateTeamActivity";

	/**
	 * Result code the detail screen must return for its choice to be forwarded; any other result
	 * code leaves this screen open.
	 */
	public final static int PITCH_FOR_RESULT = 301;

	private View noPitch;

	private TextView titlebar_center, pitch_btn,btn_upload_picth;

	private ImageView titlebar_left, titlebar_right;

	private ListView pitch_listview;

	private PitchItemAdaptor adaptor;

	private EditText pitch_search;

	/**
	 * True while the emoji handler writes the previous text back, so the change caused by that
	 * write is not checked again.
	 */
	private boolean resetText;

	/**
	 * Box content just before the latest edit, captured in beforeTextChanged and restored when an
	 * edit adds emoji.
	 */
	private String inputAfterText;

	private int cursorPos;

	private List<ModelPitch> list;

	/**
	 * Backing list of the adapter, and the list onItemClick indexes by position, so it must match
	 * the rows shown.
	 */
	private List<ModelPitch> pitches = new ArrayList<ModelPitch>();

	private String actionName;

	/**
	 * Offset of the next page: reset to the row count after a first load or search, then grown by
	 * each appended page. count is the page size sent when paging.
	 */
	private int start = 0;
	private int count = 10;
	private int step = 10;

	private String city;

	private String addrStr;

	private DialogUploadPitch mDialogUploadPitch;

	/**
	 * Null until LocationUtil reports a fix; while null, every request sends 0,0.
	 */
	private BDLocation location;
	/**
	 * One past the index of the last visible row, refreshed on each scroll and compared with the
	 * adapter count to detect the end of the list.
	 */
	int lastItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_home_pitch_create_team);
		// initView must come first: the intent handling writes the title view, and the location
		// callback fills the list view.
		initView();
		hadnControl();
		setListener();
	}

	private void setListener() {
		btn_upload_picth.setOnClickListener(this);
		pitch_btn.setOnClickListener(this);
		pitch_listview.setOnItemClickListener(this);
		titlebar_left.setOnClickListener(this);
		pitch_listview.setOnScrollListener(this);
	}

	private void hadnControl() {
		getIntentFromActivity();
		LocationUtil.getGps(this, new LocationUtil.OnLocationCallBack() {

			@Override
			public void onLocation(BDLocation paramBDLocation, String msgInfo) {
				// Without a fix, the message is shown and pitches still load with zero
				// coordinates; with one, the fix is stored before loading so the request and the
				// row distances use it.
				if (paramBDLocation == null) {
					ToastUtils.showToast(ChosePitchActivity.this, msgInfo);
					getAllPitch();
					return;
				}
				location = paramBDLocation;
				city = location.getCity();
				addrStr = location.getAddrStr();
				getAllPitch();
			}
		});
	}

	private void getAllPitch() {
		//进入页面加载默认的附近的球场。
		double longitude = 0, latitude = 0;
		if(location!=null){
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
		
		String keyword = "";
		// First page: empty keyword, offset 0, ten rows.
		RequestSender.searchPitch(this, keyword, longitude, latitude, 0, 10, new CommonResponseListener<WrappersPitch>() {

			@Override
			protected void handleResponse(WrappersPitch response) {
				if(list!=null&&!list.equals("")){
					list.clear();
				}
				// Replaces pitches and builds a new adapter, so start becomes the number received,
				// e.g. 10 for a full page.
				list = response.getData();
				pitches.clear();
				pitches.addAll(list);
				start = list.size();
				adaptor = new PitchItemAdaptor(pitches
						, new int[] { R.layout.item_all_field});

				pitch_listview.setAdapter(adaptor);
				
			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode errorCode, String msg) {

			}
		});
	}

	private void initView() {
		btn_upload_picth=(TextView) findViewById(R.id.btn_upload_picth);
		pitch_btn = (TextView) findViewById(R.id.pitch_btn);
		noPitch = (View) findViewById(R.id.rl_activity_all_field_field);
		// The empty-result view starts hidden; only a search response shows it.
		noPitch.setVisibility(View.GONE);
		pitch_listview = (ListView) findViewById(R.id.pitch_listview);
		pitch_search = (EditText) findViewById(R.id.pitch_search);
		titlebar_center = (TextView) findViewById(R.id.all_titlebar_txt);
		titlebar_left = (ImageView) findViewById(R.id.all_titlbar_left);
		titlebar_right = (ImageView) findViewById(R.id.all_titlebar_right);
		pitch_btn.setText("取消");
		initTitlebar();
		pitch_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// An edit leaving two or more characters that contain emoji is undone: the
				// previous text is restored and the cursor moved to its end. That setText fires
				// this method again, which takes the else branch, clears resetText and searches
				// with the restored text. Any other edit searches at once, so each keystroke sends
				// a request.
				if (!resetText) {
					if (s.length() >= 2 && TextMarchUtil.containsEmoji(s.toString())) {

						resetText = true;
						Toast.makeText(ChosePitchActivity.this, "不支持输入Emoji表情符号",
								Toast.LENGTH_SHORT).show();
						pitch_search.setText(inputAfterText);
						CharSequence text = pitch_search.getText();
						// Selection needs a Spannable; an EditText normally holds an Editable,
						// which is one.
						if (text instanceof Spannable) {
							Spannable spanText = (Spannable) text;
							Selection.setSelection(spanText, text.length());
						}
					} else {
						getSearchPitch();
					}
				} else {
					resetText = false;
					getSearchPitch();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				inputAfterText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initTitlebar() {
		titlebar_left.setVisibility(View.INVISIBLE);
		titlebar_right.setVisibility(View.INVISIBLE);
		titlebar_center.setText("选择球队主场");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.all_titlbar_left:
			finish();
			break;
		case R.id.pitch_btn:
			// 点击取消
			Intent it = new Intent();
			setResult(400, it);
			finish();
			break;
		case R.id.btn_upload_picth:
			mDialogUploadPitchCreate();
			break;
		}
	}

	private void getSearchPitch() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The Editable itself is sent as the keyword, together with the current coordinates; no
		// start or count is sent.
		params.put("keyword", pitch_search.getText());
		//修改输入的时候传入当前的经纬度（有）
		double longitude = 0, latitude = 0;
		if(location!=null){
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
		params.put("lon", longitude);
		params.put("lat", latitude);
		

		getNetworkResponse(QUERY_PITCH, params, WrappersPitch.class,
				new CommonResponceListener<WrappersPitch>() {
					@Override
					protected void handleResponse(WrappersPitch response,
							GenericRequest<?> request) {
						// Marks that a search has replaced the list, so later pages are requested
						// with the keyword.
						flag = 1 ;

						if (!pitches.isEmpty()) {
							pitches.clear();
						}
						List<ModelPitch> data = response
								.getData();

						// start is set to the rows shown, so the next scroll page starts after
						// them.
						start = data.size();

						pitches.addAll(data);

						adaptor = new PitchItemAdaptor(pitches
								, new int[] { R.layout.item_all_field});

							pitch_listview.setAdapter(adaptor);
							adaptor.notifyDataSetChanged();
							// With no results, the list is hidden and the empty view shown
							// instead.
							if(pitches.size()>0){
								pitch_listview.setVisibility(View.VISIBLE);
								noPitch.setVisibility(View.GONE);
							}else{
								pitch_listview.setVisibility(View.GONE);
								noPitch.setVisibility(View.VISIBLE);
							}
					}

					@Override
					protected void handleErr(
							com.android.volley.VolleyError error,
							GenericRequest<?> request, NetResponseCode errorCode,
							String msg) {

					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent intent=new Intent(this,PitchDetailActivity.class);
		// position indexes pitches directly, because pitches is the adapter's data.
		int pitchId =  pitches.get(position).getPitchId();
		intent.setAction(ACTION_NAME);
		Bundle bundle = new Bundle();
		bundle.putString("mode", "select");
		bundle.putInt("PitchId", pitchId);
		intent.putExtras(bundle);
		// onActivityResult ignores this request code and checks only the result code.
		startActivityForResult(intent, 101);
	}

	private void getIntentFromActivity() {
		Intent it = getIntent();
		if (it != null) {
			actionName = it.getAction();
			if (ACTION_NAME.equals(actionName)) {
				titlebar_center.setText("选择球队主场");
			}
		}
	}

	@Override
	protected void onActivityResult(int req, int res, Intent data) {
		super.onActivityResult(req, res, data);
		// On PITCH_FOR_RESULT, a "select" mode turns the returned intent into result 300; either
		// way this screen closes.
		if (res == PITCH_FOR_RESULT) {
			String mode = data.getStringExtra("mode");
			if ("select".equals(mode)) {
				setResult(300, data);
			}
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 物理按键
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent it = new Intent();
			setResult(400, it);
			finish();
			break;
		}
		// Returns true for every key, so back sets result 400 and closes, and all other keys are
		// consumed as well.
		return true;
	}

	class PitchItemAdaptor extends GenericViewAdapter<ModelPitch> {

		protected PitchItemAdaptor(List<ModelPitch> data, int[] layouts) {
			super(data, layouts);
		}

		@Override
		protected GenericViewHolder<ModelPitch> buildViewHolder(int id,
				View convert, ModelPitch data) {
			// Every row uses the single item_all_field layout.
			return new PitchItemViewHolder(id, convert);
		}
	}

	class PitchItemViewHolder extends GenericViewHolder<ModelPitch> {
		
		View map,vPhone;
		ImageView ivFav;
		private ImageView iconCall;
		TextView tvPitchName;
		TextView tvPitchAddress;
		TextView tvPitchContent;
		TextView callText ;
		
		private Double net_lon;
		private Double net_lat;

		public PitchItemViewHolder(long id, View root) {
			super(id, root);
			tvPitchName = (TextView) root.findViewById(R.id.tv_item_all_field_name);
			tvPitchAddress = (TextView) root.findViewById(R.id.tv_item_all_field_map);
			tvPitchContent = (TextView) root
					.findViewById(R.id.tv_item_all_field_content);
			ivFav = (ImageView) root.findViewById(R.id.iv_item_all_field_fav);
			iconCall =(ImageView) root.findViewById(R.id.iv_item_field_call);
			ivFav.setVisibility(View.INVISIBLE);
			vPhone = root.findViewById(R.id.ll_item_field_call);//电话view
			callText = (TextView)root.findViewById(R.id.tv_item_field_call);
			map = root.findViewById(R.id.tv_item_field_baidu_map);//BD map 
		}

		@Override
		public void setData(final int position,final ModelPitch data) {
			tvPitchName.setText(data.getPitchName());
			net_lon = data.getLongtitude();
			net_lat = data.getLatitude();
			// A pitch without coordinates is placed at 0,0.
			if(net_lon==null)net_lon=0D;
			if(net_lat==null)net_lat=0D;
			//计算距离
			double longitude = 0, latitude = 0;
			if(location!=null){
				longitude = location.getLongitude();
				latitude = location.getLatitude();
			}
			// The distance from the user's fix is divided by 1000 to get kilometres and shown with
			// at most one decimal, e.g. 2345 becomes "2.3km". Above 10000 km, for instance when
			// one side is at 0,0, the unknown label is shown instead.
			double mDistance = DistUtils.GetDistance(net_lon, net_lat, longitude, latitude);
			DecimalFormat decimalFormat = new DecimalFormat("#.#");
			//转换成公里 
			mDistance = mDistance/1000;
			String res = decimalFormat.format(mDistance)+"km";;
			if(mDistance>10000)res = "未知";
			tvPitchAddress.setText(" "+res+"  " + data.getLocation());
			tvPitchContent.setText(data.getPriceInfo());
			String text = null;
			// The call row looks enabled when either contactTel or contacts is non-empty, and
			// greyed out only when both are empty.
			if(TextUtils.isEmpty(data.getContactTel())){
				if(TextUtils.isEmpty(data.getContacts())){
					callText.setTextColor(getResources().getColor(R.color.grey));
					text = "暂无";
					iconCall.setImageResource(R.drawable.icon_phonecall_small_negtive);
				}else{
					callText.setTextColor(getResources().getColor(R.color.white));
					text = "拨打电话订场";
					iconCall.setImageResource(R.drawable.icon_phonecall_small);
				}
			}else{
				callText.setTextColor(getResources().getColor(R.color.white));
				text = "拨打电话订场";
				iconCall.setImageResource(R.drawable.icon_phonecall_small);
			}
			
			callText.setText(text);
			// Listeners are set again on each bind, so a recycled row acts on its current pitch.
			map.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(ChosePitchActivity.this,PitchMapActivity.class);
					it.putExtra("lat", data.getLatitude());
					it.putExtra("lon", data.getLongtitude());
					it.putExtra("pitchAddress", data.getLocation());
					it.putExtra("pitchName", data.getPitchName());
					startActivity(it);
				}
			});
			vPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//打电话
					if(TextUtils.isEmpty(data.getContactTel())&&TextUtils.isEmpty(data.getContacts())){
						Toast.makeText(ChosePitchActivity.this, "该场地暂不开放订场服务", Toast.LENGTH_SHORT).show();
					}else{
						AlertDialog.Builder builder = null;
						// The dark holo dialog theme is used from API 11 on; older versions get
						// the default builder.
						if(Build.VERSION.SDK_INT >= 11){
							 builder = new AlertDialog.Builder(
									ChosePitchActivity.this, AlertDialog.THEME_HOLO_DARK);
						}else{
							 builder = new AlertDialog.Builder(
										ChosePitchActivity.this);
						}
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		               
		            	
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                	dialog.dismiss();
		                }
		            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
		               

		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                	// contactTel is dialled first; contacts is used only when contactTel
		                	// is empty.
		                	String tel = TextUtils.isEmpty(data.getContactTel())?data.getContacts():data.getContactTel();
		                    Intent intent = new Intent(
		                            android.content.Intent.ACTION_CALL,
		                            Uri.parse("tel:"+tel ));
		                    startActivity(intent);
		                    dialog.dismiss();
		                }
		            }).setTitle("温馨提示")
		                    .setMessage("您是否确认拨打场地电话").show();
					}
					
				}
			});

			
		}
	}

	/**
	 * -1 until the first search response sets it to 1; nothing here sets it back.
	 */
	private int flag = -1 ;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		lastItem = firstVisibleItem + visibleItemCount;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Fires when scrolling stops with the last row visible. For example, with 10 rows, 4 as
		// the first visible row and 6 rows visible, 4 + 6 = 10 equals the count, so start=10 and
		// count=10 are requested.
		if (lastItem == adaptor.getCount()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("start", start);
			param.put("count", count);
			addData(param);
		}

	}

	private void addData(Map<String, Object> param) {
		HttpRequestHelper http = (HttpRequestHelper) Api.http.getHandler();

		// The keyword is added only when flag is 1, which a search response sets.
		if(flag == 1 ){
			// The keyword is URL-encoded by hand here, unlike in getSearchPitch.
			if (!pitch_search.getText().toString().equals("")) {
				try {

					param.put("keyword", URLEncoder.encode(pitch_search.getText().toString(), "utf-8"));
					L.w("keyword:"+URLEncoder.encode(pitch_search.getText().toString(), "utf-8")+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>") ;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
		}
		
		double longitude = 0, latitude = 0;
		if(location!=null){
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
		param.put("lon", longitude);
		param.put("lat", latitude);
		
		http.sendRequest(
				RequestFactory
						.getNewRequest(
								QUERY_PITCH,
								param,
								new CommonResponceListener<WrappersPitch>() {

									@Override
									protected void handleResponse(
											WrappersPitch response,
											GenericRequest<?> request) {
										List<ModelPitch> data = response
												.getData();

										// start grows by the rows received, e.g. 10 + 7 = 17. An
										// empty page leaves start and the list unchanged, so the
										// next stop at the bottom requests the same offset again.
										start = start + data.size();

										if (data.size() > 0) {
											adaptor.addData(data);
											adaptor.notifyDataSetChanged();
										}
									}

									@Override
									protected void handleErr(
											com.android.volley.VolleyError error,
											GenericRequest<?> request,
											NetResponseCode errorCode, String msg) {
										// A failed page logs the request and shows the network
										// error toast; the list is kept.
										request.dumpLifeCycle();
										L.w("网络错误: ", errorCode.getMsg(),
												" ", msg);
										ToastUtils.showToast(
												ChosePitchActivity.this,
												R.string.network_error);
									}

								}, WrappersPitch.class, 0));

	}
	/**
	 * 上传一个新球场
	 */
	private void mDialogUploadPitchCreate() {
		// The dialog is built once and reused, and the button toggles it between shown and
		// dismissed.
		if (mDialogUploadPitch == null) {
			mDialogUploadPitch = new DialogUploadPitch.UPBuilder(
					this)
					.setResponseListener(new responseListener() {
						@Override
						public void response(View root, Dialog dialog) {
							//申请添加新球场
						}
					}, new responseListener() {
						@Override
						public void response(View root, Dialog dialog) {
							//取消申请添加新球场
						}
					}).create();
		}
		if (mDialogUploadPitch.isShowing()) {
			mDialogUploadPitch.dismiss();
		} else {
			mDialogUploadPitch.show();
		}
	}
}
