/*
 * Shows a football team's detail screen as a passive view driven by PresenterTeamInfo. onCreate
 * binds every widget and then hands control to presenter.onCreate, which configures the screen
 * through the IViewTeamInfo callbacks. The presenter passes the loaded WrapperTeamAllInfo to
 * set(data), which fills in the header, medals, goal totals, win/tie/loss shares and the computed
 * activity and attendance rates. It then calls one of isLeader, isNormal or isOthers to set up the
 * controls for the viewer's role. Dialogs for changing an invite code, joining by code and sending
 * a join request are built on request and kept in fields, so the presenter can later read their
 * input, hide the keyboard or dismiss them by numeric id.
 */
package com.dralatro.module.team.teaminfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.CreateTeamActivity;
import com.dralatro.activity.PlayerAchievementActivityOrignal;
import com.dralatro.activity.PlayersAchievementActivity;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.activity.TeamMatchListActivity;
import com.dralatro.activity.UserBigIcon;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.activity.webpage.TeamRuleActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.dynamic.recommend.ActivityDynaList;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.medal.view.MedalListActivity;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.module.user.view.fragment.ViewItemAlbumDisplay;
import com.dralatro.mvp.view.ViewItemFlatBar;
import com.dralatro.mvp.view.ViewItemFlatBarB;
import com.dralatro.mvp.view.ViewItemTitleBar;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.view.CallBackScrollView;
import com.dralatro.view.CircularProgressBar;
import com.dralatro.view.GridPasswordView;
import com.nostra13.universalimageloader.utils.L;

import java.util.List;
import java.util.Locale;

public class ActivityNewTeamInfo extends BaseActivity implements IViewB, IViewTeamInfo {
    /**
     * Created during field initialisation, before onCreate, with this activity as both views;
     * every view field is still null here, which is why presenter.onCreate is called only after
     * all binding is done.
     */
    PresenterTeamInfo presenter = new PresenterTeamInfo(this, this);

    CallBackScrollView scrollView;
    View mainBottom;
    View shareBmp;
    ImageView teamIcon;
    TextView teamName, teamSign;
    TextView teamPitch;
    TextView age, span, height, weight;
    CircularProgressBar win, tie, lost;
    TextView winTxt, tieTxt, lostTxt;
    TextView winPersent, tiePersent, lostPersent;
    TextView activePercent;
    TextView arrivePercent;
    ProgressBar active, arrive;
    View bottomBar;
    TextView contactLeader, challenge;
    ImageView follow;
    View teamMedalEntrance;
    TextView teamMedalTitle;
    /**
     * Three medal slots filled from the medal bar in onCreate: index 0 is the right image and
     * index 2 the left, so set(data) puts the first medal of the list in the right slot.
     */
    ImageView[] medals = new ImageView[3];
    View matchAndPlayers;
    View inviteContainer;
    TextView inviteCode;
    TextView ballInNum, ballLostNum, ballWinNum;

    /**
     * Rebuilt by each toSelectYears call; setYearTxt dismisses the most recent one if it is
     * showing.
     */
    PopupWindow mYearMenu;

    View inTeamContainer, inTeamAgree, inTeamRefuse;

    ViewItemTitleBar titleBar;
    ViewItemFlatBarB perfomanceTitle;
    ViewItemFlatBar stipulate;
    ViewItemAlbumDisplay albumEntrance;
    ViewItemFlatBar players, matchs;

    ImageView addV;

    /**
     * Code entry of the change-invite-code dialog; null until setInvitationCode runs, and read by
     * getInviteCode(-1) and hindInput(-1).
     */
    GridPasswordView editCodeInvite;
    /**
     * Code entry of the join-by-code dialog; null until showIntoTeamByInviteCodeDialog runs, and
     * read by getInviteCode(0) and hindInput(0).
     */
    GridPasswordView intoTeamByInviteCode;

    /**
     * 获得猴票的入口
     */
    private RelativeLayout rlMonkeyPackage;

    /**
     * Plain entry that carries only the teamId extra and sets no intent type.
     */
    public static void openActivity(Context context, int teamId) {
        Intent intent = new Intent();
        intent.putExtra("teamId", teamId);
        intent.setClass(context, ActivityNewTeamInfo.class);
        context.startActivity(intent);
    }

    /**
     * Same as openActivity, but also tags the intent with type "invitation" and carries the
     * message id under "messageId".
     */
    public static void openActivityFroInvitation(Context context, int teamId, int iMessage) {
        Intent intent = new Intent();
        intent.putExtra("teamId", teamId);
        intent.setType("invitation");
        intent.putExtra("messageId", iMessage);
        intent.setClass(context, ActivityNewTeamInfo.class);
        context.startActivity(intent);
    }

    /**
     * Same as openActivity, but tags the intent with type "createTeam".
     */
    public static void openActivityFroCreateTeam(Context context, int teamId) {
        Intent intent = new Intent();
        intent.putExtra("teamId", teamId);
        intent.setType("createTeam");
        intent.setClass(context, ActivityNewTeamInfo.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_team_info);
        scrollView = (CallBackScrollView) findViewById(R.id.team_info_scroll_view);
        findViewById(R.id.team_info_base_info);
        teamIcon = (ImageView) findViewById(R.id.iv_activity_team_detail_icon);
        teamName = (TextView) findViewById(R.id.tv_activity_team_detail_name);
        teamSign = (TextView) findViewById(R.id.tv_activity_team_detail_content);
        teamPitch = (TextView) findViewById(R.id.tv_activity_team_detail_pitch_name);
        shareBmp = findViewById(R.id.shard_bmp);
        follow = (ImageView) findViewById(R.id.follow);
        mainBottom = findViewById(R.id.team_info_main_bottom);

        teamMedalEntrance = findViewById(R.id.team_info_team_medal);
        // The title and the three medal images are looked up inside the medal entrance container,
        // so the flat_bar_c_* ids resolve to that bar's own children.
        teamMedalTitle = (TextView) teamMedalEntrance.findViewById(R.id.flat_bar_c_title);
        medals[2] = (ImageView) teamMedalEntrance.findViewById(R.id.flat_bar_c_img_left);
        medals[1] = (ImageView) teamMedalEntrance.findViewById(R.id.flat_bar_c_img_center);
        medals[0] = (ImageView) teamMedalEntrance.findViewById(R.id.flat_bar_c_img_right);

        age = (TextView) findViewById(R.id.avg_age);
        span = (TextView) findViewById(R.id.age_span);
        height = (TextView) findViewById(R.id.avg_stature);
        weight = (TextView) findViewById(R.id.avg_weight);

        bottomBar = findViewById(R.id.team_info_bottom_bar);
        contactLeader = (TextView) findViewById(R.id.team_info_contact_leader);
        challenge = (TextView) findViewById(R.id.team_info_challenge);
        // Wrapper objects take the root of an included layout and manage its children; the calls
        // below go through them rather than through raw views.
        titleBar = new ViewItemTitleBar(findViewById(R.id.team_info_title_bar));

        albumEntrance = new ViewItemAlbumDisplay(findViewById(R.id.team_info_album));
        perfomanceTitle = new ViewItemFlatBarB(findViewById(R.id.team_info_perfomance_title));
        matchAndPlayers = findViewById(R.id.team_info_player_and_match_container);
        players = new ViewItemFlatBar(findViewById(R.id.team_info_players));
        matchs = new ViewItemFlatBar(findViewById(R.id.team_info_matchs));
        inviteContainer = findViewById(R.id.team_info_invite_container);
        inviteCode = (TextView) findViewById(R.id.team_info_invite_code);

        ballInNum = (TextView) findViewById(R.id.tv_activity_team_detail_1_num);
        ballLostNum = (TextView) findViewById(R.id.tv_activity_team_detail_2_num);
        ballWinNum = (TextView) findViewById(R.id.tv_activity_team_detail_3_num);

        winTxt = (TextView) findViewById(R.id.tv_activity_team_detail_win_num);
        tieTxt = (TextView) findViewById(R.id.tv_activity_team_detail_tie_num);
        lostTxt = (TextView) findViewById(R.id.tv_activity_team_detail_lose_num);

        win = (CircularProgressBar) findViewById(R.id.iv_activity_team_detail_win_num);
        tie = (CircularProgressBar) findViewById(R.id.iv_activity_team_detail_tie_num);
        lost = (CircularProgressBar) findViewById(R.id.iv_activity_team_detail_lose_num);

        winPersent = (TextView) findViewById(R.id.activity_team_detail_win_percentage);
        tiePersent = (TextView) findViewById(R.id.activity_team_detail_tie_percentage);
        lostPersent = (TextView) findViewById(R.id.activity_team_detail_lose_percentage);

        activePercent = (TextView) findViewById(R.id.activity_team_detail_average_active);
        active = (ProgressBar) findViewById(R.id.activity_team_detail_average_active_progressbar);
        arrivePercent = (TextView) findViewById(R.id.activity_team_detail_average_appointment);
        arrive = (ProgressBar) findViewById(R.id.activity_team_detail_average_appointment_progressbar);

        inTeamContainer = findViewById(R.id.join_team_linear);
        inTeamAgree = findViewById(R.id.agree);
        inTeamRefuse = findViewById(R.id.refused);

        addV = (ImageView) findViewById(R.id.icon_add_v_team);
        rlMonkeyPackage = (RelativeLayout) findViewById(R.id.rl_new_team_momkeypackage);
        // Starts hidden; set(data) shows it only when the loaded team is the user's main team.
        rlMonkeyPackage.setVisibility(View.GONE);
        stipulate = new ViewItemFlatBar(findViewById(R.id.team_info_team_stipulate));

        // Must stay last so every field above is bound before the presenter's first callback
        // reaches the view.
        presenter.onCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results, such as request code 100 from toEditTeam, to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy, while the activity is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void set(int titleStyle) {
        if (titleStyle == -1) {
            titleBar.setBackGroundAlpha(0);
            stipulate.set("球队队规", 0, View.GONE, 0, 0);
            titleBar.set("球队详情", "", 0, 0, 0);
            albumEntrance.setTitle("球队动态/集锦", "", 0, 0, 0);
            albumEntrance.set(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            albumEntrance.showEmptyView(true, "拍几张照片\n开始记录我的足球生活");
            perfomanceTitle.set("球队数据", "全部", 0, 0, 0);
            perfomanceTitle.setRightImg(R.drawable.icon_new_arrow_bot);
            teamMedalTitle.setText("球队勋章");
            players.set("球员", R.drawable.icon_main_players, 0, 0, 0);
            matchs.set("日程", R.drawable.icon_schedule_team_detail, 0, 0, 0);
            matchAndPlayers.setVisibility(View.GONE);
            inviteContainer.setVisibility(View.GONE);
        } else if (titleStyle == 0) {
            inTeamContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLisener(View.OnClickListener l, PullToRefreshListener listener, OnItemClickResponse response) {
        // One click listener serves every entry point, so the presenter must tell clicks apart by
        // the view it receives.
        titleBar.setListener(l);
        teamIcon.setOnClickListener(l);
        teamMedalEntrance.setOnClickListener(l);
        albumEntrance.setListener(l);
        stipulate.setListener(l);
        perfomanceTitle.setListener(l);
        follow.setOnClickListener(l);
        players.setListener(l);
        matchs.setListener(l);
        inviteContainer.setOnClickListener(l);
        inTeamAgree.setOnClickListener(l);
        inTeamRefuse.setOnClickListener(l);
        rlMonkeyPackage.setOnClickListener(l);
    }

    @Override
    public void setTitleBarAlpha(float alpha) {
        // Driven by scroll position through the listener from setScrollListener; set(-1) starts it
        // at 0.
        titleBar.setBackGroundAlpha(alpha);
    }

    @Override
    public void setScrollListener(CallBackScrollView.OnScrollListener listener) {
        scrollView.setOnScrollListener(listener);
    }

    @Override
    public void set(WrapperTeamAllInfo data) {
        ModelTeam team = data.getTeamInfo();
        if (null != team) {
            ModelPitch pitch = team.getPitchHomeFieldInstance();
            // Loads the team image as an 80dp round icon, with the default user icon as
            // placeholder.
            PicassoUtils.initRoundIconSize(ActivityNewTeamInfo.this, team.getTeamImage(), teamIcon, getResources().getDrawable(R.drawable.user_icon_default),
                    DensityUtil.dip2px(80), DensityUtil.dip2px(80));
            teamName.setText(CheckUtils.checkName(team.getTeamName(), "未知"));
            if (pitch != null) {
                // Builds "area | pitch name", with "未知" when the pitch has no name; with no home
                // pitch the text keeps whatever it showed before.
                StringBuilder sb = new StringBuilder();
                sb.append(CheckUtils.checkArea(this, team.getTeamAreaId(), "")).append(" | ")
                        .append(CheckUtils.checkName(pitch.getPitchName(), "未知"));
                teamPitch.setText(sb.toString());
            }

            teamSign.setText(CheckUtils.checkName(team.getSignature(), ""));
            // A gas gathering value of 200 or more shows the badge, so 200 shows it and 199 hides
            // it.
            if(team.getGasGathering() >= 200){
                addV.setVisibility(View.VISIBLE);
            } else {
                addV.setVisibility(View.GONE);
            }

            // 如果是主队
            if (team.getTeamId() == App.Quickly.getMainTeamId()) {
                rlMonkeyPackage.setVisibility(View.VISIBLE);
            } else {
                rlMonkeyPackage.setVisibility(View.GONE);
            }
        }

        List<BeanTeamMedal> mMedals = data.getNewestMedals();
        // The i-th medal in the list goes to medals[i], so the list's order decides which slot
        // each image lands in.
        if (null != mMedals && mMedals.size() > 0) {
            for (int i = 0; i < mMedals.size(); i++) {
                PicassoUtils.loadPicNoLimit(ActivityNewTeamInfo.this, mMedals.get(i).getMedalImgUrl(), null,
                        medals[i]);
            }
        }

        ballInNum.setText(String.valueOf(data.getTotalGoalsFor()));
        ballLostNum.setText(String.valueOf(data.getTotalGoalsAgainst()));
        // Goal difference is for minus against, e.g. 12 for and 5 against shows 7; it goes
        // negative when more goals were conceded.
        ballWinNum.setText(String.valueOf(data.getTotalGoalsFor() - data.getTotalGoalsAgainst()));

        int tWin = data.getScoreWin();
        int tTie = data.getScoreTie();
        int tLost = data.getScoreLoss();
        winTxt.setText(tWin + "");
        tieTxt.setText(tTie + "");
        lostTxt.setText(tLost + "");
        // Summed as a float so the divisions below are not integer divisions. E.g. 2 wins, 1 tie
        // and 0 losses give 66.67, 33.33 and 0, shown as "67%", "33%" and "0%" after %.0f
        // rounding.
        float allMatch = tWin + tTie + tLost;
        // With no matches at all, the division is skipped and every ring and label shows zero.
        if (0 != allMatch) {
            win.setProgress(tWin / allMatch * 100);
            tie.setProgress(tTie / allMatch * 100);
            lost.setProgress(tLost / allMatch * 100);

            winPersent.setText(String.format(Locale.CHINA, "%.0f",tWin / allMatch * 100) + "%");
            tiePersent.setText(String.format(Locale.CHINA, "%.0f",tTie / allMatch * 100) + "%");
            lostPersent.setText(String.format(Locale.CHINA, "%.0f",tLost / allMatch * 100) + "%");
        } else {
            win.setProgress(0);
            tie.setProgress(0);
            lost.setProgress(0);
            winPersent.setText(String.format(Locale.CHINA,"%.0f",0f) + "%");
            tiePersent.setText(String.format(Locale.CHINA,"%.0f",0f) + "%");
            lostPersent.setText(String.format(Locale.CHINA,"%.0f",0f) + "%");
        }

        //平均活跃
        float active_rate = getAverageActive(data);
        activePercent.setText((int) active_rate + "%");
        active.setProgress((int) active_rate);

        //平均赴约率
        float arrive_rate = getAverageAppointment(data);
        arrivePercent.setText((int) arrive_rate + "%");
        arrive.setProgress((int) arrive_rate);
    }

    /**
     * Returns check-ins divided by sign-ups as a percentage, or 0 when either count is zero, e.g.
     * 18 of 24 gives 0.75 and returns 75. The logged value is the ratio before scaling.
     */
    private float getAverageAppointment(WrapperTeamAllInfo data) {
        float totalAttend = data.getTotalAttend();
        float totalSignUp = data.getTotalSignup();
        float result = 0;
        if (totalAttend == 0 || totalSignUp == 0) {
            L.i("总签到数:" + totalAttend + " \t 总报名数:" + totalSignUp);
            return result;
        }
        result = totalAttend / totalSignUp;
        L.i("总签到数:" + totalAttend + " \t 总报名数:" + totalSignUp + " \t 平均赴约率 :" + result);
        return result * 100;
    }

    /**
     * Opens one team dynamic in UserLeaderActivity with its tweet id, author, first image, text
     * and link, after logging an analytics event.
     */
    public void toDynaDetail(BeanItemDynamicRefresh beanItemDynamic) {
        MobclickAgentUtil.onEvent("1306");
        Intent intent = new Intent();
        intent.setClass(ActivityNewTeamInfo.this.getContext(), UserLeaderActivity.class);
        intent.putExtra("tweetId", beanItemDynamic.getTId());
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("toUserId", beanItemDynamic.getUserId());
        // Only the first of the comma-separated image URLs is passed on; a null or empty list
        // falls back to the video screenshot URL.
        String url = beanItemDynamic.getImgUrl() == null ? "" : beanItemDynamic.getImgUrl().split(",")[0];
        intent.putExtra("imgUrl", TextUtils.isEmpty(url) ? beanItemDynamic.getVideoScreenshotUrl() : url);
        intent.putExtra("content", beanItemDynamic.getContent());
        intent.putExtra("contentUrl", beanItemDynamic.getContentUrl());
        getContext().startActivity(intent);
    }

    /**
     * Check-ins per player per match as a percentage. Head count is admins plus members plus one,
     * so it is at least 1. E.g. 30 check-ins, 2 admins, 7 members and 5 matches give 30 / 10 / 5 =
     * 0.6, returned as 60. Returns 0 when there are no check-ins or no matches.
     */
    private float getAverageActive(WrapperTeamAllInfo data) {
        float totalAttend = data.getTotalAttend();
        float totalPlayers = data.getAdmins().size() + data.getMembers().size() + 1;
        float totalMatch = data.getMatchNumber();
        float result = 0;
        if (totalAttend == 0 || totalPlayers == 0 || totalMatch == 0) {
            L.i("总签到数:" + totalAttend + " \t 总人数:" + totalPlayers + " \t 总比赛数:" + totalMatch);
            return result;
        }
        result = totalAttend / totalPlayers / totalMatch;
        L.i("总签到数:" + totalAttend + " \t 总人数:" + totalPlayers + " \t 总比赛数:" + totalMatch + " \t 平均活跃度:" + result);
        return result * 100;
    }

    @Override
    public void set(String ageDisPlay, String span, String height, String weight) {
        age.setText(ageDisPlay);
        // Qualified with ActivityNewTeamInfo.this because the parameters shadow the fields of the
        // same names.
        ActivityNewTeamInfo.this.span.setText(span);
        if (height.length() == 3) {
            height = height + "0";
        }
        ActivityNewTeamInfo.this.height.setText(height);
        ActivityNewTeamInfo.this.weight.setText(weight);
    }

    @Override
    public void isLeader(WrapperTeamAllInfo data, View.OnClickListener l) {
        if(data.getTeamInfo().getTeamId() != App.Quickly.getMainTeamId()){
            titleBar.setActionTxt("", null);
        }else {
            titleBar.setActionTxt("编辑", l);
        }
        shareBmp.setVisibility(View.VISIBLE);
        shareBmp.setOnClickListener(l);
        follow.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        matchAndPlayers.setVisibility(View.GONE);
        inviteContainer.setVisibility(View.VISIBLE);
        inviteCode.setText("邀请码 : " + data.getTeamInfo().getInvitationCode());
        contactLeader.setOnClickListener(null);
        challenge.setOnClickListener(null);
        //设定球队动态图片的跳转
        setAlbum(data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPublishPhoto();
            }
        });
    }

    @Override
    public void isNormal(WrapperTeamAllInfo data, View.OnClickListener l) {
        if(data.getTeamInfo().getTeamId() != App.Quickly.getMainTeamId()){
            titleBar.setActionTxt("", null);
        }else {
            titleBar.setActionTxt("退出球队", l);
        }
        follow.setVisibility(View.GONE);
        shareBmp.setVisibility(View.VISIBLE);
        shareBmp.setOnClickListener(l);
        bottomBar.setVisibility(View.GONE);
        inviteContainer.setVisibility(View.VISIBLE);
        inviteCode.setText("邀请码 : " + data.getTeamInfo().getInvitationCode());
        matchAndPlayers.setVisibility(View.GONE);
        contactLeader.setOnClickListener(null);
        challenge.setOnClickListener(null);
        setAlbum(data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPublishPhoto();
            }
        });
    }

    @Override
    public void isOthers(WrapperTeamAllInfo data, View.OnClickListener l) {
        shareBmp.setVisibility(View.GONE);
        shareBmp.setOnClickListener(null);

        titleBar.setActionTxt("加入球队", l);
        contactLeader.setOnClickListener(l);
        inviteContainer.setVisibility(View.GONE);
        challenge.setOnClickListener(l);
        matchAndPlayers.setVisibility(View.VISIBLE);
        Log.e("isfollow", data.getIsFollow() + "");
        // Both branches show the bottom bar; only the follow icon differs, with 1 meaning already
        // followed.
        if (data.getIsFollow() == 1) {  //1:已关注
            follow.setImageResource(R.drawable.btn_follow_negative);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            follow.setImageResource(R.drawable.btn_follow);
            bottomBar.setVisibility(View.VISIBLE);
        }
        follow.setVisibility(View.VISIBLE);
        // Passing null makes setAlbum hide the album entirely when the team has no dynamics.
        setAlbum(data, null);
    }

    @Override
    public void toPublishPhoto() {
        if (App.Quickly.isLogin(this)) {
            Intent intent = new Intent(this, PublishPhotoActivity.class);
            intent.putExtra("teamId", App.Quickly.getMainTeamId());
            startActivity(intent);
        } else {
            ActivityNewLogin.startActivityToLogin(this);
        }
    }

    @Override
    public void toEditTeam(int teamId) {
        Intent intent = new Intent(this, CreateTeamActivity.class);
        intent.setAction("MineHomeTeamActivity");
        intent.putExtra("teamId", "" + teamId);
        startActivityForResult(intent, 100);
    }

    @Override
    public void changeLeader(int teamId) {
        PlayersAchievementActivity.inToActivity(this, teamId, true);
    }

    @Override
    public void setInvitationCode(GridPasswordView.OnPasswordChangedListener passwordChangedListener, View.OnClickListener clickListener) {
        inviteDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        inviteDialog.setContentView(R.layout.dialog_cheage_invite_code);
        editCodeInvite = (GridPasswordView) inviteDialog.findViewById(R.id.invite_code);
        ((TextView) inviteDialog.findViewById(R.id.cheage_invite_code_title)).setText("输入新邀请码");

        editCodeInvite.setPasswordVisibility(true);
        editCodeInvite.setOnPasswordChangedListener(passwordChangedListener);
        inviteDialog.findViewById(R.id.dialog_cheage_invite_code_cancel).setOnClickListener(clickListener);
        inviteDialog.findViewById(R.id.dialog_cheage_invite_code_confirm).setOnClickListener(clickListener);
        inviteDialog.show();
    }

    @Override
    public void hindInput(int type) {
        if (type == -1) {
            if (null != editCodeInvite) {
                InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editCodeInvite.getWindowToken(), 0);
            }
        } else if (type == 0) {
            if (null != intoTeamByInviteCode) {
                InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(intoTeamByInviteCode.getWindowToken(), 0);
            }
        }
    }

    /**
     * Dialog ids used by dismissDialogs: -1 is inviteDialog, 0 is dialogIntoTeamByInviteCode and 1
     * is intoTeamDialog.
     */
    Dialog inviteDialog, dialogIntoTeamByInviteCode, intoTeamDialog;

    @Override
    public void dismissDialogs(int diaId) {
        if (diaId == -1) {
            if (null != inviteDialog) {
                inviteDialog.dismiss();
            }
        } else if (diaId == 0) {
            if (null != this.dialogIntoTeamByInviteCode) {
                this.dialogIntoTeamByInviteCode.dismiss();
            }
        } else if (diaId == 1) {
            if (null != this.intoTeamDialog) {
                this.intoTeamDialog.dismiss();
            }
        }
    }

    @Override
    public String getInviteCode(int diaId) {
        String inviteCode = "";
        if (diaId == -1) { //改变邀请码
            inviteCode = editCodeInvite.getPassWord();
        } else if (diaId == 0) { //通过邀请码加入球队
            inviteCode = this.intoTeamByInviteCode.getPassWord();
        }
        if (!TextUtils.isEmpty(inviteCode)) {
            if (inviteCode.length() == 4) {
                return inviteCode;
            }
            ToastUtils.showToast(this, "邀请码位数不对哦~~");
        }
        return "";
    }

    /**
     * Reason field of the join-request dialog; null until showIntoTeamDialog runs.
     */
    EditText editIntoTeamReson;

    @Override
    public String getIntoTeamReason() {
        if (null != editIntoTeamReson) {
            String reson = editIntoTeamReson.getText().toString().trim();
            if (TextUtils.isEmpty(reson)) {
                toast("请填写申请理由！");
                return "";
            } else {
                if (TextMarchUtil.containsEmoji(reson)) {
                    toast("申请理由不能包含表情！");
                } else {
                    return reson;
                }
            }
        }
        return "";
    }

    @Override
    public void showIntoTeamDialog(TextWatcher textWatcher, View.OnClickListener clickListener) {
        intoTeamDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        intoTeamDialog.setContentView(R.layout.dialog_join_team);
        intoTeamDialog.findViewById(R.id.invitetion_code_join_team).setOnClickListener(clickListener);
        intoTeamDialog.findViewById(R.id.dialog_join_team_cancel).setOnClickListener(clickListener);
        intoTeamDialog.findViewById(R.id.dialog_join_team_confirm).setOnClickListener(clickListener);

        editIntoTeamReson = (EditText) intoTeamDialog.findViewById(R.id.dialog_join_team_edit);
        editIntoTeamReson.addTextChangedListener(textWatcher);
        intoTeamDialog.show();
    }

    @Override
    public void showIntoTeamByInviteCodeDialog(GridPasswordView.OnPasswordChangedListener changedListener, View.OnClickListener clickListener) {
        dialogIntoTeamByInviteCode = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogIntoTeamByInviteCode.setContentView(R.layout.dialog_cheage_invite_code);

        View manage_code_join = dialogIntoTeamByInviteCode.findViewById(R.id.manager_code_join);
        manage_code_join.setVisibility(View.VISIBLE);
        manage_code_join.setOnClickListener(this);
        dialogIntoTeamByInviteCode.findViewById(R.id.invite_code_img).setVisibility(View.VISIBLE);
        intoTeamByInviteCode = (GridPasswordView) dialogIntoTeamByInviteCode.findViewById(R.id.invite_code);
        intoTeamByInviteCode.setPasswordVisibility(true);
        intoTeamByInviteCode.setOnPasswordChangedListener(changedListener);
        dialogIntoTeamByInviteCode.findViewById(R.id.dialog_cheage_invite_code_cancel).setOnClickListener(clickListener);
        dialogIntoTeamByInviteCode.findViewById(R.id.dialog_cheage_invite_code_confirm).setOnClickListener(clickListener);
        dialogIntoTeamByInviteCode.show();
    }

    @Override
    public void toAlbum(int teamId) {
        if (App.Quickly.getUserId() == -1) {
            ActivityNewLogin.startActivityToLogin(this);
        } else {
            ActivityDynaList.openActivity(this, "team", String.valueOf(teamId), true);
        }
    }

    /**
     * Fills up to four tiles, appending "_200" to each URL and leaving slots beyond the list null.
     * Each tile opens its own dynamic or falls back to publishing, e.g. with two dynamics, tiles
     * three and four open the publish screen.
     */
    private void setAlbum(WrapperTeamAllInfo data, View.OnClickListener plusClickListener) {
        if (data.getLatestTinklingses() != null && data.getLatestTinklingses().size() > 0) {
            albumEntrance.showEmptyView(false, "");
            final List<BeanItemDynamicRefresh> dynas = data.getLatestTinklingses();
            String[] imgs = new String[4];
            for (int i = 0; i < dynas.size() && i < imgs.length; i++) {
                imgs[i] = dynas.get(i).getImgUrl() + "_200";
            }
            albumEntrance.set(ActivityNewTeamInfo.this, imgs[0], imgs[1], imgs[2], imgs[3], "拍几张照片\n开始记录我的足球生活", plusClickListener);

            albumEntrance.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always true on this path, since the method only gets here with a non-empty
                    // list.
                    if (dynas.size() > 0) {
                        toDynaDetail(dynas.get(0));
                    } else {
                        toPublishPhoto();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynas.size() > 1) {
                        toDynaDetail(dynas.get(1));
                    } else {
                        toPublishPhoto();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynas.size() > 2) {
                        toDynaDetail(dynas.get(2));
                    } else {
                        toPublishPhoto();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynas.size() > 3) {
                        toDynaDetail(dynas.get(3));
                    } else {
                        toPublishPhoto();
                    }
                }
            });

        } else {
            // With no dynamics, a visitor (null listener) sees no album at all, while leaders and
            // members see the placeholder text.
            if (plusClickListener == null) {
                albumEntrance.setVisibility(View.GONE);
            } else {
                albumEntrance.showEmptyView(true, "拍几张照片\n开始记录我的足球生活");
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void toSelectYears(View anchor, View.OnClickListener l) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.menu_match_year_select, null);
        mYearMenu = new PopupWindow(this);
        mYearMenu.setBackgroundDrawable(null);
        mYearMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mYearMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mYearMenu.setOutsideTouchable(true);
        mYearMenu.setFocusable(true);
        mYearMenu.setContentView(view);
        view.findViewById(R.id.year_2015).setOnClickListener(l);
        view.findViewById(R.id.year_2016).setOnClickListener(l);
        view.findViewById(R.id.year_2017).setOnClickListener(l);
        view.findViewById(R.id.year_2018).setOnClickListener(l);
        view.findViewById(R.id.year_2019).setOnClickListener(l);
        view.findViewById(R.id.year_all).setOnClickListener(l);
        // The overload taking a gravity exists only from API 19; older devices use the
        // three-argument form. The x offset of screen width minus 120dp pushes the menu toward the
        // right edge.
        if (Build.VERSION.SDK_INT >= 19) {
            mYearMenu.showAsDropDown(perfomanceTitle.getContainer(), ((int) (DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(120))), 0, Gravity.BOTTOM);
        } else {
            mYearMenu.showAsDropDown(perfomanceTitle.getContainer(), ((int) (DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(120))), 0);
        }
    }

    @Override
    public void setYearTxt(String year) {
        perfomanceTitle.setNotice(year);
        if (null != mYearMenu) {
            if (mYearMenu.isShowing()) {
                mYearMenu.dismiss();
            }
        }
    }

    @Override
    public void shareBm() {
        // Runs on the calling thread, so the progress indicator only brackets the synchronous
        // capture and the share call.
        setProgress(true);
        View viewMain = findViewById(R.id.team_main_view);

        Bitmap titleShare = BitmapFactory.decodeResource(getResources(), R.drawable.pic_share_title);
        Bitmap bottomShare = BitmapFactory.decodeResource(getResources(), R.drawable.pic_shard_bottom);
        // Snapshots the rendered main view, combines it with the title bitmap through reCover,
        // then joins the bottom bitmap through mosaic with a -70dp offset and a dark background
        // colour.
        Bitmap viewMainShare = BitmapUtil.getViewCache(viewMain);
        viewMainShare = BitmapUtil.reCover(viewMainShare,titleShare);
        viewMainShare = BitmapUtil.mosaic(viewMainShare,bottomShare,DensityUtil.dip2px(-70),getResources().getColor(R.color.dark_29));

        UmShareUtils umShareUtils = new UmShareUtils();

        umShareUtils.sharePic(this,viewMainShare);

        setProgress(false);
    }

    @Override
    public void setInviteCode(String code) {
        // Replaces the label after a code change.
        inviteCode.setText("邀请码：" + code);
    }

    @Override
    public void toPlayers(int teamId) {
        if (App.Quickly.getUserId() == -1) {
            ActivityNewLogin.startActivityToLogin(this);
        } else {
            PlayerAchievementActivityOrignal.inToActivity(this, teamId, false);
        }
    }

    @Override
    public void toMatchs(int teamId, boolean isBelogToTeam) {
        if (App.Quickly.getUserId() == -1) {
            ActivityNewLogin.startActivityToLogin(this);
        } else {
            Intent intent = new Intent(this, TeamMatchListActivity.class);
            intent.putExtra("uid", App.Quickly.getUserId());
            intent.putExtra("teamId", teamId);
            intent.putExtra("isBeloingToTeam", isBelogToTeam);
            startActivity(intent);
        }
    }

    @Override
    public Bitmap getTeamIcon() {
        if (teamIcon != null) {
            return BitmapUtil.getViewCache(teamIcon);
        }
        return null;
    }

    @Override
    public void toBigTeamIcon(String icon) {
        UserBigIcon.startThis(this, icon);
    }

    /**
     * 联系队长
     *
     * @param leaderId
     */
    @Override
    public void toContactLeader(String nickname, int leaderId) {
        // Logs an analytics event, then opens a chat with the leader by id.
        MobclickAgentUtil.onEvent("1167");
        ChatActivity.start(this, leaderId);
    }

    @Override
    public void toMedalList(int teamId) {
        // 如果是主队
        if (teamId == App.Quickly.getMainTeamId()) {
            MobclickAgentUtil.onEvent("1307");
        }

        Intent intent = new Intent(this, MedalListActivity.class);
        intent.putExtra("team_id", teamId);
        this.startActivity(intent);
    }

    @Override
    public void toTeamStipulate(int teamId) {
        // Opens the team rules page for the given team.
        TeamRuleActivity.open(getContext(), teamId);
    }

}
