/*
 * Shows one championship's details. It reads the list item passed in the "llData" extra, shows
 * that item's name at once, and asks PresenterLeagueDetail to fetch the full record by
 * championship id. When the presenter hands back a BeanLDData through updateDetail, the activity
 * fills the info rows, the poster, and the sign-up and supervise controls. It keeps that record in
 * ldData for later share and sign-up clicks. Section rows open UserLeaderActivity with a numeric
 * section code, and the team-selection screen returns through onActivityResult under request code
 * 110.
 */
package com.dralatro.module.league;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.network.BmListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.activity.webpage.ManagerLeagueWebActivity;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.net.NetRequest;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.UmShareUtils;

/**
 * 赛事信息介绍
 */
public class LeagueDetailActivity extends BaseActivity implements IViewLeagueDetail {
    /**
     * Created in onCreate with this activity as its view; it calls back into loading and
     * updateDetail.
     */
    private PresenterLeagueDetail presenterLeagueDetail;

    private TextView title;

    private TextView mLineName;
    private TextView mLineDetail;
    private TextView mLineOrganizer;
    private TextView mLineMatchArea;
    private TextView mMatchArea;
    private TextView mLineMatchPitch;
    private TextView mTimeLine;
    private TextView mLineSystem;
    private TextView mLineTeamCount;
    private TextView mLinePlayerMax;

    private ImageView mIcon;
    private TextView  mSupervise;
    private View      mLayoutSignUp;
    private TextView  mSignUp;

    /**
     * The summary passed in by the list screen, available from onCreate on, so click handlers can
     * read its championship id without waiting for the network.
     */
    private BeanLLData mLlData;
    /**
     * The full detail from the server. It stays null until updateDetail runs, which is why the
     * share branch returns early while it is null.
     */
    private BeanLDData ldData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_detail);
        presenterLeagueDetail = new PresenterLeagueDetail(this);
        findViewById(R.id.back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.share).setOnClickListener(this);
        // The extra must be present: without "llData" the next line throws, so callers such as
        // LeagueListActivity.toLeagueDetail must always put it.
        mLlData = (BeanLLData) getIntent().getSerializableExtra("llData");
        title.setText(mLlData.getChampionshipName());
        findViewById(R.id.ll_detail).setOnClickListener(this);
        findViewById(R.id.ll_info).setOnClickListener(this);
        findViewById(R.id.ll_matchs).setOnClickListener(this);
        findViewById(R.id.ll_rank).setOnClickListener(this);

        mIcon = (ImageView) findViewById(R.id.league_icon);
        // The poster height is half the screen width, giving a 2:1 box; for example, a
        // 1080-pixel-wide screen gives a 540-pixel-high image. requestLayout applies the changed
        // params.
        mIcon.getLayoutParams().height = (int) (DensityUtil.DIM_SCREEN_WIDTH / 2f);
        mIcon.requestLayout();

        mLineName = (TextView) findViewById(R.id.line_t_name);
        mLineDetail = (TextView) findViewById(R.id.line_t_detail);
        mLineOrganizer = (TextView) findViewById(R.id.line_t_organizer);
        mLineMatchArea = (TextView) findViewById(R.id.line_t_match_area);
        mLineMatchPitch = (TextView) findViewById(R.id.line_t_match_pitch);
        mTimeLine = (TextView) findViewById(R.id.line_t_timeline);
        mLineSystem = (TextView) findViewById(R.id.line_t_rule);
        mLineTeamCount = (TextView) findViewById(R.id.line_t_team_count);
        mLinePlayerMax = (TextView) findViewById(R.id.line_t_player_max);
        mSupervise = (TextView) findViewById(R.id.supervise);

        mLayoutSignUp = findViewById(R.id.ll_sign_up);
        // The sign-up bar stays hidden until updateDetail decides, from the championship state and
        // the login, whether to show it.
        mLayoutSignUp.setVisibility(View.GONE);
        mSignUp = (TextView) findViewById(R.id.sign_up);
        mSignUp.setOnClickListener(this);
        mSupervise.setOnClickListener(this);


        // The detail request starts last, after every view is bound, because its callback writes
        // into these fields.
        presenterLeagueDetail.onCreate(mLlData.getChampionshipId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code used when starting SignUpSelectTeamActivity. Only a RESULT_OK
        // return switches the button to the pending-review look, the same as the entered == 1 case
        // in updateDetail, so the screen changes without reloading.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            mSignUp.setText("报名成功，资料审核中...");
            mSignUp.setBackgroundResource(R.drawable.btn_league_detail_selector);
            mSignUp.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_detail://赛事详情
                // Each section row needs a logged-in user. A user id of -1 means nobody is logged
                // in, so the login screen opens and the click goes no further.
                if (App.Quickly.getUserId() == -1) {
                    ActivityNewLogin.startActivityToLogin(this);
                    return;
                }
                // The codes 17, 18, 19 and 20 go with the detail, news, schedule and ranking rows,
                // matching the comments on each case.
                UserLeaderActivity.startLeagueActivity(this, 17, mLlData);
                break;
            case R.id.ll_info://赛事资讯
                if (App.Quickly.getUserId() == -1) {
                    ActivityNewLogin.startActivityToLogin(this);
                    return;
                }
                UserLeaderActivity.startLeagueActivity(this, 18, mLlData);
                break;
            case R.id.ll_matchs://赛事赛程
                if (App.Quickly.getUserId() == -1) {
                    ActivityNewLogin.startActivityToLogin(this);
                    return;
                }
                UserLeaderActivity.startLeagueActivity(this, 19, mLlData);
                break;
            case R.id.ll_rank://赛事排名
                if (App.Quickly.getUserId() == -1) {
                    ActivityNewLogin.startActivityToLogin(this);
                    return;
                }
                UserLeaderActivity.startLeagueActivity(this, 20, mLlData);
                break;
            case R.id.share://分享
                if (App.Quickly.getUserId() == -1) {
                    ActivityNewLogin.startActivityToLogin(this);
                    return;
                }
                // detail not loaded yet
                if (ldData == null) {
                    return;
                }
                // The progress indicator turns on before the poster bitmap is fetched and turns
                // off inside the bitmap callback, after the share has been started.
                setProgress(true);
                PicassoUtils.getShareBm(this, ldData.getPosterImgUrl(), null, new BmListener() {
                    @Override
                    public void get(Bitmap bm) {
                        UmShareUtils mUmShareUtils = new UmShareUtils();
                        // The share title is the championship name, the text is that name followed
                        // by a fixed phrase, and the link is built from the loaded detail's
                        // championship id.
                        mUmShareUtils.shareDetail(LeagueDetailActivity.this, bm, ldData.getChampionshipName(), ldData.getChampionshipName() + "火热进行中，请点击查看详情~", NetRequest.getShareUrlLeagueDetail(ldData.getChampionshipId()));
                        setProgress(false);
                    }
                });
                break;
            case R.id.sign_up:
                // Confirming opens team selection with the championship id and the detail's player
                // maximum; the cancel listener does nothing.
                DialogUtil.showIOSDialog(this, "是否确认报名" + ldData.getChampionshipName(), "确认报名", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sign = new Intent(LeagueDetailActivity.this, SignUpSelectTeamActivity.class).
                                putExtra("champId", mLlData.getChampionshipId())
                                .putExtra("maxNum", ldData.getMaximum());
                        startActivityForResult(sign, 110);

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case R.id.supervise:
                // The management page path ends with the championship id. RequestAtomParam.getUrl
                // builds the final address from it and the context before the web screen opens.
                String url = "http://203.0.113.10:80/free_kicker/web/league/leagueManagement/" + mLlData.getChampionshipId();
                ManagerLeagueWebActivity.startManagerLeague(v.getContext(), RequestAtomParam.getUrl(url, v.getContext()));
                break;
        }
    }

    @Override
    public void loading() {
        // loadingDialogCreate comes from BaseActivity.
        loadingDialogCreate();
    }

    @Override
    public void updateDetail(BeanLDData ldData) {
        // Stored for the share and sign-up handlers, which read it on later clicks.
        this.ldData = ldData;
        PicassoUtils.loadPicNoLimit(this, ldData.getPosterImgUrl(), getResources().getDrawable(R.drawable.league_detail_pic), mIcon);
        mLineName.setText(ldData.getChampionshipName());
        title.setText(ldData.getChampionshipName());
        mLineDetail.setText(ldData.getName());
        mLineOrganizer.setText(ldData.getOrganizer());
        mLineMatchArea.setText(AreaUtil.getArea(this, ldData.getChampionshipAreaId()));
        mLineMatchPitch.setText(ldData.getPitch());
        String timeStart = ldData.getTimeStart();
        String timeEnd = ldData.getTimeEnd();
        // Only the first ten characters of each time are shown, so both times must have at least
        // ten. For example, two 16-character times are each cut to 10 characters and joined with "
        // 至 ". Otherwise the timeline keeps whatever text it had.
        if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeEnd) && timeStart.length() >= 10 && timeEnd.length() >= 10) {
            mTimeLine.setText(timeStart.substring(0, 10) + " 至 " + timeEnd.substring(0, 10));
        }
        // Appending "" turns the value into a String before it reaches setText.
        mLineSystem.setText(ldData.getCompetitionSystem() + "");
        mLineTeamCount.setText(ldData.getTeamCount() + "支");
        mLinePlayerMax.setText(ldData.getMaximum() + "人");

        // Only state 2 shows the sign-up bar. States 1, 3 and 99 hide it, and any other value
        // leaves its visibility as it was.
        switch (ldData.getChampionshipState()) {
            case 1:
                mLayoutSignUp.setVisibility(View.GONE);
                break;
            case 2:
                mLayoutSignUp.setVisibility(View.VISIBLE);
                break;
            case 3:
                mLayoutSignUp.setVisibility(View.GONE);
                break;
            case 99:
                mLayoutSignUp.setVisibility(View.GONE);
                break;
        }

        int userId = App.Quickly.getUserId();

        // This runs after the state switch, so a logged-out user never sees the sign-up bar,
        // whatever the state.
        if (userId == -1) {
            mLayoutSignUp.setVisibility(View.GONE);
        }


        // The supervise entry shows only when the current user id equals the record's usersId; a
        // logged-out id of -1 would match only a usersId of -1.
        mSupervise.setVisibility(userId == ldData.getUsersId()?View.VISIBLE:View.GONE);


        // An entered value of 0 makes the button active. Values 1 and 2 show a status and disable
        // clicks, and any other value leaves the button as it was.
        switch (ldData.getEntered()) {
            case 0:
                mSignUp.setText("我要报名");
                mSignUp.setBackgroundResource(R.drawable.round_fram_yellow_warm_solid);
                mSignUp.setClickable(true);
                break;
            case 1:
                mSignUp.setText("报名成功，资料审核中...");
                mSignUp.setBackgroundResource(R.drawable.btn_league_detail_selector);
                mSignUp.setClickable(false);
                break;
            case 2:
                mSignUp.setText("审核通过");
                mSignUp.setBackgroundResource(R.drawable.btn_league_detail_selector);
                mSignUp.setClickable(false);
                break;
        }
    }
}
