/*
 * Shows a football team's summary: the leader and up to three admins, goals, win/tie/loss shares,
 * activity and attendance rates, coin balance and invitation code. onCreateView inflates and
 * caches the views. setInfo then fills them from a WrapperTeamAllInfo, picks which navigation
 * regions to show, and redraws the admin slots through refreshManager. Every click goes through
 * onClick, which sends signed-out users to login, then opens related screens, shares an invite, or
 * submits a new invitation code from the dialog built by setInvitationCode. The host's Runnable
 * from setListener is run to reload data after admin changes, and click handlers read the stored
 * response, so setInfo must have run first.
 */
package com.dralatro.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.PlayersAchievementActivity;
import com.dralatro.activity.SettingTeamMemberActivity;
import com.dralatro.activity.TeamMatchListActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.dynamic.recommend.ActivityDynaList;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.ShareUtil;
import com.dralatro.view.CircularProgressBar;
import com.dralatro.view.GridPasswordView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import java.util.List;

/**
 * The fragment is its own click listener for the navigation regions and for the invitation-code
 * dialog buttons, so onClick dispatches on the clicked view's id.
 */
public class TeamBaseInfoFragment extends BaseFragment implements OnClickListener {
    private ImageView mLeaderIcon;
    private TextView mLeaderName;
    /**
     * Three parallel slot arrays indexed 0 to 2, where slot i shows admins.get(i); refreshManager
     * loops exactly three times, so the array length, that loop bound and the layout ids must stay
     * in step.
     */
    private ImageView[] mManagerIcons = new ImageView[3];
    private TextView[] mManagerNames = new TextView[3];
    private TextView[] mManagerDels = new TextView[3];
    private ImageView mManagerEdit;
    /**
     * Flipped by the leader's edit button; it selects which branch refreshManager draws, and is
     * reset to false after a successful removal or a request-300 result.
     */
    private boolean isManagerEditMode = false;
    private TextView mWinBallNum;
    private TextView mLoseBallNum;
    private TextView mTotalBallNum;
    private TextView tvWinNum;
    private TextView tvTieNum;
    private TextView tvLoseNum;
    private CircularProgressBar ivWinNum;
    private CircularProgressBar ivTieNum;
    private CircularProgressBar ivLoseNum;
    private TextView tvWinPercentage;
    private TextView tvTiePercentage;
    private TextView tvLosePercentage;
    private TextView tvAverageActive, tvAverageAppointment;
    private ProgressBar pbAverageActive, pbAverageAppointment;
    private TextView ballCurrency;
    private TextView invitationCode, playerNumber;
    private View personneInfo, recruitingPlayerRegion, matchInfo, actionContainer, ballCurrencyRegion, personnel_info_line, action_container_line;
    private View arrow_right;
    /** 今年 */
    private TextView year;
    
    
    /**
     * Latest data passed to setInfo; onClick, weixinShare and refreshManager read it, and it is
     * null until setInfo first runs.
     */
    private WrapperTeamAllInfo response;
    /**
     * Supplied by the host through setListener; run after an admin is removed or when
     * onActivityResult gets request 200 or 300 with RESULT_OK, to reload team data.
     */
    private Runnable listener;
    /**
     * Cached from the response in setInfo and used for intents and the invitation-code request; it
     * stays 0 before setInfo.
     */
    private int teamId;

    /**
     * Kept in a field so it can be attached whether the setter runs before or after the views
     * exist.
     */
    private OnClickListener onYearListener;

    /** 总球员数 */
    private float totalPeople;
    /** 当前是否是该队球员 */
    public boolean isBeloingToTeam;

    /**
     * Created by setInvitationCode and dismissed by its cancel button, by both callbacks of the
     * change request, and in onDestroy.
     */
    private Dialog dialog;
    /**
     * Code input inside the dialog; it exists only after setInvitationCode, and the confirm branch
     * of onClick reads it.
     */
    private GridPasswordView invite_code;

    /**
     * Only builds and wires the views; no data is shown here, since setInfo fills them later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_team_detail_base_info, container, false);
        // Must run before setmOnClickListener, which uses the matchInfo, recruitingPlayerRegion,
        // ballCurrencyRegion and year fields set here.
        findViewById(v);
        setmOnClickListener(v);
        return v;
    }

    /**
     * Private helper taking the inflated root; it caches every view the fragment later fills or
     * toggles.
     */
    private void findViewById(View v) {
        // 1.队长和队员
        mLeaderIcon = (ImageView)v.findViewById(R.id.iv_activity_team_detail_team_leader);
        mLeaderName = (TextView)v.findViewById(R.id.tv_activity_team_detail_team_leader_name);
        // Slot 0 of the three admin slots; the icon, name and delete label for each slot share an
        // index.
        mManagerIcons[0] = (ImageView)v.findViewById(R.id.iv_activity_team_detail_team_member_1);
        mManagerNames[0] = (TextView)v.findViewById(R.id.tv_activity_team_detail_team_member_name_1);
        mManagerDels[0] = (TextView)v.findViewById(R.id.tv_activity_team_detail_team_member_del_1);
        mManagerIcons[1] = (ImageView)v.findViewById(R.id.iv_activity_team_detail_team_member_2);
        mManagerNames[1] = (TextView)v.findViewById(R.id.tv_activity_team_detail_team_member_name_2);
        mManagerDels[1] = (TextView)v.findViewById(R.id.tv_activity_team_detail_team_member_del_2);
        mManagerIcons[2] = (ImageView)v.findViewById(R.id.iv_activity_team_detail_team_member_3);
        mManagerNames[2] = (TextView)v.findViewById(R.id.tv_activity_team_detail_team_member_name_3);
        mManagerDels[2] = (TextView)v.findViewById(R.id.tv_activity_team_detail_team_member_del_3);

        year = (TextView)v.findViewById(R.id.year);
        
        // 2.积分系统
        mWinBallNum = (TextView)v.findViewById(R.id.tv_activity_team_detail_1_num);
        mLoseBallNum = (TextView)v.findViewById(R.id.tv_activity_team_detail_2_num);
        mTotalBallNum = (TextView)v.findViewById(R.id.tv_activity_team_detail_3_num);
        
        tvWinNum = (TextView)v.findViewById(R.id.tv_activity_team_detail_win_num);
        tvTieNum = (TextView)v.findViewById(R.id.tv_activity_team_detail_tie_num);
        tvLoseNum = (TextView)v.findViewById(R.id.tv_activity_team_detail_lose_num);
        
        ivWinNum = (CircularProgressBar)v.findViewById(R.id.iv_activity_team_detail_win_num);
        ivTieNum = (CircularProgressBar)v.findViewById(R.id.iv_activity_team_detail_tie_num);
        ivLoseNum = (CircularProgressBar)v.findViewById(R.id.iv_activity_team_detail_lose_num);
        
        tvWinPercentage = (TextView)v.findViewById(R.id.activity_team_detail_win_percentage);
        tvTiePercentage = (TextView)v.findViewById(R.id.activity_team_detail_tie_percentage);
        tvLosePercentage = (TextView)v.findViewById(R.id.activity_team_detail_lose_percentage);
        
        // Admin edit toggle, shown only to the team leader by setInfo.
        mManagerEdit = (ImageView)v.findViewById(R.id.iv_activity_team_detail_edit);
        // 3.活跃度
        tvAverageActive = (TextView)v.findViewById(R.id.activity_team_detail_average_active);
        pbAverageActive = (ProgressBar)v.findViewById(R.id.activity_team_detail_average_active_progressbar);
        // 4.赴约率
        tvAverageAppointment = (TextView)v.findViewById(R.id.activity_team_detail_average_appointment);
        pbAverageAppointment = (ProgressBar)v.findViewById(R.id.activity_team_detail_average_appointment_progressbar);

        // These regions and divider lines are switched between two layouts by setVisibility
        // according to myState.
        personneInfo = v.findViewById(R.id.activity_team_detail_team_personnel_info);
        recruitingPlayerRegion = v.findViewById(R.id.activity_team_detail_recruiting_player);
        matchInfo = v.findViewById(R.id.activity_team_detail_match_info);
        actionContainer = v.findViewById(R.id.activity_team_detail_action_container);
        ballCurrencyRegion = v.findViewById(R.id.activity_team_detail_ball_currency);
        ballCurrency = (TextView) v.findViewById(R.id.activity_team_detail_ball_currency_text);
        invitationCode = (TextView) v.findViewById(R.id.activity_team_detail_invitation_code_text);
        playerNumber = (TextView) v.findViewById(R.id.menu_player_text);
        personnel_info_line = v.findViewById(R.id.activity_team_detail_team_personnel_info_line);
        action_container_line = v.findViewById(R.id.activity_team_detail_action_container_line);
        arrow_right = (View) v.findViewById(R.id.activity_team_detail_info_icon_arrow_right);

    }

    /**
     * Registers this fragment for the navigation regions; the year label gets onYearListener
     * instead.
     */
    private void setmOnClickListener(View v) {

        v.findViewById(R.id.activity_team_detail_score_info).setOnClickListener(this);// 积分系统
        matchInfo.setOnClickListener(this);
        
        recruitingPlayerRegion.setOnClickListener(this);
        ballCurrencyRegion.setOnClickListener(this);
        
        v.findViewById(R.id.menu_date_arrange).setOnClickListener(this);
        v.findViewById(R.id.menu_player).setOnClickListener(this);
        v.findViewById(R.id.menu_album).setOnClickListener(this);
        
        v.findViewById(R.id.activity_team_detail_average_active_region).setOnClickListener(this);
        v.findViewById(R.id.activity_team_detail_average_appointment_region).setOnClickListener(this);

        // onYearListener may still be null here if the host hasn't set it yet;
        // setOnYearClickListener attaches it later in that case.
        year.setOnClickListener(onYearListener);
    }
    
    /**
     * Safe to call before onCreateView: the listener is stored and applied now if the year view
     * exists, otherwise when setmOnClickListener runs.
     */
    public void setOnYearClickListener(OnClickListener l){
        onYearListener = l;
        if(year != null)
            year.setOnClickListener(onYearListener);
    }
    
    /**
     * Does nothing before the views exist, and the text is not kept for later.
     */
    public void setYearText(String year){
        if(this.year!= null){
            this.year.setText(year);
        }
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    /**
     * Stores the response and team id, then fills the views only when the attach flag is set; each
     * call replaces the edit-button listener and redraws everything.
     */
    public void setInfo(WrapperTeamAllInfo response) {
        this.response = response;
        teamId = response.getTeamInfo().getTeamId();
        if (attach && response != null) {
            mWinBallNum.setText(String.valueOf(response.getTotalGoalsFor()));
            mLoseBallNum.setText(String.valueOf(response.getTotalGoalsAgainst()));
            // Goal difference, which can be negative; for example 12 scored and 5 conceded shows
            // 7.
            mTotalBallNum.setText(String.valueOf(response.getTotalGoalsFor() - response.getTotalGoalsAgainst()));
            int scoreWin = response.getScoreWin();
            int scoreTie = response.getScoreTie();
            int scoreLoss = response.getScoreLoss();
            
            tvWinNum.setText(scoreWin+"");
            tvTieNum.setText(scoreTie+"");
            tvLoseNum.setText(scoreLoss+"");
            
            // The float cast avoids integer division; with 3 wins, 1 tie and 1 loss, total is 5
            // and the shares come out as 60, 20 and 20.
            float total = (float)(scoreWin + scoreTie + scoreLoss);
            // With no games played the circles and percentage labels are left as they were, which
            // avoids dividing by zero.
            if(total != 0){
            	float progress1 = (scoreWin/total)*100;
        		float progress2 = (scoreTie/total)*100;
        		float progress3 = (scoreLoss/total)*100;
        		
        		ivWinNum.setProgress(progress1); // sets the progress
        		ivTieNum.setProgress(progress2); // sets the progress
        		ivLoseNum.setProgress(progress3); // sets the progress
        		// Each share is rounded on its own to a whole number, so the three can miss 100;
        		// one of each result shows 33% three times.
        		tvWinPercentage.setText(String.format("%.0f", progress1)+"%");
        		tvTiePercentage.setText(String.format("%.0f", progress2)+"%");
        		tvLosePercentage.setText(String.format("%.0f", progress3)+"%");
            }

            // getAverageActive also sets totalPeople, so it has to run before the player count
            // label is written below.
            float averageActive = getAverageActive(response);
            // The int cast truncates, so 66.7 shows as 66% and sets the bar to 66.
            tvAverageActive.setText((int) averageActive + "%");
            pbAverageActive.setProgress((int) averageActive);

            float averageAppointment = getAverageAppointment(response);
            tvAverageAppointment.setText((int) averageAppointment + "%");
            pbAverageAppointment.setProgress((int) averageAppointment);

            ballCurrency.setText("" + response.getTeamInfo().getClockScore());
            // Player count comes from totalPeople, set as a side effect of getAverageActive above.
            playerNumber.setText("球员" + "(" + (int) totalPeople + ")");
            invitationCode.setText("邀请码 : " + response.getTeamInfo().getInvitationCode());
            // 设置编辑管理员按钮的显示和隐藏
            ModelTeamPlayer leader = response.getLeader();
            // The edit toggle appears only when the leader's user id equals the signed-in user's
            // id.
            if (leader != null && leader.getUsersId() == App.Quickly.getUserId()) {
                mManagerEdit.setVisibility(View.VISIBLE);
                // Toggling only redraws the slots from the stored response; no request is sent.
                mManagerEdit.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        isManagerEditMode = !isManagerEditMode;
                        refreshManager();
                    }
                });
            } else {
                mManagerEdit.setVisibility(View.GONE);
            }
           
            
            // Navigation visibility is set before the admin slots are redrawn; both read the same
            // response.
            setVisibility(response);
            refreshManager();
        }
    }

    /** 导航Icon展示状态控制 */
    private void setVisibility(WrapperTeamAllInfo response) {
        // myState 1 shows the member regions, arrow and personnel divider; any other value shows
        // the action container instead.
        int myState = response.getMyState();
        if (myState == 1) {
            arrow_right.setVisibility(View.VISIBLE);
            personneInfo.setVisibility(View.VISIBLE);
            recruitingPlayerRegion.setVisibility(View.VISIBLE);
            matchInfo.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.GONE);
            action_container_line.setVisibility(View.GONE);
            personnel_info_line.setVisibility(View.VISIBLE);
        } else {
            arrow_right.setVisibility(View.GONE);
            personnel_info_line.setVisibility(View.GONE);
            action_container_line.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.VISIBLE);
            personneInfo.setVisibility(View.GONE);
            matchInfo.setVisibility(View.GONE);
            recruitingPlayerRegion.setVisibility(View.GONE);
        }
    }

    /** 平均赴约率 = 总的签到数/总的报名数 */
    private float getAverageAppointment(WrapperTeamAllInfo response) {
        // Check-ins divided by sign-ups, scaled to a percentage; for example 18 check-ins over 24
        // sign-ups gives 0.75, returned as 75.
        float totalAttend = response.getTotalAttend(); // 总的签到数
        float totalSignup = response.getTotalSignup(); // 总的报名数
        // A zero in either count returns 0, so there is no division by zero.
        if (totalAttend != 0 && totalSignup != 0) {
            float averageAppointment = totalAttend / totalSignup; // 平均赴约率
            L.i("总签到数:" + totalAttend + " \t " + "总报名数:" + totalSignup + " \t " + "平均赴约率 :" + averageAppointment);
            return averageAppointment * 100;
        } else {
            L.i("总签到数:" + totalAttend + " \t " + "总报名数:" + totalSignup);
            return 0f;
        }
    }

    /** 平均活跃度 = 总的签到数/总人数/总的比赛次数 */
    private float getAverageActive(WrapperTeamAllInfo response) {
        float totalAttend = response.getTotalAttend(); // 总的签到数
        // Head count is admins plus members plus one for the leader; 2 admins and 10 members give
        // 13, stored in the field for the player label.
        totalPeople = response.getAdmins().size() + response.getMembers().size() + 1; // 总人数
        float matchNumber = response.getMatchNumber(); // 总的比赛次数
        // Because of the +1, totalPeople is at least 1 here, so in practice this test guards the
        // check-in and match counts.
        if (totalAttend != 0 && totalPeople != 0 && matchNumber != 0) {
            // Check-ins per person per match; 52 check-ins, 13 people and 4 matches give 1.0,
            // returned as 100.
            float averageActive = totalAttend / totalPeople / matchNumber; // 平均活跃度
            L.i("总签到数:" + totalAttend + " \t " + "总人数:" + totalPeople +" \t "+"总比赛数:"+matchNumber+" \t " + "平均活跃度:" + averageActive);
            return averageActive * 100;
        } else {
            L.i("总签到数:" + totalAttend + " \t " + "总人数:" + totalPeople+" \t "+"总比赛数:"+matchNumber);
            return 0f;
        }
    }

    /**
     * A user id of -1 means nobody is signed in; every click, including the dialog buttons, goes
     * to login first and stops, so the later -1 checks in single branches repeat this one.
     */
    public void onClick(View v) {
        if(App.Quickly.getUserId()==-1){
            ActivityNewLogin.startActivityToLogin(getActivity());
            return;
        }
        switch (v.getId()) {

            // Match info opens only when data is loaded and isBeloingToTeam, set by the host, is
            // true.
            case R.id.activity_team_detail_match_info:// 比赛信息
                if(response == null){
                    return;
                }
                if(!isBeloingToTeam){
                    return;
                }
                Intent intent = new Intent(getActivity(), TeamMatchListActivity.class);
                intent.putExtra("to", 112);
                intent.putExtra("uid", App.Quickly.getUserId());
                // Reads the id from the response rather than teamId; after setInfo both hold the
                // same value.
                intent.putExtra("teamId", response.getTeamInfo().getTeamId());
                startActivity(intent);
                break;
            // No response or membership check here; the teamId field is used, which is 0 before
            // setInfo.
            case R.id.menu_date_arrange:// 队内赛事
                if(App.Quickly.getUserId()==-1){
                    ActivityNewLogin.startActivityToLogin(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), TeamMatchListActivity.class);
                intent.putExtra("uid", App.Quickly.getUserId());
                intent.putExtra("teamId", teamId);
                // The flag is put only when it is false, so for members the receiving screen gets
                // no such extra.
                if(!isBeloingToTeam){
                    intent.putExtra("isBeloingToTeam", isBeloingToTeam);
                }
                startActivity(intent);
                break;
            // Only myState 1 starts a share; the -1 and 0 branches do nothing.
            case R.id.activity_team_detail_recruiting_player:// 招募球员
            {
                if(App.Quickly.getUserId()==-1){
                    ActivityNewLogin.startActivityToLogin(getActivity());
                    return;
                }
                if (response == null){
                    return;
                }
                    
                int myState = response.getMyState();
                if (myState == -1) {
                } else if (myState == 0) {
                } else if (myState == 1) {
                    weixinShare();
                }
            }
                break;
            // Opens the same achievements screen as the score region, but without the loaded-data
            // and membership checks.
            case R.id.menu_player:// 球员成就
                PlayersAchievementActivity.inToActivity(getActivity(), teamId, false);
                break;
            case R.id.activity_team_detail_score_info:// 积分
                if(response == null){
                    return;
                }
                if(!isBeloingToTeam){
                    return;
                    
                }
                PlayersAchievementActivity.inToActivity(getActivity(), teamId, false);
                break;
            // Members open the team coin list; anyone else sees a short toast.
            case R.id.activity_team_detail_ball_currency:
            {
                if(App.Quickly.getUserId()==-1){
                    ActivityNewLogin.startActivityToLogin(getActivity());
                    return;
                }
                if(isBeloingToTeam){
                    Intent ballCurrencyIntent = new Intent(getContext(), UserLeaderActivity.class);
                    ballCurrencyIntent.putExtra("from", UserLeaderActivity.FROM_TEAM_QIUBI);
                    ballCurrencyIntent.putExtra("teamId", response.getTeamInfo().getTeamId());
                    startActivity(ballCurrencyIntent);
                }else{
                    Toast.makeText(getContext(), "仅本队成员可查看球币", Toast.LENGTH_SHORT).show();
                }
            }
                break;
            // Opens the dynamic list keyed by the type "team" and the team id as a string.
            case R.id.menu_album:// 相册
                if(App.Quickly.getUserId()==-1){
                    ActivityNewLogin.startActivityToLogin(getActivity());
                    return;
                }
                ActivityDynaList.openActivity(getActivity(), "team", String.valueOf(teamId));
                break;
                
            // Confirm button of the invitation-code dialog; an empty code returns silently and the
            // dialog stays open.
            case R.id.dialog_cheage_invite_code_confirm:
                final String password = invite_code.getPassWord();
                if(TextUtils.isEmpty(password)){
                    return;
                }
                // Exactly 4 characters are needed; any other length shows a toast and keeps the
                // dialog open.
                if(password.length()==4){
                    // The request goes through addNewRequest; on status 1 the label shows the new
                    // code, the server message is toasted in every case, and both success and
                    // network error dismiss the dialog.
                    addNewRequest(
                            NetRequest.changeInviteCode(
                                    getContext(),
                                    password,
                                    teamId
                                    , new CommonResponseListener<BaseResponse>() {

                                        @Override
                                        protected void handleResponse(BaseResponse response) {
                                            if(response.getStatus()==1){
                                                invitationCode.setText("邀请码 : "+String.valueOf(password));
                                                
                                            }
                                            ToastUtils.showToast(getContext(),response.getMsg());
                                            dialog.dismiss();
                                        }
                                        
                                        @Override
                                        protected void handleErr(VolleyError volleyError, NetResponseCode what, String msgArg) {
                                            ToastUtils.showToast(getContext(), R.string.network_error);
                                            dialog.dismiss();
                                        }
                                    }));
                }else{
                    ToastUtils.showToast(getContext(),"您输入的邀请码不对哦~~ 请重新输入吧！");
                }
                break;
            // Cancel only closes the dialog; the typed code is discarded.
            case R.id.dialog_cheage_invite_code_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /** 招募队员 -- 微信分享 */
    private void weixinShare() {
        // 获取球队图标
        String teamImage = response.getTeamInfo().getTeamImage();
        // The team image path is appended to a fixed server prefix to form the icon URL.
        String string = ("http://203.0.113.10:80/free_kicker/" + teamImage);

        // The share runs from the loader callback: with the bitmap on success, with null on
        // failure so the invite still goes out without an image, and not at all if loading is
        // cancelled.
        ImageLoader.getInstance().loadImage(string, ImageLoaderUtil.getTeamIconImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ShareUtil.shareInvitation(getActivity(), response.getTeamInfo(), null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ShareUtil.shareInvitation(getActivity(), response.getTeamInfo(), loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 200 just reloads; request 300 comes from SettingTeamMemberActivity, started from
        // an empty admin slot, and leaves edit mode before reloading.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            listener.run();
        } else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            isManagerEditMode = false;
            listener.run();
        }
    };

    /** 刷新管理员队长 */
    private void refreshManager() {
        // The leader slot is drawn in both modes; the three admin slots follow the edit flag, and
        // a null admin list leaves them unchanged.
        final ModelTeamPlayer leader = response.getLeader();
        final List<ModelTeamPlayer> admins = response.getAdmins();
        if (leader != null) {
            ImageLoaderUtil.displayUserCircleIcon(leader.getUserImage(), mLeaderIcon);
            mLeaderName.setText(leader.getUserName());
            mLeaderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNewPlayerInfo.openActivity(
                            getActivity(),
                            String.valueOf(leader.getUsersId()));
                }
            });
        }
        if (isManagerEditMode) {
            if (admins != null) {
                // Slots beyond admins.size() are treated as vacancies, so at most three admins are
                // ever shown.
                for (int i = 0; i < 3; i++) {
                    if (i < admins.size()) {
                        final ModelTeamPlayer manager = admins.get(i);
                        mManagerDels[i].setVisibility(View.VISIBLE);
                        ImageLoaderUtil.displayUserCircleIcon(manager.getUserImage(), mManagerIcons[i]);
                        mManagerNames[i].setText(manager.getUserName());
                        // Tapping delete asks for confirmation; on confirm a request with code 13
                        // is sent for this admin. Status 2 toasts a failure, status 3 leaves edit
                        // mode and reloads through listener, any other status toasts an unknown
                        // error, and a network error does nothing.
                        mManagerDels[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String content = "确定将[" + manager.getUserName() + "]移出管理员队伍";
                                DialogUtil.showIOSDialog(getActivity(), content, "确定", "取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 管理员移出操作
                                        int id = App.Quickly.getUserId();
                                        RequestSender.setTeamAdmin(getActivity(), id, response.getTeamInfo().getTeamId(),
                                                manager.getUsersId(), 13, new CommonResponseListener<DataWrapper>() {

                                                    @Override
                                                    protected void handleResponse(DataWrapper response) {
                                                        // 2表示移出失败
                                                        int status = response.getStatus();
                                                        if (status == 2) {
                                                            Toast.makeText(getActivity(), "移出失败！", Toast.LENGTH_SHORT).show();
                                                        }
                                                        // 3表示移出成功
                                                        else if (status == 3) {
                                                            Toast.makeText(getActivity(), "管理员移出成功！", Toast.LENGTH_SHORT).show();
                                                            isManagerEditMode = false;
                                                            listener.run();
                                                        }
                                                        // 未知错误
                                                        else {
                                                            Toast.makeText(getActivity(), "未知错误！", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    protected void handleErr(VolleyError volleyError, NetResponseCode what, String msgArg) {
                                                    }

                                                });
                                    }
                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 取消移出管理员

                                    }
                                });

                            }
                        });

                    } else {
                        // An empty slot in edit mode shows the add icon and hides its delete
                        // label.
                        mManagerDels[i].setVisibility(View.INVISIBLE);
                        mManagerIcons[i].setImageResource(R.drawable.icon_setmanager);
                        mManagerNames[i].setText("空缺");
                        mManagerIcons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), SettingTeamMemberActivity.class);
                                // The whole response is serialised to JSON for the member picker;
                                // request code 300 is matched in onActivityResult.
                                intent.putExtra("response", StringHelper.JsonHelper.toJson(response));
                                startActivityForResult(intent, 300);
                            }
                        });
                    }
                }
            }
        } else {
            if (admins != null) {
                for (int i = 0; i < 3; i++) {
                    // View mode hides every delete label, so nothing can be removed outside edit
                    // mode.
                    mManagerDels[i].setVisibility(View.INVISIBLE);
                    if (i < admins.size()) {
                        final ModelTeamPlayer manager = admins.get(i);
                        ImageLoaderUtil.displayUserCircleIcon(manager.getUserImage(), mManagerIcons[i]);
                        mManagerNames[i].setText(manager.getUserName());
                        // A filled slot opens that admin's profile by user id.
                        mManagerIcons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNewPlayerInfo.openActivity(
                                        getActivity(),
                                        String.valueOf(manager.getUsersId()));
                            }
                        });
                    } else {
                        mManagerIcons[i].setImageResource(R.drawable.icon_nomanager);
                        mManagerNames[i].setText("空缺");
                        // The listener is cleared so a vacant slot left from edit mode no longer
                        // opens the member picker.
                        mManagerIcons[i].setOnClickListener(null);
                    }
                }
            }
        }
    }
    
    /**
     * Builds a new dialog on each call, replacing the dialog and invite_code fields; its two
     * buttons are routed through this fragment's onClick.
     */
    public void setInvitationCode(){
        dialog = new Dialog(getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_cheage_invite_code);
        invite_code = (GridPasswordView) dialog.findViewById(R.id.invite_code);
        ((TextView)dialog.findViewById(R.id.cheage_invite_code_title)).setText("输入新邀请码");
        
        // Shows the typed code in plain view instead of masking it.
        invite_code.setPasswordVisibility(true);
        invite_code.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                
            }
            @Override
            public void onInputFinish(String psw) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard once all cells of the code grid are filled.
                imm.hideSoftInputFromWindow(invite_code.getWindowToken(), 0);

            }
        });
        dialog.findViewById(R.id.dialog_cheage_invite_code_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_cheage_invite_code_confirm).setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open code dialog so it doesn't stay up after the fragment is
        // destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
