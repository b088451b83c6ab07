/*
 * Runs a screen that either creates a new team or edits an existing one, chosen by the launching
 * intent's action. The form holds name, signature, badge image, home pitch and activity area. It
 * is filled from a saved draft, from a team fetched by id, or by the user through child screens
 * and an area picker. Picking a badge uploads the image first and keeps the returned URL in
 * imgPath, which the create and update requests then send. The type field switches the done and
 * back buttons between create and edit behaviour, and success in either mode runs the app-launch
 * refresh before leaving.
 */
package com.dralatro.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.device.DisplayHelper;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.android.volley.VolleyError;
import com.code.space.lib.framework.util.volley.toolbox.requests.PushContentRequest;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.model.ModelArea;
import com.dralatro.module.pitch.choose.ActivityPitchChoose;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.LogUtils;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.view.pickerview.OptionsPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTeamActivity extends BaseActivity implements android.text.TextWatcher {

	private TextView title, create_team_text2;
	private TextView titlebar_right;
	private ImageView create_team_img, back;
	private EditText create_team_text1;
	private EditText create_team_text3;
	private ImageView team_signate_isVisible, team_name_isVisible;
	/**
	 * Set from the "areaId" extra of a pitch choice result; stays 0 until such a result arrives.
	 */
	private int areaId = 0;
	public final static int PITCH_RESULT = 300;
	/**
	 * pitchId is the chosen home pitch's id as a decimal string, or null when no id is known;
	 * imgPath is the badge URL sent with create and update requests.
	 */
	private String pitchName, imgPath, signate, pitchId = null;
	private ProgressDialog progress;
	private final static String TAG = "CreateTeamActivity";
	public static final String PREF_NAME = "createTeam";
	public final static String ACTION_NAME = "CreateTeamActivity";
	public final static String UPLOAD_IMG = "apis/utils/upload";
	public final static String CREATE_TEAM = "apis/team/create";
	public final static String UPDATE_TEAM_INFO = "apis/team/updateTeamInfo";
	private ModelTeam team;
	private String teamName;
	private int teamId = 0; //球队id
	/**
	 * Empty while creating; getTeamInfo sets it to "edit" once a team loads, which routes the done
	 * button to updateTeam and lets back close without a prompt.
	 */
	private String type = "";
	/**
	 * True while the area popup is closed; cleared when it is shown and set again by its dismiss
	 * listener, so repeated taps cannot show it twice.
	 */
	private boolean mLocalDismiss = true;
	private OptionsPopupWindow<ModelArea> pwOptions;
	/**
	 * Location id of the chosen activity area, with -1 meaning none chosen; createTeam and
	 * updateTeam both stop with a toast while it is -1.
	 */
	private int userToGoAreaId = -1;
	private View userToGo;
	private TextView userToGoTxt;
	private static final String EDIT = "edit";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be found before handControl writes to them. Listeners are attached
		// afterwards, so a draft restored synchronously by setData does not trigger the text
		// watchers, while team data that getTeamInfo loads later does.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_team);
		initView();
		handControl();
		setListener();
		MobclickAgentUtil.onEvent("1303");
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
		titlebar_right = (TextView) findViewById(R.id.create_team_done);
		create_team_img = (ImageView) findViewById(R.id.create_team_img);
		create_team_text1 = (EditText) findViewById(R.id.create_team_text1);
		create_team_text2 = (TextView) findViewById(R.id.create_team_text2);
		create_team_text3 = (EditText) findViewById(R.id.create_team_text3);
		team_signate_isVisible = (ImageView) findViewById(R.id.team_signate_isVisible);
		team_name_isVisible = (ImageView) findViewById(R.id.team_name_isVisible);
		userToGo = findViewById(R.id.user_to_go);
		userToGoTxt = (TextView) findViewById(R.id.user_to_go_txt);
		initTitleBar();
		initLocation();
	}

	private void initLocation() {
		pwOptions = new OptionsPopupWindow<>(this);

		// 选项1
		final ArrayList<ModelArea> provincesString = AreaUtil
				.getProvince(this);
		// 选项2
		final ArrayList<ArrayList<ModelArea>> citiesString = AreaUtil
				.getCities(this);
		// Drops the last province before binding. citiesString keeps its full size, but since only
		// the tail is removed, province index i still pairs with citiesString.get(i).
		provincesString.remove(provincesString.size()-1);
		pwOptions.setPicker(provincesString, citiesString, true);

		pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			// options1 indexes the trimmed province list and option2 that province's city list;
			// for example (3, 1) shows provincesString[3] and citiesString[3][1], and that city's
			// location id becomes userToGoAreaId.
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				Log.i(TAG, "options1:" + options1 + "||option2:" + option2 + "||options3：" + options3);
				ModelArea area1 = provincesString.get(options1);
				Log.i(TAG, "provincesString.size()" + provincesString.size());
				ModelArea area2 = citiesString.get(options1).get(option2);
				Log.i(TAG, "citiesString.size()" + citiesString.size());
				Log.i(TAG, "citiesString.get(options1).size()" + citiesString.get(options1).size());
				userToGoTxt.setText(area1.getArea() +" "+ area2.getArea());
				userToGoAreaId = area2.getLocationId();
				Log.i(TAG, "userToGoAreaId" + area2.getLocationId());
			}
		});

		pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mLocalDismiss = true;
			}
		});
	}

	/**
	 * Picks the mode from the intent action. "SearchTeamActivity" changes nothing,
	 * "MineHomeTeamActivity" enters edit mode for the team id passed as a string extra, and any
	 * other non-null action restores a saved draft. With no action the form starts empty.
	 */
	private void handControl() {
		Intent data = getIntent();
		if (data != null) {
			String action = data.getAction();
			if (action != null) {
				if (action.equals("SearchTeamActivity")) {
				} else if (action.equals("MineHomeTeamActivity")) {
					// parseInt throws NumberFormatException if the "teamId" extra is missing or
					// not numeric.
					teamId = Integer.parseInt(data.getStringExtra("teamId"));
					title.setText("编辑球队");
					getTeamInfo();
				} else {
					setData();
				}
			}
		}
	}

	private void setListener() {
		this.userToGo.setOnClickListener(this);
		this.create_team_img.setOnClickListener(this);
		this.create_team_text2.setOnClickListener(this);
		this.team_signate_isVisible.setOnClickListener(this);
		this.team_name_isVisible.setOnClickListener(this);
		// Records the text before each change. When the new text has two or more chars and
		// contains emoji, it toasts and puts the old text back with the cursor at the end.
		// resetText makes the onTextChanged call caused by that setText skip the check once and
		// clear the flag; otherwise the clear icon is shown.
		this.create_team_text1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
				if (!resetText) {
					if (s.length() >= 2 && TextMarchUtil.containsEmoji(s.toString())) {
						resetText = true;
						// 是表情符号就将文本还原为输入表情符号之前的内容
						Toast.makeText(CreateTeamActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
						create_team_text1.setText(inputAfterText);
						final CharSequence text = create_team_text1.getText();
						if (text instanceof Spannable) {
							final Spannable spanText = (Spannable) text;
							Selection.setSelection(spanText, text.length());
						}
						// Returning here leaves the clear icon as it was for the rejected input.
						return;
					}
				} else {
					resetText = false;
				}
				team_name_isVisible.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
				inputAfterText = s.toString();
			}

			@Override
			public void afterTextChanged(final Editable s) {
			}
		});
		// Same emoji guard for the signature field; both anonymous watchers share inputAfterText
		// and resetText with the activity's own TextWatcher methods.
		this.create_team_text3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

				if (!resetText) {
					if (s.length() >= 2 && TextMarchUtil.containsEmoji(s.toString())) {
						resetText = true;
						// 是表情符号就将文本还原为输入表情符号之前的内容
						Toast.makeText(CreateTeamActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
						create_team_text3.setText(inputAfterText);
						final CharSequence text = create_team_text3.getText();
						if (text instanceof Spannable) {
							final Spannable spanText = (Spannable) text;
							Selection.setSelection(spanText, text.length());
						}
						return;
					}
				} else {
					resetText = false;
				}
				team_signate_isVisible.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
				inputAfterText = s.toString();
			}

			@Override
			public void afterTextChanged(final Editable s) {
			}
		});
		this.titlebar_right.setOnClickListener(this);
		this.back.setOnClickListener(this);
	}

	/**
	 * Fetches the team by teamId and fills the fields, area and home pitch. It copies the image
	 * URL to imgPath so an unchanged badge is resent, and it switches to edit mode. handleErr does
	 * nothing, so a failed fetch leaves the form in create mode.
	 */
	private void getTeamInfo() {
		final Map<String, Object> params = new HashMap<>();
		params.put("teamId", teamId);
		getNetworkResponse("apis/team/getTeamInfoById", params, WrapperTeamAllInfo.class, new CommonResponceListener<WrapperTeamAllInfo>() {
			@Override
			protected void handleResponse(final WrapperTeamAllInfo result, final GenericRequest<?> request) {
				team = result.getTeamInfo();
				if (team != null) {
					ImageLoaderUtil.displayTeamCircleIcon(team.getTeamImage(), create_team_img);
					create_team_text1.setText(team.getTeamName());
					ModelPitch pitchHomeFieldInstance = team.getPitchHomeFieldInstance();
					ModelArea area = team.getLocationTeamAreaInstance();
					if (area != null) {
						userToGoAreaId = area.getLocationId();
						setUserToGo(userToGoAreaId);
					}
					if (pitchHomeFieldInstance != null) {
						String name = pitchHomeFieldInstance.getPitchName();
						name = TextUtils.isEmpty(name) ? "" : name;
						create_team_text2.setText(name);
						// Keeps the current home pitch so an update resends its id unless another
						// pitch is picked. Without an id the shown name is sent instead.
						pitchId = pitchHomeFieldInstance.getPitchId() != 0 ? pitchHomeFieldInstance.getPitchId() + "" : null;
					}
					create_team_text3.setText(team.getSignature());
					imgPath = team.getTeamImage();
					type = "edit";
				} else {
					// type stays empty here, so the done button still takes the create path.
					Toast.makeText(CreateTeamActivity.this, "没有该球队信息！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleErr(final VolleyError error, final GenericRequest<?> request, final NetResponseCode code, final String msg) {
			}
		});
	}

	/**
	 * Looks up the area by id, then its parent through getBelong. It shows "parent child" when
	 * both exist, only the child's name when the parent is missing, and "未知" when the id is
	 * unknown. provStr holds the child's name.
	 */
	private void setUserToGo(int areaId) {
		ModelArea city = AreaUtil.get(this, areaId);
		ModelArea prov = null;
		if (city != null) {
			prov = AreaUtil.get(this,city.getBelong());
		}
		String provStr = city != null ? city.getArea() : "未知";
		String cityStr = prov != null ? prov.getArea() + " " + provStr : provStr;
		userToGoTxt.setText(cityStr);
	}

	/**
	 * Restores the draft saved under PREF_NAME; keys that are missing read as empty strings.
	 */
	private void setData() {
		final SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		teamName = prefs.getString("teamName", "");
		signate = prefs.getString("signate", "");
		imgPath = prefs.getString("uri", "");
		if (teamName != null || !teamName.equals("")) {
			create_team_text1.setText(teamName);
		}
		if (signate != null || !signate.equals("")) {
			create_team_text3.setText(signate);
		}
		if (imgPath != null) {
			ImageLoaderUtil.displayTeamCircleIcon(imgPath, create_team_img);
		}
	}

	private void initTitleBar() {
		title.setText("创建球队");
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.team_name_isVisible:
				create_team_text1.setText("");
				break;
			case R.id.team_signate_isVisible:
				create_team_text3.setText("");
				break;
			// Request code 10011 is answered by the badge branch of onActivityResult.
			case R.id.create_team_img:
				final Intent teamBadgeIntent = new Intent(this, TeamBadgeActivity.class);
				startActivityForResult(teamBadgeIntent, 10011);
				break;
			// Edit mode sends the update without validateData; create mode must pass it first.
			case R.id.create_team_done:
				if (type.equals(EDIT)) {
					updateTeam();
				} else {
					if (validateData()) {
						createTeam();
					}
				}
				break;
			// Request 100 returns the chosen pitch with result code 300, the value of
			// PITCH_RESULT.
			case R.id.create_team_text2:
				final Intent pitchChooseIntent = new Intent(this, ActivityPitchChoose.class);
				startActivityForResult(pitchChooseIntent, 100);
				break;
			case R.id.back:
				// Edit mode closes at once; create mode first asks whether to abandon the new
				// team.
				if (type.equals(EDIT)) {
					finish();
				} else {
					final AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							finish();
						}
					});
					builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
						}
					});
					builder.setMessage("是否放弃创建球队！");
					builder.create().show();
				}
				break;
			case R.id.user_to_go:
				// Ignores taps while the popup is already showing.
				if (!mLocalDismiss) {
					return;
				}
				mLocalDismiss = false;
				pwOptions.showAtLocation((View) findViewById(R.id.information_edit), Gravity.BOTTOM, 0, 0);
				break;
		}
	}

	/**
	 * Builds the update from the current fields and the kept teamId. Status 0 and -1 only toast
	 * the server message and then continue to the refresh. Status -2 toasts and stays on the
	 * screen. After the refresh, RESULT_OK is returned to the caller and the screen closes.
	 * handleErr does nothing, so a failed request shows no message.
	 */
	private void updateTeam() {
		final Map<String, Object> params = new HashMap<>();
		params.put("teamId", teamId);
		if (userToGoAreaId == -1) {
			toast("请设置常活动区域~");
			return;
		}
		params.put("areaId", userToGoAreaId);
		// A null pitchId means neither a pitch picked from the list nor the loaded home pitch gave
		// an id, so id 0 is sent with the shown pitch name instead.
		if (pitchId == null) {
			params.put("homeFieldId", 0);
			params.put("homeFieldName", create_team_text2.getText().toString());
		} else {
			if (team != null) {
				params.put("homeFieldId", team.getTeamAreaId());
			}
			params.put("homeFieldId", pitchId);   //场地id
		}
		params.put("name", create_team_text1.getText().toString());
		params.put("imageUrl", imgPath);
		params.put("signature", create_team_text3.getText().toString());
		LogUtils.i(TAG, params);
		((HttpRequestHelper) Api.http.getHandler())
				.sendRequest(RequestFactory.getNewRequest(UPDATE_TEAM_INFO, params, new CommonResponceListener<DataWrapper>() {
					@Override
					protected void handleResponse(DataWrapper dataWrapper, GenericRequest<?> request) {
						if (dataWrapper != null) {
							int status = dataWrapper.getStatus();
							if (status == 0) {
								Toast.makeText(CreateTeamActivity.this, dataWrapper.getMsg(), Toast.LENGTH_SHORT).show();
							} else if (status == -1) {
								Toast.makeText(CreateTeamActivity.this, dataWrapper.getMsg(), Toast.LENGTH_SHORT).show();
							} else if (status == -2) {
								Toast.makeText(CreateTeamActivity.this, dataWrapper.getMsg(), Toast.LENGTH_SHORT).show();
								return;
							}
							MultiRequestSender.appLaunch(CreateTeamActivity.this, false, new Runnable() {
								@Override
								public void run() {
									Intent data = new Intent();
									setResult(RESULT_OK, data);
									finish();
								}
							});
						}
					}

					@Override
					protected void handleErr(final VolleyError error, final GenericRequest<?> request, final NetResponseCode code, final String msg) {
					}
				}, DataWrapper.class, 1));
	}

	/**
	 * Only checks imgPath for null, so an empty string from a draft passes; an empty team name
	 * fails. The area is checked later, in createTeam.
	 */
	private boolean validateData() {
		if (imgPath == null) {
			Toast.makeText(this, "你没有上传图片！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (create_team_text1.getText().toString().equals("")) {
			Toast.makeText(this, "你没有输入球队名称！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Re-encodes the picked file as JPEG at quality 90 into a fixed temp.jpg in app storage,
	 * replacing any earlier one, then uploads it with the user id and suffix. When the response
	 * has a "data" object, its "url" becomes imgPath and the progress dialog closes, so progress
	 * must already exist, as onActivityResult ensures. A response without "data", unparseable JSON
	 * or a network error leaves imgPath and the dialog as they were.
	 */
	private void upLoadImg(final String path) {
		final File imgFile = new File(CreateTeamActivity.this.getFilesDir(),
				"temp.jpg");
		try {
			Bitmap bmp = BitmapFactory.decodeFile(path);
			FileOutputStream fileOutputStream = new FileOutputStream(imgFile);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			final HttpRequestHelper httpHelper = (HttpRequestHelper) Api.http
					.getHandler();
			final Map<String, Object> params = CollectionBuilder.newHashMap();
			params.put("userId", App.Quickly.getUserId());
			params.put("suffix", "jpg");
			final PushContentRequest request = new PushContentRequest(
					1,
					CreateTeamActivity.UPLOAD_IMG,
					imgFile, new CommonResponceListener<String>() {

				@Override
				protected void handleResponse(
						final String response,
						final GenericRequest<?> request) {
					// 获取照片上传成功后服务器返回的数据
					JSONObject jsonObject;
					try {
						L.i(CreateTeamActivity.TAG, response);
						jsonObject = new JSONObject(response);
						final JSONObject data = jsonObject
								.optJSONObject("data");
						if (data != null) {
							imgPath = data.optString("url");
							progress.dismiss();
						}
					} catch (final JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				protected void handleErr(final VolleyError error,
				                         final GenericRequest<?> request,
				                         final NetResponseCode code,
				                         final String msg) {
				}
			}, params);
			httpHelper.sendRequest(request);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same upload for a drawable resource id, written to temp.png; PNG is lossless, so the quality
	 * value 100 does not change the output.
	 */
	private void upLoadImg(final int src) {
		File imgFile = new File(CreateTeamActivity.this.getFilesDir(),
				"temp.png");
		try {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), src);
			FileOutputStream fileOutputStream = new FileOutputStream(imgFile);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			final HttpRequestHelper httpHelper = (HttpRequestHelper) Api.http
					.getHandler();
			final Map<String, Object> params = CollectionBuilder.newHashMap();
			params.put("userId", App.Quickly.getUserId());
			params.put("suffix", "png");
			final PushContentRequest request = new PushContentRequest(
					1,
					CreateTeamActivity.UPLOAD_IMG,
					imgFile, new CommonResponceListener<String>() {

				@Override
				protected void handleResponse(
						final String response,
						final GenericRequest<?> request) {
					// 获取照片上传成功后服务器返回的数据
					JSONObject jsonObject;
					try {
						L.i(CreateTeamActivity.TAG, response);
						jsonObject = new JSONObject(response);
						final JSONObject data = jsonObject
								.optJSONObject("data");
						if (data != null) {
							imgPath = data.optString("url");
							progress.dismiss();
						}
					} catch (final JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				protected void handleErr(final VolleyError error,
				                         final GenericRequest<?> request,
				                         final NetResponseCode code,
				                         final String msg) {
				}
			}, params);
			httpHelper.sendRequest(request);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	private void createTeam() {
		// Hides the keyboard before sending, so the result toast or the next screen is not
		// covered. If imgPath is null, an alert is shown and nothing is sent.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// 将创建球队信息发送到服务器
		if (imgPath != null) {
			final Map<String, Object> params = new HashMap<>();
			params.put("userId", App.Quickly.getUserId());
			if (TextUtils.isEmpty(pitchId)) {
				params.put("homeFieldId", 0);
				params.put("homeFieldName", create_team_text2.getText().toString());
			} else {
				// pitchId holds the picked pitch's int id as a string. A non-numeric value
				// makes parseInt throw.
				params.put("homeFieldId", Integer.parseInt(pitchId));   //场地id
			}
			teamName = create_team_text1.getText().toString();
			params.put("name", teamName);
			params.put("imageUrl", imgPath);
			params.put("signature", create_team_text3.getText().toString());
			// The area check comes after params are built, so a missing area aborts with nothing
			// sent.
			if (userToGoAreaId == -1) {
				toast("请设置常活动区域~");
				return;
			}
			params.put("areaId", userToGoAreaId);
			LogUtils.i(TAG, params);
			HttpRequestHelper httpHelper = (HttpRequestHelper) Api.http
					.getHandler();
			httpHelper.sendRequest(RequestFactory.getNewRequest(CreateTeamActivity.CREATE_TEAM, params,
					new CommonResponceListener<Object>() {
						@Override
						protected void handleResponse(final Object result,
						                              final GenericRequest<?> request) {
							if (result != null) {

								try {
									JSONObject jsonObject = new JSONObject(result.toString());
									int status = jsonObject.optInt("status");
									// Status 0 carries the new team id in "data", which overLaunch
									// needs; any other status is reported as a duplicate team
									// name.
									if (status == 0) {

										teamId = jsonObject.getInt("data");
										MobclickAgentUtil.onEvent("1304");
										overLaunch();
									} else {
										Toast.makeText(CreateTeamActivity.this,
												"已经有该球队了,请输入其他名字！",
												Toast.LENGTH_SHORT).show();
									}
								} catch (final JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						protected void handleErr(final VolleyError error,
						                         final GenericRequest<?> request,
						                         final NetResponseCode code,
						                         final String msg) {
							ToastUtils.showToast(CreateTeamActivity.this,
									R.string.network_error);
						}
					}, 1));
		} else {
			((DisplayHelper) Api.display.getHandler())
					.showAlertDialog("联网失败");
		}
	}

	/**
	 * Notifies the registered listeners, then runs the app-launch refresh. When it calls back, it
	 * opens the new team's info page for teamId and closes this screen, so teamId must be set
	 * first.
	 */
	private void overLaunch() {
		App.notifyAllMTICListener();
		MultiRequestSender.appLaunch(CreateTeamActivity.this, false, new Runnable() {
			        @Override
			        public void run() {
				        ActivityNewTeamInfo.openActivityFroCreateTeam(CreateTeamActivity.this, teamId);
				        CreateTeamActivity.this.finish();
			        }
		        }
		);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
	                                final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10010 answers with result code 1 and a "selected_pic" file path, which is shown
		// and uploaded like a picked photo.
		if (requestCode == 10010) {
			if (resultCode == 1) {
				final String path = data.getStringExtra("selected_pic");
				ImageLoaderUtil.displayDiskTeamCircleIcon(path, create_team_img);
				progress = new ProgressDialog(this);
				progress.setTitle("上传图片");
				progress.setMessage("亲，正在上传图片，请稍后！");
				progress.show();
				upLoadImg(path);
			}

		} else if (requestCode == 100) {
			if (resultCode == 300) {
				pitchName = data.getStringExtra("pitchName");
				create_team_text2.setText(pitchName);
				// The pitch's detail page puts the id as an int. A typed new pitch comes without one.
				pitchId = data.hasExtra("pitchId") ? data.getIntExtra("pitchId", 0) + "" : null;
				areaId = data.getIntExtra("areaId", 0);
			}
		} else if (requestCode == 10011) {
			// The badge screen returns type "photo" (any case) with a file path, or otherwise a
			// drawable id in "path" that defaults to 0. Both cases show the image at once and
			// upload it behind a new progress dialog.
			if (resultCode == RESULT_OK) {
				String type = data.getStringExtra("type");
				if ("photo".equalsIgnoreCase(type)) {
					String path = data.getStringExtra("path");
					ImageLoaderUtil.displayDiskTeamCircleIcon(path, create_team_img);
					progress = new ProgressDialog(this);
					progress.setTitle("上传图片");
					progress.setMessage("亲，正在上传图片，请稍后！");
					progress.show();
					upLoadImg(path);
				} else {
					int path = data.getIntExtra("path", 0);
					create_team_img.setImageResource(path);
					progress = new ProgressDialog(this);
					progress.setTitle("上传图片");
					progress.setMessage("亲，正在上传图片，请稍后！");
					progress.show();
					upLoadImg(path);
				}
			}
		}
	}

	private String inputAfterText;
	private boolean resetText;
	private int cursorPos;

	/**
	 * Saves a copy of the text before a change, unless a revert is in progress, so that
	 * onTextChanged can restore it. The field is taken to be create_team_text1 whenever that view
	 * reports itself focusable, and create_team_text3 otherwise.
	 */
	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count,
	                              final int after) {
		if (!resetText) {
			cursorPos = create_team_text1.isFocusable() ? create_team_text1.getSelectionEnd() : create_team_text3.getSelectionEnd();
			// 这里用s.toString()而不直接用s是因为如果用s，
			// 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
			// inputAfterText也就改变了，那么表情符号的交验就不起作用了
			inputAfterText = s.toString();
		}
	}

	/**
	 * Uses the same one-shot resetText guard as the field watchers. Clear icons are shown only
	 * when count is non-zero, meaning characters were inserted rather than only deleted.
	 */
	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		if (!resetText) {
			if (s.length() >= 2 && TextMarchUtil.containsEmoji(s.toString())) {
				resetText = true;
				// 是表情符号就将文本还原为输入表情符号之前的内容
				Toast.makeText(CreateTeamActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
				if (create_team_text1.isFocusable()) {
					create_team_text1.setText(inputAfterText);
				} else {
					create_team_text3.setText(inputAfterText);
				}

				final CharSequence text = create_team_text1.isFocusable() ? create_team_text1.getText() : create_team_text3.getText();
				if (text instanceof Spannable) {
					final Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
				return;
			}
		} else {
			resetText = false;
		}
		if (create_team_text1.isFocusable() && count != 0)
			team_name_isVisible.setVisibility(View.VISIBLE);
		if (create_team_text3.isFocusable() && count != 0)
			team_signate_isVisible.setVisibility(View.VISIBLE);
	}

	@Override
	public void afterTextChanged(final Editable s) {
	}
}
