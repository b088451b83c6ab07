/*
 * Shows the signed-in user's settings screen: a profile row with name and avatar, plus feedback,
 * cache clearing, about, update check and sign-out entries. onCreate binds the views, requests the
 * user's details and wires the click handlers. Each detail response fills the static username,
 * imageurl and areaid fields, and onResume reads those fields to repaint before a fresh request
 * returns. onResume also sets the update label from a saved version number. onClick dispatches on
 * the clicked view id, and the sign-out branch ends remote sessions and clears local account state
 * before restarting at the login screen.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.lib.framework.api.device.DisplayHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.util.account.AccountManager;
import com.code.space.lib.framework.util.pref.PreferanceManager;
import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.utilsclass.ClearMemoryUtils;
import com.code.space.ss.freekicker.view.LayoutButton;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.updata.UpdateChecker;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.HuanXinUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.SharedPreUtils;
import com.dralatro.utils.UserEvent;
import com.umeng.message.PushAgent;
import com.youzan.androidsdk.YouzanSDK;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingMenusActivity extends BaseActivity implements View.OnClickListener {

	private LayoutButton sencondlayout;
	private LayoutButton thirdlayout;
	private LayoutButton forthlayout;
	private TextView setmenus_player_message_info1text;// 昵称文本展示
	private TextView setmenus_player_message_info2text;// 个人资料文本展示
	private ImageView qiuyuan_msg_touxiang;// 头像展示
	private RelativeLayout setmenus_player_message;
	private LayoutButton checkUpdata;
	public TextView version_state;// 版本更新状态文本提示
	public View new_version;// 最新版本提示
	private Button exit_btn;// 退出btn按钮
	private Intent intent;
	private AlertDialog.Builder dialog = null;
	private ImageView back;// 返回
	/**
	 * Static reference set to the most recently created instance in onCreate; it outlives the
	 * activity until another instance replaces it.
	 */
	static Activity activity;
	/**
	 * Static so the values carry over between instances; onResume shows them before the network
	 * reply arrives, and each successful detail response overwrites them.
	 */
	public static String username;// 用户名
	public static String imageurl;// 用户头像
	/**
	 * Avatar URL from the last response, copied into the static imageurl.
	 */
	String imagetx;
	public static int areaid;// 用户地区
	private ModelUsers playerData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_settingmenus);
		activity = this;
		// Views must be bound before the request is sent and before listeners are set, because the
		// response callback and the calls below use these fields.
		initview();
		getNetsource();
		sencondlayout.setOnClickListener(this);
		thirdlayout.setOnClickListener(this);
		forthlayout.setOnClickListener(this);
		setmenus_player_message.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * 请求网络数据
	 */
	private void getNetsource() {
		// Fetches details for the id from App.Quickly, passing "2016" as given. Results arrive in
		// handleResponse and errors in handleErr, and the views change only when both the wrapper
		// and its data are non-null.
		RequestSender.detailUser(this, App.Quickly.getUserId(), "2016", new CommonResponseListener<WrapperAdvanceUser>() {

			@Override
			protected void handleResponse(WrapperAdvanceUser response) {
				if (response != null && response.getData() != null) {
					playerData = response.getData();
					username = playerData.getUserName();
					imagetx = playerData.getUserImage();
					areaid = playerData.getUserAreaId();
					// 队员昵称
					setmenus_player_message_info1text.setText(username);
					// 队员地区id
					if (AreaUtil.get(SettingMenusActivity.this, areaid) != null) {
						// The edit hint is set only when AreaUtil finds an entry for the area id;
						// otherwise the label keeps its previous text.
						setmenus_player_message_info2text.setText("编辑个人资料");

					}
					// 设置头像
					imageurl = imagetx;
					// A null avatar URL shows the bundled default icon; otherwise the URL goes to
					// the circular image loader.
					if (playerData.getUserImage() == null) {
						qiuyuan_msg_touxiang.setImageResource(R.drawable.icon_reg_icon);
					} else {
						ImageLoaderUtil.displayUserCircleIcon(imagetx, qiuyuan_msg_touxiang);
					}

				}
			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
				// Failures are logged and shown as a generic network error toast, and the views
				// keep what onResume last drew.
				L.w(code.getMsg(), " ", msg);
				ToastUtils.showToast(SettingMenusActivity.this, R.string.network_error);
			}

		});

	}

	/**
	 * 
	 * 显示头像
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 设置头像
		if (imageurl == null) {
			// Drawing from the static fields first fills the screen at once, for example on return
			// from the profile editor, and the request below then refreshes them.
			qiuyuan_msg_touxiang.setImageResource(R.drawable.icon_reg_icon);
		} else {
			ImageLoaderUtil.displayUserCircleIcon(imageurl, qiuyuan_msg_touxiang);
		}
		// 设置用户名字
		setmenus_player_message_info1text.setText(username);
		// Runs on every resume; on first start it follows the request already sent in onCreate.
		getNetsource();

		// 取得保存的版本号
		int version = (Integer) SharedPreUtils.getParam(this, "version", 0);

		// 有新版
		if (version > 331) {
			// The saved "version" value defaults to 0 when absent, so only a stored number above
			// 331 reaches this branch and shows the marker.
			version_state.setText("有新版本可用");
			new_version.setVisibility(View.VISIBLE);

		} else {
			version_state.setText("已是最新版本");
			new_version.setVisibility(View.GONE);
		}

	}

	/**
	 * 控件初始化
	 */
	private void initview() {
		// Looks up every view and sets the icon and label of each LayoutButton. sencondlayout,
		// thirdlayout and forthlayout get their listeners in onCreate, while exit_btn and
		// checkUpdata get theirs here.
		sencondlayout = (LayoutButton) findViewById(R.id.sencondlayout);
		thirdlayout = (LayoutButton) findViewById(R.id.thirdlayout);
		forthlayout = (LayoutButton) findViewById(R.id.forthlayout);
		checkUpdata = (LayoutButton) findViewById(R.id.check_update);
		setmenus_player_message_info1text = (TextView) findViewById(R.id.setmenus_player_message_info1text);
		setmenus_player_message_info2text = (TextView) findViewById(R.id.setmenus_player_message_info2text);
		qiuyuan_msg_touxiang = (ImageView) findViewById(R.id.qiuyuan_msg_touxiang);
		setmenus_player_message = (RelativeLayout) findViewById(R.id.setmenus_player_message);

		version_state = (TextView) findViewById(R.id.version_state);
		new_version = findViewById(R.id.have_new_version);

		exit_btn = (Button) findViewById(R.id.exit_btn);

		back = (ImageView) findViewById(R.id.setmenus_title_back);

		// 2
		sencondlayout.setImageResource(R.drawable.icon_setmenus_feedback);
		sencondlayout.setTextInfo("意见反馈");
		// 3
		thirdlayout.setImageResource(R.drawable.icon_setmenus_clearup);
		thirdlayout.setTextInfo("清除缓存");
		// 4
		forthlayout.setImageResource(R.drawable.icon_setmenus_aboutus);
		forthlayout.setTextInfo("关于我们");
		// 5
		exit_btn.setOnClickListener(this);
		// 检查更新
		checkUpdata.setImageResource(R.drawable.icon_check_update);
		checkUpdata.setTextInfo("检查更新");
		checkUpdata.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each case matches one view registered with this listener; unmatched ids fall through to
		// default and do nothing.
		switch (v.getId()) {
		case R.id.check_update:// 检查更新
			// The false flag is passed to UpdateChecker as given.
			UpdateChecker.checkUpdate(this, false);
			break;
		case R.id.setmenus_title_back:
			finish();
			break;
		// 个人资料更改
		case R.id.setmenus_player_message:
			intent = new Intent(this, PersonalInformationEditActivity.class);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			startActivity(intent);
			break;
		// 意见反馈
		case R.id.sencondlayout:

			// 自定义扩展信息，以json格式设置
			JSONObject extInfo = new JSONObject();
			try {
				// The user id is stored as extended info on the static FeedbackAPI field, which
				// must be set before the feedback screen opens. A JSONException is only printed,
				// and the screen still opens.
				extInfo.put("userId", App.Quickly.getUserId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			FeedbackAPI.mExtInfo = extInfo;
			FeedbackAPI.openFeedbackActivity();
			break;
		// 清除缓存
		case R.id.thirdlayout:
			// A new builder is made on each click. The positive button clears the app data through
			// ClearMemoryUtils and then reports completion; the negative button only cancels.
			dialog = new AlertDialog.Builder(this);
			dialog.setMessage("提示:你确定要清除缓存吗？");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					ClearMemoryUtils.cleanApplicationData(SettingMenusActivity.this);
					((DisplayHelper) Api.display.getHandler()).showAlertDialog("缓存清理完毕");
				}
			});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();

				}

			});
			dialog.show();
			break;
		case R.id.forthlayout:// 关于我们

			intent = new Intent(this, UserLeaderActivity.class);
			// Passes FROM_OFFICIAL_WEBSITE as the "from" extra for UserLeaderActivity to read.
			intent.putExtra("from", UserLeaderActivity.FROM_OFFICIAL_WEBSITE);
			startActivity(intent);

			break;
		case R.id.exit_btn:// 退出登录
			// finish only schedules the close, so the rest of this branch still runs in order.
			finish();
			//注销有赞账号
			new Thread() {
				// The Youzan logout and push alias removal run off the UI thread; any exception
				// from the alias removal is printed and swallowed, so the thread does not die on
				// it.
				public void run() {
					YouzanSDK.userLogout(getApplicationContext());
					// 解绑
					AccountHelper accountHelper = (AccountHelper) Api.account.getHandler();
					try {
						PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
						mPushAgent.removeAlias(accountHelper.getUserId(), VolleyUtil.AliasType);
					} catch (Exception e) {
						e.printStackTrace();
					}

				};
			}.start();
			//注销IM账号
			HuanXinUtil.logout();
			// 清除请求缓存
			((PreferanceManager) Api.pref.getHandler()).clearPrefValues("app_http_request");
			AccountManager account = (AccountManager) Api.account.getHandler();
			// 清除用户缓存
			account.clearUser();
			// 清除球队缓存
			account.clearTeam();
			// 重置请求参数
			RequestAtomParam.getInstance(this).set(-1, "");
			// By this point IM logout has run and the cached request preferences, the stored user
			// and team, and RequestAtomParam have been cleared or reset. NEW_TASK with CLEAR_TASK
			// then drops every activity in the task, so back cannot return to signed-in screens.
			intent = new Intent(this, ActivityNewLogin.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			// Posts UserEvent(17) to the default EventBus after the login screen is launched, for
			// any registered subscriber.
			EventBus.getDefault().post(new UserEvent(17));
			
			break;
		default:
			break;

		}

	}
}
