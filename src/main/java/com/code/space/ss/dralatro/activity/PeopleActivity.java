/*
 * Collects a user's profile (name, gender, birthday, area and avatar) and passes it on to
 * RegBirthdayActivity, together with the credentials that arrived in the launching intent.
 * onCreate reads the incoming bundle and builds the views through findView. It then restores any
 * values the back button had saved into the static TempInfo. Choosing an avatar opens
 * PhotoSelectedActivity, and its result starts an upload that sets upLoadingState and ImgUrl,
 * which the finish button checks before moving on. LoginNetwork stores the returned user id and
 * token, then opens XunqiuActivity.
 */
package com.code.space.ss.dralatro.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.network.Host_URL;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.android.volley.VolleyError;
import com.code.space.lib.framework.util.volley.toolbox.requests.PushContentRequest;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.wrapper.WrapperDataString;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.dralatro.utilsclass.EditTextUtil;
import com.code.space.ss.dralatro.utilsclass.SexUtil;
import com.code.space.ss.dralatro.utilsclass.TempInfo;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.PhotoSelectedActivity;
import com.dralatro.activity.RegBirthdayActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.model.ModelArea;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.view.pickerview.OptionsPopupWindow;
import com.dralatro.view.pickerview.OptionsPopupWindow.OnOptionsSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PeopleActivity extends BaseActivity implements OnClickListener, OnOptionsSelectListener {
	/**
	 * Set to this in onCreate so that other classes can reach the most recently created instance.
	 */
	public static PeopleActivity activity;
	SharedPreferences sharedPreferences;
	ImageButton all_top3_back;
	TextView all_top3_title;
	// 获取姓名
	private EditText people_user;


	private ImageButton people_user_delete;
	// 得到 性别按钮
	private Button people_sex_button;
	// 得到 生日按钮
	private Button people_birthday_button;
	// 得到 地址按钮
	private Button people_local_button;

	private ImageView people_imagebutton_icon;
	private Button people_button_finish;
	private Uri photoUri = null;
	/**
	 * -1 means no gender chosen yet; the finish button rejects it, and TempInfo.sex uses the same
	 * sentinel.
	 */
	int sex = -1;
	/**
	 * ImgUrl is the remote avatar address, from either an upload or the third-party data bundle,
	 * while ImgPath is the local file picked by the user.
	 */
	String ImgUrl = null;
	String ImgPath = null;
	/**
	 * Non-null only when the intent carries a "type" extra, in which case a "data" bundle with
	 * third-party profile fields is read too.
	 */
	String type = null;

	/**
	 * Cleared while the area picker is showing so that repeated clicks cannot open it twice; the
	 * picker's dismiss listener sets it back to true.
	 */
	boolean flag = true;
	/**
	 * When true, the finish button skips every avatar check; a new upload sets it back to false.
	 */
	boolean isFromQQ = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置界面
		setContentView(R.layout.activity_people);
		activity = this;
		sharedPreferences = this.getSharedPreferences("mytime", Context.MODE_PRIVATE);

		// 得到 Intent
		Intent intent = getIntent();

		// These credentials are not used here; the finish button forwards them unchanged to the
		// next screen.
		Bundle bundle = intent.getBundleExtra("bundle");

		// Must run before the branches below, because they write into the buttons and the EditText
		// that it looks up.
		findView();// 初始化 界面

		if (bundle != null) {
			phone = bundle.getString("phone");
			pass = bundle.getString("pass");
			Token = bundle.getString("Token");
			MyCode = bundle.getString("MyCode");
			code = bundle.getString("code");

			type = intent.getStringExtra("type");
			if (type != null) {
				Bundle data = intent.getBundleExtra("data");
				// The gender arrives as a numeric string and is parsed into the same code SexUtil
				// uses for the button label.
				sex = Integer.parseInt(data.getString("gender"));
				people_sex_button.setText(SexUtil.getSexText(sex));

				// Only kept in the field; the EditText is not filled, and the finish button
				// overwrites name with the EditText content.
				name = data.getString("name");
				ImgUrl = data.getString("image");
				isFromQQ = true;
				ImageLoaderUtil.displayUserCircleIcon(ImgUrl, people_imagebutton_icon);

				unionId = data.getString("unionId");

				L.v("Test:", name + "," + ImgUrl + "," + unionId);
			}

		}



		// TempInfo holds what the back button saved earlier, so these values override the defaults
		// set in findView, such as the "2000-12-12" birthday and local 0.
		if (TempInfo.name != null) {
			people_user.setText(TempInfo.name);

		}
		// local 0 means no area chosen. loc1 indexes the province list and loc2 that province's
		// city list; with loc1 = 2 and loc2 = 0, the button shows the third province's name
		// followed by its first city's name.
		if (TempInfo.local != 0) {

			local = TempInfo.local;
			loc1 = TempInfo.loc1;
			loc2 = TempInfo.loc2;

			ModelArea mValue1 = AreaUtil.getProvince(this).get(loc1);
			ArrayList<ModelArea> cities = AreaUtil.getCities(this).get(loc1);
			ModelArea mValue2 = cities.get(loc2);

			people_local_button.setText(mValue1.getArea() + mValue2.getArea());
		}
		if (TempInfo.birthday != null) {
			birthday = TempInfo.birthday;
			people_birthday_button.setText(birthday);
		}

		int position = TempInfo.position;


		// Restored gender wins over the gender parsed from the third-party data above.
		if (TempInfo.sex != -1) {

			sex = TempInfo.sex;
			people_sex_button.setText(SexUtil.getSexText(TempInfo.sex));
		}
		if (TempInfo.picPath != null) {
			ImgPath = TempInfo.picPath;
			ImgUrl = TempInfo.picUrl;
			ImageLoaderUtil.displayUserCircleIcon("file://" + ImgPath, people_imagebutton_icon);

		} else if (TempInfo.picUrl != null) {
			ImgUrl = TempInfo.picUrl;
		}

	}

	/**
	 * 初始化 View
	 */
	private void findView() {
		all_top3_back = (ImageButton) this.findViewById(R.id.all_top3_back);
		all_top3_title = (TextView) findViewById(R.id.all_top3_title);
		all_top3_title.setText("个人信息");

		// Back saves the current entries into TempInfo before finishing, so reopening this screen
		// restores them.
		all_top3_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 保存 数据
				TempInfo.name = people_user.getText().toString();

				// Gender is only saved when the button shows text, so an unchosen gender leaves
				// the earlier TempInfo.sex in place.
				if (!TextUtils.isEmpty(people_sex_button.getText().toString())) {
					TempInfo.sex = SexUtil.getSex(people_sex_button.getText().toString());
				}

				TempInfo.birthday = people_birthday_button.getText().toString();
				TempInfo.local = local;
				TempInfo.loc1 = loc1;
				TempInfo.loc2 = loc2;
				TempInfo.picPath = ImgPath;
				TempInfo.picUrl = ImgUrl;
				finish();
			}
		});

		// 获取姓名
		people_user = (EditText) this.findViewById(R.id.people_user);
		people_user_delete = (ImageButton) this.findViewById(R.id.people_user_delete);
		people_sex_button = (Button) this.findViewById(R.id.people_sex_button);
		people_birthday_button = (Button) this.findViewById(R.id.people_birthday_button);
		people_local_button = (Button) this.findViewById(R.id.people_local_button);
		people_imagebutton_icon = (ImageView) this.findViewById(R.id.people_imagebutton_icon);
		people_button_finish = (Button) this.findViewById(R.id.people_button_finish);

		// Rejects emoji. beforeTextChanged snapshots the text, and if the new text contains an
		// emoji, onTextChanged puts the snapshot back and moves the cursor to the end. Texts
		// shorter than two characters are not checked.
		people_user.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The setText call below fires this watcher again; resetText makes that nested
				// pass only clear the flag, so the restore does not recurse or toast twice.
				if (resetText) {
					resetText = false;
				} else if (s.length() >= 2) {

					if (TextMarchUtil.containsEmoji(s.toString())) {

						resetText = true;
						Toast.makeText(PeopleActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
						people_user.setText(inputAfterText);
						CharSequence text = people_user.getText();
						if (text instanceof Spannable) {
							Spannable spanText = (Spannable) text;
							Selection.setSelection(spanText, text.length());
						}
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// The snapshot is skipped during a restore, so inputAfterText keeps the last text
				// that passed the check.
				if (!resetText) {
					cursorPos = people_user.getSelectionEnd();
					inputAfterText = s.toString();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/**
		 * 点击完成按钮的响应事件
		 */
		people_button_finish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: name, gender, area, then avatar. The first one that fails
				// shows a toast and returns without leaving this screen.
				name = people_user.getText().toString();
				L.w("name><>>>>>>>>>>>>>>>>>");
				if (!EditTextUtil.checkEditText(PeopleActivity.this, name, 1, "用户名")) {
					return;
				}
				if (sex == -1) {
					Toast.makeText(PeopleActivity.this, "请输入性别", Toast.LENGTH_SHORT).show();
					return;
				}
				if (local == 0) {
					Toast.makeText(PeopleActivity.this, "请输入住址", Toast.LENGTH_SHORT).show();
					return;
				}
				Log.i("---uploadstate----", "upLoadingState:" + upLoadingState);
				// An avatar is required only without third-party data and while ImgUrl is null.
				// State 2 with a null ImgUrl matches no branch and proceeds.
				if (!isFromQQ) {
					if (ImgUrl == null) {
						if (upLoadingState == -1) {
							Toast.makeText(PeopleActivity.this, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
							return;
						} else if (upLoadingState == 0) {
							Toast.makeText(PeopleActivity.this, "请上传头像", Toast.LENGTH_SHORT).show();
							return;
						} else if (upLoadingState == 1) {
							Toast.makeText(PeopleActivity.this, "正在上传头像", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}

				Intent intent = new Intent(PeopleActivity.this, RegBirthdayActivity.class);

				Bundle bundle = new Bundle();

				// The next screen reads these keys; "pass" is left out entirely when it is null.
				bundle.putString("phone", phone); // 电话号码
				if (pass != null) {
					bundle.putString("pass", pass); // 密码
				}

				bundle.putString("Token", Token); // Token
				bundle.putString("MyCode", MyCode);
				bundle.putString("code", code);
				bundle.putString("userName", name); // 姓名
				bundle.putInt("userAreaId", local); // 住址
				bundle.putInt("userGender", sex); // 性别
				bundle.putString("userImage", ImgUrl); // 头像

				intent.putExtra("bundle", bundle);

				// Third-party type and data are passed on only when this screen received them.
				if (getIntent().getStringExtra("type") != null) {
					intent.putExtra("type", getIntent().getStringExtra("type"));
					intent.putExtra("data", getIntent().getBundleExtra("data"));
				}

				startActivity(intent);

			}
		});

		/**
		 * 上传头像的监听响应事件
		 */
		people_imagebutton_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 10010 is the request code that onActivityResult matches to handle the picked
				// photo.
				PhotoSelectedActivity.startThis(PeopleActivity.this, 10010);
			}
		});

		/**
		 * 点击后，清空输入框中的内容
		 */
		people_user_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				people_user.setText("");
			}
		});

		// This default is set before onCreate's TempInfo restore, so a restored birthday replaces
		// it.
		people_birthday_button.setText("2000-12-12");
		birthday = "2000-12-12";


		/**
		 * 生日的监听响应事件
		 */
		people_birthday_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 创建点击生日出现的对话框
				calendar = Calendar.getInstance();
				// The dialog opens on today's date, not on the current birthday. monthOfYear is
				// zero-based, so it gets +1, and there is no zero padding: year 2001, monthOfYear
				// 2, day 5 gives "2001-3-5".
				dialog = new DatePickerDialog(PeopleActivity.this, DatePickerDialog.THEME_HOLO_DARK, new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
						people_birthday_button.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
					}

				}, calendar.get(Calendar.YEAR), // 传入年份
						calendar.get(Calendar.MONTH), // 传入月份
						calendar.get(Calendar.DAY_OF_MONTH) // 传入天数
				);

				dialog.show(); // 显示对话框
			}
		});

		// 0 marks "no area chosen", which the finish button rejects until onOptionsSelect sets a
		// location id.
		local = 0;
		initLocation();
		people_local_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				hideInput();
				if (flag == false)
					return;
				flag = false;

				// The picker is anchored to the bottom of the root layout.
				pwOptions.showAtLocation((View) findViewById(R.id.act_people), Gravity.BOTTOM, loc1, loc2);
			}
		});

		/**
		 * 性别的响应事件
		 */
		people_sex_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInput();
				AlertDialog.Builder builder = new AlertDialog.Builder(PeopleActivity.this);
				builder.setTitle("选择性别");
				// Despite the array's name, these are the two gender labels; SexUtil converts the
				// chosen label into the stored code.
				final String[] cities = { "男", "女" };
				builder.setItems(cities, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sex = SexUtil.getSex(cities[which]);
						people_sex_button.setText(cities[which]);
					}
				});
				builder.show();
			}
		});
	}

	private void hideInput() {
		// Hides the soft keyboard attached to the name field before a dialog or picker appears.
		EditText search = (EditText) findViewById(R.id.people_user);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
	}

	private void initLocation() {
		pwOptions = new OptionsPopupWindow<ModelArea>(this);

		ArrayList<ModelArea> province = AreaUtil.getProvince(this);
		// Index i of cities holds the city list of province i, matching the loc1/loc2 indexing
		// used elsewhere.
		ArrayList<ArrayList<ModelArea>> cities = AreaUtil.getCities(this);

		pwOptions.setPicker(province, cities, true);

		// Preselects the wheel only when both indexes differ from -1.
		if (loc1 != -1 && loc2 != -1) {
			pwOptions.setSelectOptions(loc1, loc2);
		}
		pwOptions.setOnoptionsSelectListener(this);
		pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				flag = true;
			}
		});

	}

	/**
	 * 登录操作
	 *
	 * @param map
	 */
	public void LoginNetwork(Map<String, Object> map) // 开始访问网络
	{
		// getNetworkResponse comes from BaseActivity and posts map to "account/login".
		getNetworkResponse("account/login", map, null, new CommonResponceListener<String>() {
			@Override
			protected void handleErr(VolleyError error, GenericRequest<?> request, NetResponseCode responseCode, String tip) {
				ToastUtils.showToast(PeopleActivity.this, R.string.network_error);
			}

			@Override
			protected void handleResponse(String result, GenericRequest<?> request) {
				DataWrapper data = StringHelper.JsonHelper.fromJson(result, DataWrapper.class);
				// The message must have the form "userId,accessToken", so "42,abc" gives uid 42
				// and token "abc". A blank user id skips everything below without any toast.
				String[] split = data.getMsg().split(",");
				String userId = split[0];
				String accessToken = split[1];

				if (!userId.trim().equals("")) {
					int uid = Integer.parseInt(userId);
					// The id and token are stored in three places: RequestAtomParam,
					// AccountHelper, and the HTTP helper's constant "Rtoken" key.
					RequestAtomParam.getInstance(PeopleActivity.this).set(uid, accessToken);
					AccountHelper accountHelper = (AccountHelper) Api.account.getHandler();
					accountHelper.setUserId(uid);
					accountHelper.setUserAccessToken(accessToken);
					((HttpRequestHelper) Api.http.getHandler()).putConstantKey("Rtoken", accessToken);
					Toast.makeText(PeopleActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

					// 启动请求完成后进入 XunqiuActivity
					MultiRequestSender.appLaunch(PeopleActivity.this, true, new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PeopleActivity.this, XunqiuActivity.class);
							startActivity(intent);
							finish();

						}
					});
				}
			}

		});
	}

	/**
	 * The finish button reads this together with ImgUrl to decide whether it may proceed.
	 */
	int upLoadingState = 0; // 头像的状态，0 为未上传，1为正在上传，-1为失败， 2 为成功。

	/**
	 * 上传头像
	 *
	 * @param path
	 * @param infoBodyMap
	 */
	public void saveImageUploadImage(String path, Map<String, Object> infoBodyMap) {

		// Starting an upload clears the old URL and the third-party flag, so the finish button
		// waits for this upload's outcome.
		upLoadingState = 1;
		ImgUrl = null;
		isFromQQ = false;
		final File f = new File(path);

		try {
			PushContentRequest request = new PushContentRequest(1, "apis/utils/upload", f, new CommonResponceListener<String>() {

				@Override
				protected void handleResponse(String result, GenericRequest<?> request) {

					L.w("tag", request.getUrl(), result);
					L.w("tag", "fddddddddddddd" + result);

					final WrapperDataString wrappermedal = StringHelper.JsonHelper.fromJson(result,
							WrapperDataString.class);
					L.w("tag", Host_URL.HOST);

					// A response without data counts as a failure. With data, its URL is stored
					// and the state becomes 2, even if that URL is null.
					if (wrappermedal.getData() != null) {
						ImgUrl = wrappermedal.getData().getUrl();

						upLoadingState = 2;

					} else {
						upLoadingState = -1;
					}

				}



				@Override
				protected void handleErr(VolleyError error, GenericRequest<?> request, NetResponseCode responseCode, String tip) {
					ToastUtils.showToast(PeopleActivity.this, R.string.network_error);
					ImgUrl = null;
					upLoadingState = -1;
				}

			}, infoBodyMap);
			((HttpRequestHelper) Api.http.getHandler()).sendRequest(request);

		} catch (Exception e) {
			e.printStackTrace();
			// If building or sending the request throws, the upload is marked failed at once.
			ImgUrl = null;
			upLoadingState = -1;
		}

		// 8 秒后仍未成功则视为上传失败
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (upLoadingState != 2) {
					ImgUrl = null;
					upLoadingState = -1;
				}

			}
		}, 8000);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker must return result code 1 with the file path under "selected_pic". The
		// preview is shown straight away, before the upload finishes.
		if (requestCode == 10010 && resultCode == 1) {
			ImgPath = data.getStringExtra("selected_pic");

			Map<String, Object> map = new HashMap<>();
			// Extra form fields sent with the file: a fixed "userId" of "1" and a "jpg" suffix.
			map.put("userId", "1");
			map.put("suffix", "jpg");
			ImageLoaderUtil.displayDiskUserCircleIcon(ImgPath, people_imagebutton_icon);
			Log.i("----ImgPath----", "ImgPath:" + ImgPath);
			saveImageUploadImage(ImgPath, map);// 传递到后台
		}
	}

	String birthday;
	private DatePickerDialog dialog = null;
	private Calendar calendar;

	String phone;

	String pass;
	String name;

	String Token;
	String MyCode;

	/**
	 * Indexes into the province list and that province's city list; both start at 0.
	 */
	int loc1, loc2;
	private OptionsPopupWindow<ModelArea> pwOptions;

	String code;
	/**
	 * Location id of the chosen city, or 0 when none is chosen.
	 */
	int local;
	String unionId;

	@Override
	public void onOptionsSelect(int options1, int options2, int options3) {

		// Only the first two wheels are used. The area id sent on comes from the city entry, while
		// the label joins the province and city names.
		loc1 = options1;
		loc2 = options2;

		ModelArea mValue1 = AreaUtil.getProvince(this).get(loc1);
		ModelArea mValue2 = AreaUtil.getCities(this).get(loc1).get(loc2);
		local = mValue2.getLocationId();

		people_local_button.setText(mValue1.getArea() + mValue2.getArea());
	}

	/**
	 * Builds a request through RequestFactory, parsed into clazz, and sends it through the shared
	 * HTTP helper.
	 */
	protected <T> void getNetworkResponsem(String url, Map<String, Object> map, Class<T> clazz, CommonResponceListener<T> responceListener) {
		((HttpRequestHelper) Api.http.getHandler()).sendRequest(RequestFactory.getNewRequest(url, map, responceListener, clazz, 1));
	}


	/**
	 * Set just before the emoji restore's setText, so that the watcher ignores the callbacks that
	 * call causes.
	 */
	private boolean resetText;
	private int cursorPos;
	private String inputAfterText;
}
