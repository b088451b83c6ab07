/*
 * Shows one team's detail screen. It reads the team id from the launching intent and fetches that
 * team's full info for a chosen season. With the result it fills the header, the area line and the
 * squad averages, and hosts a TeamBaseInfoFragment that shows the rest. The fetched
 * WrapperTeamAllInfo is kept in a field that the role checks, button labels, follow toggling, chat
 * and sharing all read, so those actions depend on a load having succeeded first. After each
 * successful load it asks the server whether the current user belongs to the team and passes that
 * flag to the fragment. One onClick handles every click: season popup items, join, leave, edit and
 * disband dialogs, invite-code joining, follow, chat, challenge, answering a team invitation
 * message, and building a share image.
 */
package com.dralatro.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.utilsclass.MessageDBUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.dialog.DialogForNoticeDark;
import com.dralatro.fragment.TeamBaseInfoFragment;
import com.dralatro.listener.OnDialogListener;
import com.dralatro.model.BaseResponse;
import com.dralatro.model.ModelArea;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.team.model.TeamFollowModelImpl;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.net.HttpCallBack;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.ShareUtil;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.view.GridPasswordView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球队基础详情
 */
public class TeamDetailActivity extends BaseActivity {

	private static final int EDIT_TEAM = 1;
	private static final int EXIT_BABY = 4;
	private static final int EXIT_TEAM = 3;
	private static final int TRANSFER_CAPTAIN = 2;

	private ImageView ivBack;
	private TextView tvSave;
	private ImageView ivTeamIcon;
	private TextView tvTeamName;
	private TextView tvContent;
	private TextView tvPitchName;
	private View say;
	private View follow;
	private TextView tvSayBtn;
	/**
	 * Join-by-reason dialog; joinTeamDialogCreate builds a new one on each call, and onDestroy
	 * dismisses it if it is still showing.
	 */
	private Dialog dialog;
	/**
	 * Invite-code dialog; showInvitetionCodeJoinTeamDialog builds a new one on each call, and both
	 * the confirm-error path and onDestroy dismiss it.
	 */
	private Dialog joinTeamDialog;
	private GridPasswordView invite_code;
	private EditText edit;
	/**
	 * Stays -1 when the intent carries the id neither as an int nor as a numeric string;
	 * loadTeamDetail is then called with -1.
	 */
	private int teamId;
	private TextView challenge_btn;
	private AlertDialog show;

	private TextView avgAge, ageSpan, avgStature, avgWeight;

	/**
	 * Season popup, rebuilt on every tap of the fragment's year label; the year branches of
	 * onClick dismiss it, and only views inside this popup reach those branches.
	 */
	private PopupWindow mYearMenu;
	private View shareBmp;

	View menu_team_fee;
	TextView team_detail_fee_value;
	View menu_player;
	View menu_album;
	View menu_date_arrange;
	/**
	 * Maps a fraction to one of the given resources in steps of 0.125. A percent of 0 gives
	 * resources[0]; otherwise the first i from 1 with percent <= i*0.125 wins. For example, 0.3
	 * fails at i=1 (0.125) and i=2 (0.25) and returns resources[3] (0.375). A value above
	 * (length-1)*0.125 falls back to resources[0]. The array must not be empty.
	 */
	public static int getPercentImageResource(float percent, int[] resources) {
		int result = resources[0];
		if (percent == 0) {
			return result;
		}
		for (int i = 1; i < resources.length; i++) {
			if (percent <= i * 0.125f) {
				result = resources[i];
				return result;
			}
		}
		return result;
	}

	private TeamBaseInfoFragment baseInfo;
	/**
	 * Season string sent with every detail request; "2018" matches the "2018赛季" label that
	 * onCreate sets first, and onClick sends "0" for the all-seasons item.
	 */
	private String year="2018";
	/**
	 * Order matters here: init() binds the views that later callbacks write to, and the fragment
	 * is attached last through R.id.content. The first load starts before the fragment transaction
	 * is committed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_detail);
		baseInfo = new TeamBaseInfoFragment();
		teamId = getIntent().getIntExtra("teamId", -1);
		Log.i("teamId","teamId:"+teamId);
		init();
		// A team id may arrive as a String extra instead of an int; a non-numeric string makes
		// Integer.parseInt throw.
		if (-1==teamId) {
			String intExtra = getIntent().getStringExtra("teamId");
			if (!TextUtils.isEmpty(intExtra)) {
				teamId=Integer.parseInt(intExtra);
			}
		}
		loadTeamDetail(teamId);
		
		// The fragment runs this callback to have the whole screen reloaded with the current
		// teamId and year.
		baseInfo.setListener(new Runnable() {
			@Override
			public void run() {
				loadTeamDetail(teamId);
			}
		});
		
		baseInfo.setYearText("2018赛季");
		// Each season item in the popup is wired to this activity's onClick, which stores the
		// year, updates the label and reloads.
		baseInfo.setOnYearClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View v2=LayoutInflater.from(baseInfo.getActivity()).inflate(R.layout.menu_match_year_select, null);
				mYearMenu=new PopupWindow(baseInfo.getActivity());
				mYearMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				mYearMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				mYearMenu.setOutsideTouchable(true);
				mYearMenu.setFocusable(true);
				mYearMenu.setContentView(v2);

				v2.findViewById(R.id.year_2018).setOnClickListener(TeamDetailActivity.this);
				v2.findViewById(R.id.year_2019).setOnClickListener(TeamDetailActivity.this);
				v2.findViewById(R.id.year_2015).setOnClickListener(TeamDetailActivity.this);
				v2.findViewById(R.id.year_2016).setOnClickListener(TeamDetailActivity.this);
				v2.findViewById(R.id.year_2017).setOnClickListener(TeamDetailActivity.this);


				v2.findViewById(R.id.year_all).setOnClickListener(TeamDetailActivity.this);

				mYearMenu.showAsDropDown(v);
			}
		});
		
		// "createTeam" opens the invite-friends prompt. "message" shows the accept/refuse bar and
		// keeps the messageId that both answers write back to the local message store.
		String intExtra = getIntent().getStringExtra("from");
		if ("createTeam".equals(intExtra)) {
			showDialog();
		} else if ("message".equals(intExtra)) {
			messageId = getIntent().getIntExtra("messageId", 0);
			findViewById(R.id.join_team_linear).setVisibility(View.VISIBLE);
			findViewById(R.id.agree).setOnClickListener(this);
			findViewById(R.id.refused).setOnClickListener(this);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.content, baseInfo).commit();
	}
	private void showInvitetionCodeJoinTeamDialog() {
		joinTeamDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		joinTeamDialog.setContentView(R.layout.dialog_cheage_invite_code);
		View joinCode = joinTeamDialog.findViewById(R.id.manager_code_join);
		joinCode.setVisibility(View.VISIBLE);
		joinCode.setOnClickListener(this);
		joinTeamDialog.findViewById(R.id.invite_code_img).setVisibility(View.VISIBLE);
		invite_code = (GridPasswordView) joinTeamDialog.findViewById(R.id.invite_code);
		invite_code.setPasswordVisibility(true);
		invite_code.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onTextChanged(String psw) {

			}

			@Override
			public void onInputFinish(String psw) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(invite_code.getWindowToken(), 0);
			}
		});
		joinTeamDialog.findViewById(R.id.dialog_cheage_invite_code_cancel).setOnClickListener(this);
		joinTeamDialog.findViewById(R.id.dialog_cheage_invite_code_confirm).setOnClickListener(this);
		joinTeamDialog.show();
	}
	private void init() {
		ivBack = (ImageView) findViewById(R.id.feedback_title_back);
		tvSave = (TextView) findViewById(R.id.fb_send_btn);
		ivTeamIcon = (ImageView) findViewById(R.id.iv_activity_team_detail_icon);
		tvTeamName = (TextView) findViewById(R.id.tv_activity_team_detail_name);
		tvContent = (TextView) findViewById(R.id.tv_activity_team_detail_content);
		tvPitchName = (TextView) findViewById(R.id.tv_activity_team_detail_pitch_name);
		say = findViewById(R.id.say);
		tvSayBtn = (TextView) findViewById(R.id.say_btn);
		challenge_btn = (TextView) findViewById(R.id.challenge_btn);

		// The challenge button is shown only when App.Quickly reports team-management permission.
		challenge_btn.setVisibility(App.Quickly.hasManageTeamPermission()?View.VISIBLE:View.GONE);
		avgAge = (TextView) findViewById(R.id.avg_age);
		ageSpan = (TextView) findViewById(R.id.age_span);
		avgStature = (TextView) findViewById(R.id.avg_stature);
		avgWeight = (TextView) findViewById(R.id.avg_weight);
		ivBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		ivTeamIcon.setOnClickListener(this);
		tvSayBtn.setOnClickListener(this);
		challenge_btn.setOnClickListener(this);
		shareBmp = findViewById(R.id.shard_bmp);
		follow = findViewById(R.id.follow);
		shareBmp.setOnClickListener(this);
		follow.setOnClickListener(this);
	}

	DialogForNoticeDark dialogT;

	/**
	 * Builds the prompt once and reuses it. Its confirm button starts the invitation share through
	 * weixinShare and then closes the prompt.
	 */
	private void showDialog() {
		if (dialogT == null) {
			dialogT = new DialogForNoticeDark.Sbuilder(this)
					.setNotice("创建成功!快去邀请好友加入吧~")
					.setCancle("跳过")
					.setOk("去")
					.setOkListener(new OnDialogListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							weixinShare();
							dialog.dismiss();
						}
					})
					.create();
		}
		// A second call while the prompt is showing closes it instead of showing it again.
		if (dialogT.isShowing()) {
			dialogT.dismiss();
		} else {
			dialogT.show();
		}
	}

	private int messageId;

	/**
	 * Sets the labels that the fb_send_btn branch of onClick compares against: "编辑" for the
	 * leader, "退出球队" for other users, and "加入球队" when getMyState() is not 1. Changing a label here
	 * means changing that comparison too. Because isTeamLeader reads the response field, the field
	 * must be assigned before this runs.
	 */
	private void setVisibility(WrapperTeamAllInfo response) {
		if (isTeamLeader(App.Quickly.getUserId())) {
			tvSave.setVisibility(View.VISIBLE);
			tvSave.setText("编辑");
		} else {
			tvSave.setVisibility(View.VISIBLE);
			tvSave.setText("退出球队");
		}
		// For a team that is not the user's main team, the header button is hidden and the follow
		// and chat views appear, with the follow background chosen by getIsFollow().
		if (teamId != App.Quickly.getMainTeamId()) {
			tvSave.setVisibility(View.INVISIBLE);
			follow.setVisibility(View.VISIBLE);
			say.setVisibility(View.VISIBLE);
			if (response.getIsFollow() == 1) {
				follow.setBackgroundResource(R.drawable.btn_follow_negative);
			} else {
				follow.setBackgroundResource(R.drawable.btn_follow);
			}
		} else {
			say.setVisibility(View.GONE);
			shareBmp.setVisibility(View.VISIBLE);
		}
		// Runs last, so the join label and visibility override both the role label and the hiding
		// done above.
		if(response.getMyState()!=1){
			tvSave.setText("加入球队");
			tvSave.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Latest loaded team info. It is null until the first successful load, and the click handlers
	 * check it before use.
	 */
	WrapperTeamAllInfo response;

	/**
	 * 加载球队信息
	 */
	private void loadTeamDetail(int TeamId) {
		// loadingDialogCreate is called here and again from netJudge and from the error path, so
		// every load makes a pair of calls.
		loadingDialogCreate();
		RequestSender.detailTeam(this,TeamId,year, new CommonResponseListener<WrapperTeamAllInfo>() {
					@Override
					protected void handleResponse(WrapperTeamAllInfo response) {
						// Assigned before setVisibility because isTeamLeader reads this field.
						TeamDetailActivity.this.response = response;

						setVisibility(response);
						
						ModelTeam team = response.getTeamInfo();

						// A missing team info closes the screen. setVisibility has already run on
						// this response at that point.
						if (null == team) {
							ToastUtils.showToast(getApplicationContext(), "球队不存在或已解散！");
							finish();
							return;
						}

						ImageLoaderUtil.displayTeamCircleIcon(team.getTeamImage(), ivTeamIcon);
						tvTeamName.setText(team.getTeamName());

						ImageLoaderUtil.displayTeamCircleIcon(team.getTeamImage(), ivTeamIcon);
						tvTeamName.setText(team.getTeamName());


						ModelTeamPlayer leader = response.getLeader();
						//默认主场
						ModelPitch pitch = team.getPitchHomeFieldInstance();
						// An area id of 0 means the team has none, so the leader's area is used
						// when a leader exists. The city is then looked up as the parent
						// (getBelong) of that area.
						Integer keyArea = team.getTeamAreaId();
						if (keyArea==0) {
							if (leader!=null) {
								keyArea = leader.getUserAreaId();
							}
						}
						ModelArea area = AreaUtil.get(TeamDetailActivity.this, keyArea);
						ModelArea city=area!=null? AreaUtil.get(TeamDetailActivity.this,area.getBelong()):null;
						String bAreaStr=area!=null?area.getArea():"未知";
						// With city "A", area "B" and pitch "P", the text becomes "A B | P". An
						// unknown area shows "未知", and an empty pitch name drops the " | P" part.
						bAreaStr = city!=null?city.getArea()+" "+bAreaStr:bAreaStr;
						String pitchName = pitch.getPitchName();
						if (!TextUtils.isEmpty(pitchName)) {
							bAreaStr = bAreaStr + " | " + pitchName;
						}

						tvPitchName.setText(bAreaStr);

						tvContent.setText(team.getSignature());
						baseInfo.setInfo(response);
						netJudge();

						// Chat is shown only while the team is followed and it is not the user's
						// main team; the follow handlers in onClick repeat this rule after
						// toggling.
						if (response.getIsFollow() == 1) {
							if (teamId != App.Quickly.getMainTeamId()) {
								say.setVisibility(View.VISIBLE);
							}
						} else {
							say.setVisibility(View.GONE);

						}

						// Index 0 is average age, 1 is age span, 2 is average height in metres and
						// 3 is average weight.
						float[] squadStats = getSquadStats(response);
						avgAge.setText((int)squadStats[0] + "");//平均年龄
						ageSpan.setText((int)squadStats[1] + "");//年龄跨度
						String stature = squadStats[2]+ "";
						// The height is a float in metres, so 1.7 prints as "1.7" (length 3) and
						// gets a trailing zero to read "1.70"; 1.75 is left as is.
						avgStature.setText(stature.length()==3?stature+"0":stature);//平均身高
						avgWeight.setText((int)squadStats[3] + "");//平均体重
					}

					@Override
					protected void handleErr(VolleyError error, NetResponseCode code,
							String msg) {
						// Network failures get a toast, but a forbidden response code stays
						// silent.
						if(code!=NetResponseCode.forbidden) {
							ToastUtils.showToast(TeamDetailActivity.this, R.string.network_error);
						}
						loadingDialogCreate();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the edit-team screen launched from the header menu; a successful
		// return reloads the details.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			loadTeamDetail(teamId);
		}
	}

	/**
	 * Loads the team icon and then shares the invitation. The share goes out with the bitmap on
	 * success and without an image when loading fails; a cancelled load shares nothing.
	 */
	private void weixinShare() {
		if (response == null || response.getTeamInfo() == null) {
			return;
		}
		String teamImage = response.getTeamInfo().getTeamImage();
		String add = "http://203.0.113.10:80/free_kicker/";
		// The icon URL is a fixed server prefix followed by the relative image path from the team
		// info.
		ImageLoader.getInstance().loadImage(add + teamImage, ImageLoaderUtil.getTeamIconImageOptions(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				ShareUtil.shareInvitation(TeamDetailActivity.this, response.getTeamInfo(), null);
				MobclickAgentUtil.onEvent("1308");
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				ShareUtil.shareInvitation(TeamDetailActivity.this, response.getTeamInfo(), bitmap);
				MobclickAgentUtil.onEvent("1308");
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});

	}
	/**
	 * Averages the squad, counting the leader plus every admin and member; an empty
	 * ModelTeamPlayer stands in for a missing leader. An age of 0 from DateUtil is left out of the
	 * age sum, the age count and the min/max ages of admins and members. For example, leader 30,
	 * an admin of 25 and a member of age 0 give allAge 55 and allManAge 2, so the average age is
	 * 27 after integer division and the span is 5.
	 */
	private float[] getSquadStats(WrapperTeamAllInfo response){
    	float[] squadStats = new float[4];
    	List<ModelTeamPlayer> admins = response.getAdmins();
    	List<ModelTeamPlayer> members = response.getMembers();
    	ModelTeamPlayer leader = null;
    	if (response.getLeader()==null) {
			leader = new ModelTeamPlayer();
		} else {
			leader = response.getLeader();
		}
    	// getAdmins() and getMembers() must not return null here, because size() is called on
    	// both.
    	int adminCount = admins.size();
    	int memberCount = members.size();
    	int age = DateUtil.getAgeByBirthday(leader.getUserBirthday());
    	int userHeight = leader.getUserHeight();
    	int userWeight = leader.getUserWeight();
    	int allAge =age;
    	int allWeight = userWeight;
    	int allHeght = userHeight;
    	int maxAge =age;
    	int minAge =age;
    	// 总人数
    	int allMan = adminCount+memberCount+1;
    	// 去掉0岁人数
    	int allManAge = allMan;
    	for(int i=0;i < adminCount;i++){
    		ModelTeamPlayer tp = admins.get(i);
	    		age = DateUtil.getAgeByBirthday(tp.getUserBirthday());
	    		allAge+=(age>0?age:0);
				allWeight += tp.getUserWeight();
				allHeght += tp.getUserHeight();
			// Only an age other than 0 can move minAge or maxAge; both start at the leader's age.
			if(age==0){
				allManAge--;
			}else{
				if( age > maxAge) maxAge=age;
				if(age < minAge && age >0) minAge=age;
			}
    	}
    	for(int i=0;i<memberCount;i++){
    		ModelTeamPlayer tp = members.get(i);
    		age = DateUtil.getAgeByBirthday(tp.getUserBirthday());
			allWeight += tp.getUserWeight();
			allHeght += tp.getUserHeight();
    		allAge += (age > 0)?age:0;
			if(age ==0){
				allManAge--;
	    	}else{
    		if( age > maxAge) maxAge=age;
			if(age < minAge && age >0) minAge=age;
    		}
    	}
    	//考虑人数为0
    	if(allAge == 0 && allManAge ==0){
    		squadStats[0] = 0;
    	}else{
    		// Integer division; allAge 55 over 2 people gives 27, which is stored in the float
    		// slot.
    		squadStats[0] += (allAge / allManAge);
    	}
    	squadStats[1] += (maxAge - minAge );
    	//厘米转米
    	squadStats[2] = allHeght/allMan/100f;
    	// Height is averaged as an integer in centimetres before /100f: 175+180+170=525, and
    	// 525/3=175 gives 1.75. Weight uses plain integer division, so 70+71 over 2 gives 70.
    	squadStats[3] = allWeight/allMan;
    	L.v("(adminCount + memberCount + 1) = "+allMan);
    	L.v("最大年龄："+maxAge +"\t 最小年龄："+ minAge +"\t 年龄跨度："+ squadStats[1] +"\t 平均年龄："+ squadStats[0]+"\t 总年龄:"+allAge+"\t 去掉0岁人数："+allManAge);
    	L.v("总人数："+allMan +"\t 总身高:" + allHeght+"\t 平均身高:"+ squadStats[2]);
    	L.v("总人数："+allMan +"\t 总体重:" + allWeight+"\t 平均体重:"+ squadStats[3]);
    	return squadStats;
    }

	/**
	 * Builds a fresh join dialog each time. Its confirm button goes to onClick, which checks the
	 * reason text, and its invite-code link switches to the code dialog.
	 */
	private void joinTeamDialogCreate() {
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_join_team);
		dialog.findViewById(R.id.invitetion_code_join_team).setOnClickListener(this);
		dialog.findViewById(R.id.dialog_join_team_cancel).setOnClickListener(this);
		dialog.findViewById(R.id.dialog_join_team_confirm).setOnClickListener(this);
		edit = (EditText) dialog.findViewById(R.id.dialog_join_team_edit);
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the 40-character notice when the text length reaches exactly 40.
				if (s.length() == 40) {
					ToastUtils.showToast(getApplicationContext(), "申请理由不超过40字！");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		dialog.show();
	}
	/**
	 * Sends the join application with the reason text. The outcome rebinds the header button:
	 * status 2 (already a member) makes it share, and any status other than 2 or 3 makes it resend
	 * the same reason. Either rebinding replaces the activity as the button's listener, so the
	 * fb_send_btn branch of onClick no longer runs for it.
	 */
	private void joinTeamRequest(String string) {
			RequestSender.inviteTeam(TeamDetailActivity.this,
							teamId,
							App.Quickly.getUserId(),
							string,
							new CommonResponseListener<DataWrapper>() {
				@Override
				protected void handleResponse(
						DataWrapper response) {
					int status = response.getStatus();
					switch (status) {
					case 3:
						Toast.makeText(
								TeamDetailActivity.this,
								"您已成功申请！", Toast.LENGTH_SHORT)
								.show();
						break;
					case 2:
						Toast.makeText(
								TeamDetailActivity.this,
								"您已是该队的球员！",
								Toast.LENGTH_SHORT)
								.show();
						tvSave.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(
									View v) {
								weixinShare();
							}
						});
						break;
					default:
						tvSave.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(
									View v) {
								joinTeamRequest(string);
							}
						});
						Toast.makeText(
								TeamDetailActivity.this,
								"未能成功申请！",
								Toast.LENGTH_SHORT)
								.show();
						break;
					}
				}

				// Errors are ignored, so a failed application shows nothing.
				@Override
				protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
				}
			});
	}

	/**
	 * The season items are checked with if-blocks before the switch. Each one closes the popup,
	 * sets the label and year, and reloads the team for that season.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.year_2015) {
			mYearMenu.dismiss();
			baseInfo.setYearText("2015赛季");
			year = "2015";
			loadTeamDetail(teamId);
			return;
		}
		if (v.getId() == R.id.year_2016) {
			mYearMenu.dismiss();
			baseInfo.setYearText("2016赛季");
			year = "2016";
			loadTeamDetail(teamId);
			return;
		}
		if (v.getId() == R.id.year_2017) {
			mYearMenu.dismiss();
			baseInfo.setYearText("2017赛季");
			year = "2017";
			loadTeamDetail(teamId);
			return;
		}
		if (v.getId() == R.id.year_2018) {
			mYearMenu.dismiss();
			baseInfo.setYearText("2018赛季");
			year = "2018";
			loadTeamDetail(teamId);
			return;
		}
		if (v.getId() == R.id.year_2019) {
			mYearMenu.dismiss();
			baseInfo.setYearText("2019赛季");
			year = "2019";
			loadTeamDetail(teamId);
			return;
		}
		if (v.getId() == R.id.year_all) {
			mYearMenu.dismiss();
			baseInfo.setYearText("全部赛季");
			year = "0";
			loadTeamDetail(teamId);
			return;
		}
		switch(v.getId()){
		case R.id.agree:
			// Accepting sends the acceptance. The local message is marked handled (state 1) with
			// the current time once the server answers. The activity finishes straight away, so
			// the server's answer is only seen as a toast.
			agreeInTeam();
			finish();
			break;
		case R.id.dialog_cheage_invite_code_cancel:
			joinTeamDialog.dismiss();
			break;
		case R.id.dialog_cheage_invite_code_confirm:
			inviteJoinTeam();
			break;
		case R.id.dialog_join_team_cancel:
			dialog.dismiss();
			break;
		case R.id.dialog_join_team_confirm:
			// The reason must be non-empty after trimming and free of emoji; either failure keeps
			// the dialog open and shows a toast.
			String trim = edit.getText().toString().trim();
			if (TextUtils.isEmpty(trim)) {
				ToastUtils.showToast(getApplicationContext(), "请填写申请理由！");
				return;
			}
			if (TextMarchUtil.containsEmoji(trim)) {
				ToastUtils.showToast(getApplicationContext(), "申请理由不能包含表情！");
				return;
			}
			dialog.dismiss();
			joinTeamRequest(trim);
			break;
		// Switches from the invite-code dialog back to the reason dialog, and
		// invitetion_code_join_team does the opposite.
		case R.id.manager_code_join:
			joinTeamDialog.dismiss();
			joinTeamDialogCreate();
			break;
		case R.id.challenge_btn:
			challengeBtn();
			break;
		case R.id.invitetion_code_join_team:
			dialog.dismiss();
			showInvitetionCodeJoinTeamDialog();
			break;
		case R.id.refused:
			judgeDialogCreate();
			break;
		case R.id.shard_bmp:
			// Builds one image from the title banner, the base-info view, the fragment's view and
			// the bottom banner. The banners are scaled to the base-info width on a 750-unit
			// design: at w=1080 the title becomes 1080x115 and the bottom 1080x286.
			loadingDialogPost();
			//生成Bitmap
			View baseInfoView = findViewById(R.id.base_info);
			int w = baseInfoView.getWidth();
			float width = w;
			Bitmap bTitle =BitmapFactory.decodeResource(getResources(),R.drawable.pic_share_title);
			Bitmap bBottom=BitmapFactory.decodeResource(getResources(),R.drawable.pic_shard_bottom);
			Bitmap bBaseInfo= BitmapUtil.getViewCache(baseInfoView);
			Bitmap bPentagon= BitmapUtil.getViewCache(baseInfo.getView());

			Bitmap bTop=BitmapUtil.join(BitmapUtil.zoomImg(bTitle,w,(int)(80f*width/750f)),bBaseInfo);

			Bitmap bLower=BitmapUtil.join(bPentagon,BitmapUtil.zoomImg(bBottom,w,(int)(width*199f/750f)));

			// Only shareBitmap is used after this, so the six intermediate bitmaps are recycled
			// right away.
			final Bitmap shareBitmap=BitmapUtil.join(bTop,bLower);

			bTitle.recycle();
			bBottom.recycle();
			bBaseInfo.recycle();
			bPentagon.recycle();
			bTop.recycle();
			bLower.recycle();
			//调用友盟分享
			loadingDialogPost(new Runnable() {
				@Override
				public void run() {
					UmShareUtils umShareUtils = new UmShareUtils();
					umShareUtils.sharePic(TeamDetailActivity.this, shareBitmap);
				}
			});
			break;
		case R.id.feedback_title_back:
			finish();
			break;
		case R.id.fb_send_btn:
			// Branches on the label that setVisibility set; any label other than the leave and
			// join ones opens the leader's menu.
			if (tvSave.getText() == "退出球队") {
				leaveTeamDialogCreate();
			} else if (tvSave.getText() == "加入球队") {
				joinTeamDialogCreate();
			} else {
				new AlertDialog.Builder(TeamDetailActivity.this, android.R.style.Theme_Holo_Panel)
						.setItems(new String[]{"编辑球队", "移交队长袖标","解散球队","修改邀请码", "取消"}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Menu items by index: 0 edit (result code 100 reloads), 1
								// transfer the captain armband, 2 disband, 3 change the invite
								// code through the fragment, 4 cancel.
								if (which == 0) {
									Intent create = new Intent(TeamDetailActivity.this, CreateTeamActivity.class);
									create.setAction("MineHomeTeamActivity");
									create.putExtra("teamId", teamId+"");
									// The team id is sent to the edit screen as a String extra.
									startActivityForResult(create, 100);
									dialog.dismiss();
								} else if (which == 1) {
									PlayerAchievementActivityOrignal.inToActivity(TeamDetailActivity.this,teamId,true);
									dialog.dismiss();
								} else if (which==2) {
									deleteDialogCreate();
								} else if (which == 3) {
									baseInfo.setInvitationCode();
								} else {
									dialog.dismiss();
								}
							}
						}).create().show();
			}
			break;
		case R.id.say_btn:
			// Opens a chat with the team leader, and only once a loaded response with a leader
			// exists.
			if (response != null && response.getLeader() != null) {
				ChatActivity.start(v.getContext(), response.getLeader()
						.getUsersId());
			}
			break;
		case R.id.iv_activity_team_detail_icon:
			if (response != null) {
				ModelTeam teamInfo = response.getTeamInfo();
				if (teamInfo != null)
					UserBigIcon.startThis(this, teamInfo.getTeamImage());
			}
			break;
		case R.id.follow:
			// Toggles follow from the cached getIsFollow() value. On a status above 0 it updates
			// the cached flag, the button background and the chat visibility without reloading.
			if(response==null)	break;
			if (response.getIsFollow() == 1) {
				new TeamFollowModelImpl(this).unFollow(teamId, new HttpCallBack<DataWrapper>() {

					@Override
					public void onSuccess(int code, DataWrapper response) {
						if(response.getStatus()>0){
							ToastUtils.showToast(TeamDetailActivity.this,"取消关注成功");
							// The callback parameter hides the response field, so the field is
							// reached through TeamDetailActivity.this.
							TeamDetailActivity.this.response.setIsFollow(0);
							follow.setBackgroundResource(R.drawable.btn_follow);
							if (TeamDetailActivity.this.response.getIsFollow()== 1) {
								if (teamId != App.Quickly.getMainTeamId()) {
									say.setVisibility(View.VISIBLE);
								}
							} else {
								say.setVisibility(View.GONE);

							}
						}else{
							ToastUtils.showToast(TeamDetailActivity.this,"取消关注失败");
						}
					}

					@Override
					public void onError(int code) {
						ToastUtils.showToast(TeamDetailActivity.this, R.string.network_error);
					}
				});

			} else {

				new TeamFollowModelImpl(this).follow(teamId, new HttpCallBack<DataWrapper>() {

					@Override
					public void onSuccess(int code, DataWrapper response) {
						if(response.getStatus()>0){
							ToastUtils.showToast(TeamDetailActivity.this,"关注成功");
							TeamDetailActivity.this.response.setIsFollow(1);
							follow.setBackgroundResource(R.drawable.btn_follow_negative);
							if (TeamDetailActivity.this.response.getIsFollow()== 1) {
								if (teamId != App.Quickly.getMainTeamId()) {
									say.setVisibility(View.VISIBLE);
								}
							} else {
								say.setVisibility(View.GONE);

							}
						}else{
							ToastUtils.showToast(TeamDetailActivity.this,"关注失败");
						}
					}

					@Override
					public void onError(int code) {
						ToastUtils.showToast(TeamDetailActivity.this, R.string.network_error);
					}
				});
			}

			break;
			case R.id.menu_date_arrange:
				// A user id of -1 is treated as not logged in and sends the user to the login
				// screen.
				if(App.Quickly.getUserId() != -1){
					Intent intent=new Intent(this, TeamMatchListActivity.class);
					intent.putExtra("uid", App.Quickly.getUserId());
					intent.putExtra("teamId", teamId);
					// The membership flag is added to the intent only when it is false.
					if(!isBeloingToTeam){
						intent.putExtra("isBeloingToTeam", isBeloingToTeam);
					}
					startActivity(intent);
				}else{
					ActivityNewLogin.startActivityToLogin(this);
				}
				break;

			case R.id.menu_album:
				if(App.Quickly.getUserId() != -1){
					AlbumActivity.startActivityToAlbum(this, String.valueOf(teamId));
				}else{
					ActivityNewLogin.startActivityToLogin(this);
				}
				break;
		}

	}

	boolean isBeloingToTeam = false;

	/**
	 * Asks the server to set up a challenge against this team and shows the message it returns. A
	 * JSON parse failure is only logged, after the progress indicator has already been cleared.
	 */
	private void challengeBtn() {
		setProgress(true);
		addNewRequest(NetRequest.netClg(this,teamId,-1, new CommonResponseListener<String>() {
			@Override
			protected void handleResponse(String response) {
				setProgress(false);
				try {
					JSONObject jsonObject = new JSONObject(response);
					jsonObject.getInt("status");
					String msg = jsonObject.getString("msg");
					toast(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
				setProgress(false);
				toast(R.string.network_error);


			}
		}));
	}

	private void inviteJoinTeam() {
		String pass = invite_code.getPassWord();
		// An empty code is ignored silently; any other length but 4 shows a toast and keeps the
		// dialog open.
		if (TextUtils.isEmpty(pass))
			return;
		if (pass.length() != 4) {
			ToastUtils.showToast(this, "邀请码位数不对哦~~");
			return;
		}
		addNewRequest(NetRequest.InviteCodeJionTeam(this,pass,teamId,new CommonResponseListener<BaseResponse>() {
			@Override
			protected void handleResponse(BaseResponse response) {
				ToastUtils.showToast(TeamDetailActivity.this, response.getMsg());
				// Only status 1 notifies the app-wide main-team listeners and closes the dialog;
				// the server message is shown as a toast in every case.
				if (response.getStatus() == 1) {
					App.notifyAllMTICListener();
					joinTeamDialog.dismiss();
				}
			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
				ToastUtils.showToast(TeamDetailActivity.this, R.string.network_error);
				// On a network error the dialog closes, so the code has to be typed again.
				joinTeamDialog.dismiss();
			}
		}));
	}

	/**
	 * true:表示为队长或管理员
	 */
	private boolean isAdmin() {
		// Reads the response field without a null check, so it needs a loaded response. It returns
		// true when the current user is the leader or any admin.
		ModelTeamPlayer leader = response.getLeader();
		List<ModelTeamPlayer> admins = response.getAdmins();
		if (leader != null&&leader.getUsersId()== App.Quickly.getUserId())
			return true;
		if (admins != null) {
			for (ModelTeamPlayer admin:admins) {
				if (admin.getUsersId()== App.Quickly.getUserId())
					return true;
			}
		}
		return false;
	}

	/**
	 * Created once on first use and reused after that; the second call while it is showing hides
	 * it.
	 */
	AlertDialog leaveTeamDialog;

	private void leaveTeamDialogCreate() {
		if (leaveTeamDialog == null) {
			leaveTeamDialog = new AlertDialog.Builder(this).setMessage("确认要退出球队吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							leaveTeamDialog.dismiss();
							RequestSender.netLeaveTeam(
									TeamDetailActivity.this,
									App.Quickly.getUserId(),
									teamId,
									new CommonResponseListener<BaseResponse>() {

								@Override
								protected void handleResponse(BaseResponse response) {
									toast(response.getMsg());
									// Status 4 clears the user's main team locally, notifies the
									// listeners and closes the screen; any other status only shows
									// the server message.
									if (response.getStatus() == 4) {
										App.Quickly.getUser().setTeamUserBelongToMainTeamInstance(null);
										App.Quickly.clearMainTeam();
										App.notifyAllMTICListener();
										finish();
									}
								}

								@Override
								protected void handleErr(VolleyError error,NetResponseCode code, String msg) {
									Toast.makeText(
											TeamDetailActivity.this,
											"网络连接失败",
											Toast.LENGTH_SHORT).show();

								}
							});
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							leaveTeamDialog.dismiss();
						}
					}).create();
		}
		if (leaveTeamDialog.isShowing()) {
			leaveTeamDialog.dismiss();
		} else {
			leaveTeamDialog.show();
		}
	}
	
	/**
	 * 判断用户是否为队长
	 */
	private boolean isTeamLeader(int userId){
		// Returns false until a response is loaded or when the team has no leader.
		if(response!=null){
			ModelTeamPlayer l=response.getLeader();
			if(l!=null&&l.getUsersId()==userId)
				return true;
		}
		return false;
	}
	/**
	 * Compares the user id with each admin's id; a missing response or admin list gives false.
	 */
	private boolean isTeamAdmin(int userId){
		if(response!=null){
			List<ModelTeamPlayer> list=response.getAdmins();
			if(list!=null){
				for(int i=0;i<list.size();i++){
					if(list.get(i).getUsersId()==userId){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 判断是否属于球队
	 */
	private void netJudge(){
		// Without a login the membership flag is false and no request is sent; loadingDialogCreate
		// is still called so the load path stays paired.
		if(!App.Quickly.isLogin(this)){
			isBeloingToTeam=false;
			baseInfo.isBeloingToTeam=false;
			loadingDialogCreate();
			return;
		}
		RequestSender.netJudgeBelongTo(this,App.Quickly.getUserId(),teamId,new CommonResponseListener<String>() {

			@Override
			protected void handleResponse(String response) {
				Log.i("response",response);
				// The server text goes through Boolean.parseBoolean, so anything but "true" (in
				// any letter case) counts as not belonging.
				isBeloingToTeam=Boolean.parseBoolean(response);
				baseInfo.isBeloingToTeam=isBeloingToTeam;
				loadingDialogCreate();
			}

			@Override
			protected void handleErr(VolleyError error,NetResponseCode code, String msg) {
				Toast.makeText(TeamDetailActivity.this, "访问网络失败", Toast.LENGTH_SHORT).show();
				loadingDialogCreate();
			}
		});
	}

	/**
	 * Dismisses the two rebuilt join dialogs if they are still showing when the activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
		if(joinTeamDialog!=null&&joinTeamDialog.isShowing()){
			joinTeamDialog.dismiss();
		}
	}
	AlertDialog teamDeleteDialog;
	/**
	 * Built once and toggled like the leave dialog. Confirming asks the server to disband the
	 * team.
	 */
	private void deleteDialogCreate(){
		if(teamDeleteDialog==null){
			teamDeleteDialog = new AlertDialog.Builder(this).setMessage("球队解散后所有数据和球员关系将全部丢失，是否继续？")
					.setPositiveButton("确定解散", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							teamDeleteDialog.dismiss();
							RequestSender.netDeleteTeam(TeamDetailActivity.this,
									App.Quickly.getUserId(),
									teamId,
									new CommonResponseListener<BaseResponse>() {

								@Override
								protected void handleResponse(BaseResponse response) {
									Toast.makeText(TeamDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
									// Status 0 is handled as success here: the local main team is
									// cleared, the listeners are notified and the screen closes.
									if (response.getStatus() == 0) {
										App.Quickly.getUser().setTeamUserBelongToMainTeamInstance(null);
										App.Quickly.clearMainTeam();
										App.notifyAllMTICListener();
										finish();
									}
								}

								@Override
								protected void handleErr(VolleyError error,NetResponseCode code, String msg) {
									Toast.makeText(TeamDetailActivity.this, "访问网络失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}).setNegativeButton("放弃", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							teamDeleteDialog.dismiss();
						}
					}).create();
		}
		if(teamDeleteDialog.isShowing()){
			teamDeleteDialog.dismiss();
		}else{
			teamDeleteDialog.show();
		}
	}
	
	AlertDialog judgeDialog;
	/**
	 * Refusing needs no request: it marks the local message as handled (state 1) with the current
	 * time, shows a toast and closes the screen.
	 */
	private void judgeDialogCreate(){
		if(judgeDialog==null){
			judgeDialog = new AlertDialog.Builder(this).setMessage("确定拒绝该请求？")
					.setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							judgeDialog.dismiss();
							MessageDBUtil.update_message(formatDate(new Date()), 1, messageId, App.Quickly.getUserId());
							Toast.makeText(TeamDetailActivity.this, "您，拒绝了邀请！", Toast.LENGTH_SHORT).show();
							finish();
						}
					}).setNegativeButton("再想想", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							judgeDialog.dismiss();
						}
					}).create();
		}
		if(judgeDialog.isShowing()){
			judgeDialog.dismiss();
		}else{
			judgeDialog.show();
		}
	}
	
	/**
	 * Formats a date as "yyyy-MM-dd HH:mm:ss" for the message store; null gives an empty string.
	 */
	private String formatDate(Date date) {
		if (date != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return dateFormat.format(date);
		} else {
			return "";
		}
	}
	
	/**
	 * 同意加入球队
	 */
	private void agreeInTeam(){
		// Accepts the invitation for the current user, who is sent as both userId and memberId to
		// apis/team/manageTeamMember.
		int userId = App.Quickly.getUserId();
		HttpRequestHelper handler = (HttpRequestHelper) Api.http.getHandler();
		Map<String, Object> map = new HashMap<String,Object>();
		String text = "userId:"+userId+"  teamId:"+teamId+"<<<<<<<<<<<<<<<<<";
		L.w(text);
		map.put("teamId", teamId);
		map.put("userId", userId);
		map.put("memberId", userId);
		map.put("state", 0);
		map.put("type", 0);
		map.put("operationType", 2);
		handler.sendRequest(RequestFactory.getNewRequest("apis/team/manageTeamMember", map, new CommonResponceListener<Object>(){

			@Override
			protected void handleResponse(Object response, GenericRequest<?> request) {
				// The message is marked handled as soon as any response arrives, before its status
				// is read.
				MessageDBUtil.update_message(formatDate(new Date()), 1, messageId, App.Quickly.getUserId());
				try {
					JSONObject jo = new JSONObject(response.toString());
					int resultCode = jo.optInt("status");
					// Status 3 shows the became-a-member toast; any other status shows "消息已处理！".
					// Unparseable JSON is only logged.
					if (resultCode==3) {
						Toast.makeText(TeamDetailActivity.this, "您已成为该队球员！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(TeamDetailActivity.this, "消息已处理！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void handleErr(com.android.volley.VolleyError error,GenericRequest<?> request, NetResponseCode code,
					String msg) {
				ToastUtils.showToast(getApplicationContext(), R.string.network_error);
			}
			
		}, Object.class, 1));
	}
}
