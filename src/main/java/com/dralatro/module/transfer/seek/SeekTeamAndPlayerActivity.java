/*
 * Runs a publish form in two modes chosen by an intent extra: flag 0 recruits players, and any
 * other value looks for a team. The mode sets the labels, hints, photo and tag list. The user
 * picks photos, tags, a position, an area and a contact method. The publish tap hands this view
 * and a Handler to SeekTeamAndPlayerPresenter, whose messages drive toasts, the progress state and
 * the final result code. Form values reach the presenter through the SeekTeamAndPlayerView getters
 * at the end.
 */
package com.dralatro.module.transfer.seek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.ModelArea;
import com.dralatro.module.transfer.mark.MarkPositionActivity;
import com.dralatro.utils.AreaUtil;
import com.dralatro.view.ImageSelectView;
import com.dralatro.view.pickerview.OptionsPopupWindow;
import com.evrelia.mrqUtils.photogallery.PhotoChooseActivity;
import com.umeng.fb.util.Log;

import java.util.ArrayList;

/**
 * 发布招募球员 / 寻找球队信息的界面
 */
public class SeekTeamAndPlayerActivity extends BaseActivity implements
		SeekTeamAndPlayerView {

	/**
	 * Intent extra key for the mode; initView reads it with 0 as the default.
	 */
	public static String SEEL_TYPE_FLAG = "flag_seek";

	TextView tvPublish;

	TextView tvTitle;

	ImageView ivBack;

	ImageSelectView selectView;

	LinearLayout llContainer;

	GridView gv;

	TextView tvUserName;// 设置姓名

	TextView tvPosition;// 设置位置

	TextView tvArea;

	EditText etContactMethod;

	TextView tvIntroduce;

	EditText etIntroduce;

	RadioGroup rg;

	RadioButton rbPhone;

	RadioButton rbQQ;

	RadioButton rbWeixin;

	ImageView ivPhoto;

	TextView tvPhoto;

	TextView tvUserName1;

	TextView tvLable;

	TextView tvPosition1;

	/**
	 * Launch mode read from the intent: 0 means recruit players, anything else means seek a team.
	 * It is passed to LaberAdapter and reported by getNumType.
	 */
	private int flag;
	private LaberAdapter adapter;

	private ArrayList<String> selectArray;// 选择的图片集合

	private String posStr;
	/**
	 * Stays "0" until MarkPositionActivity returns a position.
	 */
	private String pos = "0";
	/**
	 * Starts as the phone value, matching the phone input type and 11-character limit that
	 * initView applies before any radio change.
	 */
	private String contactMethod = "手机";

	private SeekTeamAndPlayerPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_team_and_player);
		// Injection must come before initView, which dereferences the bound views.
		ButterKnife.inject(this);

		initData();

		initView();

	}

	private int loc1, loc2;// 当前选中地区的位置

	private OptionsPopupWindow<ModelArea> pwOptions;

	private int userAreaId;

	/**
	 * Area id 301 is used until the picker selects a city. The picker is loaded with province and
	 * city lists and opens on the first entry of each.
	 */
	private void initData() {
		userAreaId = 301;

		presenter = new SeekTeamAndPlayerPresenter(this, this);
		posStr = "前锋";

		pwOptions = new OptionsPopupWindow<ModelArea>(this);
		ArrayList<ModelArea> province = AreaUtil.getProvince(this);
		ArrayList<ArrayList<ModelArea>> cities = AreaUtil.getCities(this);
		pwOptions.setPicker(province, cities, true);
		pwOptions.setSelectOptions(0, 0);

		if (pwOptions != null) {
			pwOptions.setOnoptionsSelectListener(select);
			pwOptions.setOnDismissListener(dismiss);

		}
	}

	private void initView() {
		// Eleven characters fits the phone default. The radio listener below switches to 1100 for
		// QQ or WeChat and back to 11 for phone.
		etContactMethod.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		flag = getIntent().getIntExtra(SEEL_TYPE_FLAG, 0);

		selectView.setView(this);// 设置界面

		adapter = new LaberAdapter(this, flag);

		gv.setAdapter(adapter);

		if (flag == 0) {// 找人
			tvPhoto.setText("球队照片");
			tvUserName1.setText("球队");
			tvTitle.setText("招募球员");
			tvIntroduce.setText("招募说明");
			etIntroduce.setHint("请填写招募球员说明");
			tvLable.setText("球队标签（最多选择三个）");
			tvPosition1.setText("招募位置");
			ivPhoto.setImageResource(R.drawable.ic_transfer_teamphoto);
		} else {
			tvPhoto.setText("个人照片");
			tvUserName1.setText("用户名");
			tvTitle.setText("寻找球队");
			tvIntroduce.setText("个人简介");
			etIntroduce.setHint("请填写个人简介");
			tvLable.setText("个人标签（最多选择三个）");
			tvPosition1.setText("擅长位置");

			ivPhoto.setImageResource(R.drawable.ic_transfer_ppersonphoto);

		}
		if (App.Quickly.getMainTeam().getTeamInfo().getTeamName() != null) {
			tvUserName.setText(App.Quickly.getMainTeam().getTeamInfo()
					.getTeamName());// 用户名默认设置为主队名
		}
		// Each contact choice sets contactMethod together with the matching input type and length
		// limit, so getContactMethod and getContactInfo stay consistent.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				posStr = "";

				switch (checkedId) {
				case R.id.rb_transfer_phone:

					etContactMethod
							.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									11) });

					contactMethod = "手机";

					etContactMethod.setInputType(InputType.TYPE_CLASS_PHONE);
					break;
				case R.id.rb_transfer_qq:
					contactMethod = "QQ";
					etContactMethod
							.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									1100) });
					etContactMethod.setInputType(InputType.TYPE_CLASS_TEXT);
					break;
				case R.id.rb_transfer_weixin:
					etContactMethod
							.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									1100) });

					contactMethod = "微信";
					etContactMethod.setInputType(InputType.TYPE_CLASS_TEXT);

					break;

				default:
					break;
				}

			}
		});
		// Sets the starting input type to phone, so the field matches contactMethod before the
		// user touches the radio group.
		etContactMethod.setInputType(InputType.TYPE_CLASS_PHONE);

	}

	public static final int REQUEST_CODE = 2000;

	/**
	 * context is cast to Activity, so a non-Activity context throws ClassCastException. The caller
	 * gets REQUEST_CODE back with result 4000 or 5000.
	 */
	public static void startActivity(Context context, int type) {
		Intent intent = new Intent(context, SeekTeamAndPlayerActivity.class);
		intent.putExtra(SEEL_TYPE_FLAG, type);
		((Activity) context).startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Single target for every click listener set up in the view injector, dispatched by view id.
	 */
	void click(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.ll_transfer_selectone_image:
			takePhoto(0);
			break;

		case R.id.rl_transfer_position:// 引用标识位置activity

			MarkPositionActivity.startActivityForResult(this);

			break;
		case R.id.rl_transfer_area:

			pwOptions.showAtLocation(tvArea, Gravity.BOTTOM, loc1, loc2);

			break;
		case R.id.tv_transfer_publish:// 发布

			// The presenter reports progress and errors back through handler, using the arg1 codes
			// handled below.
			presenter.publish3(this, handler);

			break;
		default:
			break;
		}
	}

	// 打开相册 获得照片
	@Override
	public void takePhoto(int getOutSelectSize) {
		Intent intent = new Intent(this, PhotoChooseActivity.class);
		// The chooser's limit is 3 minus the images already held. The container click passes 0, so
		// up to 3 can be chosen, and passing 1 would allow 2. Request code 200 is matched in
		// onActivityResult.
		int notHasSelectSize = 3 - getOutSelectSize;
		intent.putExtra("maxCount", notHasSelectSize);
		intent.putExtra("selected", new ArrayList<String>());// 已经选择的图片
		startActivityForResult(intent, 200);
	}

	@Override
	public void showInitView() {
		// Shows the photo placeholder again, reversing what a successful image pick does.
		llContainer.setVisibility(View.VISIBLE);
		selectView.setVisibility(View.GONE);

	}

	/**
	 * Saves the chosen indices and reloads both area lists to resolve them. When the city list for
	 * the province is empty or option2 is out of range, the area label and userAreaId keep their
	 * previous values.
	 */
	OptionsPopupWindow.OnOptionsSelectListener select = new OptionsPopupWindow.OnOptionsSelectListener() {

		@Override
		public void onOptionsSelect(int options1, int option2, int options3) {

			loc1 = options1;
			loc2 = option2;

			Log.e("loc1", "loc1:" + loc1);
			Log.e("loc2", "loc2:" + loc2);

			ArrayList<ModelArea> province = AreaUtil.getProvince(SeekTeamAndPlayerActivity.this);
			ArrayList<ArrayList<ModelArea>> arrayList = AreaUtil
					.getCities(SeekTeamAndPlayerActivity.this);

			ModelArea modelArea1 = province.get(options1);

			ArrayList<ModelArea> city2 = arrayList.get(options1);

			if (city2 != null && city2.size() > 0 && option2 < city2.size()) {
				ModelArea modelArea2 = city2.get(option2);

				String area2 = modelArea2.getArea();
				// The second-level location id replaces the 301 default and is what getAreaId
				// reports.
				userAreaId = modelArea2.getLocationId();// 得到二级区域id

				tvArea.setText(modelArea1.getArea() + " " + area2);

			}

		}
	};

	PopupWindow.OnDismissListener dismiss = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
		}
	};

	/**
	 * Branches on msg.arg1. Codes 2 to 4 show a toast and end progress, while code 0 shows the tag
	 * toast without touching progress. Code 5 returns 4000 in recruit mode and 5000 otherwise,
	 * then finishes. Returning false lets the Handler's own handleMessage run after this callback.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.arg1) {
			case 0:
				ToastUtils
						.showToast(SeekTeamAndPlayerActivity.this, "请至少选择一个标签");
				break;
			case 1:// 显示进度
				setProgress(true);
				break;
			case 2:// 失败文字
				String error = (String) msg.obj;
				ToastUtils.showToast(SeekTeamAndPlayerActivity.this, error);

				setProgress(false);

				break;
			case 3:// 选择图片
				ToastUtils.showToast(SeekTeamAndPlayerActivity.this, "请至少选择一张图片");

				setProgress(false);

				break;
			case 4:// 选择标签
				ToastUtils.showToast(SeekTeamAndPlayerActivity.this, "请至少选择一个标签");

				setProgress(false);

				break;

			case 5:// 发布成功，关闭发布界面

				Intent intent = new Intent();

				if (flag == 0) {
					setResult(4000);// 找球员
				} else {
					setResult(5000);
				}

				finish();
				break;

			default:
				break;
			}

			return false;
		}
	});

	/**
	 * Code 200 swaps the placeholder for the selector and passes it the returned paths. A position
	 * result stores pos and shows posStr with commas turned into spaces, so "a,b" displays as "a
	 * b".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200 && resultCode == RESULT_OK) {
			selectArray = data.getStringArrayListExtra("images");
			llContainer.setVisibility(View.GONE);// 选择图片成功界面消失
			selectView.setVisibility(View.VISIBLE);
			if (resultCode == Activity.RESULT_OK) {
				if (selectArray != null) {
					selectView.setPath(selectArray);
				}

			}

		} else if (requestCode == MarkPositionActivity.requestCode
				&& resultCode == RESULT_OK) {
			posStr = data.getStringExtra("posStr");
			pos = data.getStringExtra("pos");

			// 设置字符串
			posStr = posStr.replace(",", " ");

			tvPosition.setText(posStr);
		}
	}

	@Override
	public int getNumType() {
		return flag;
	}

	@Override
	public String getPosition() {
		return pos;
	}

	@Override
	public int getAreaId() {
		return userAreaId;
	}

	@Override
	public String getCaption() {

		return etIntroduce.getText().toString();
	}

	@Override
	public String getLabel() {
		return adapter.getLabel();
	}

	@Override
	public String getContactMethod() {
		return contactMethod;
	}

	@Override
	public String getContactInfo() {
		return etContactMethod.getText().toString();
	}

	@Override
	public ArrayList<String> getSelectImage() {
		return selectView.getSelectImage();

	}

	@Override
	public boolean isMobile() {

		if ("手机".equals(contactMethod)) {

			return true;
		} else {
			return false;
		}

	}

}
