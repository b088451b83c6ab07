/*
 * Shows the detail of a team activity identified by the matchId extra. The description comes from
 * the intent, and the match's base information is shown by a MatchBaseInfoFragment. Each onStart
 * refetches the match to fill team A's name and icon and to show the edit button only to team A's
 * captain or admin. The shared field match is null until that first response, and the share action
 * and isTeamLeader both read it. Other actions edit the activity through CreateMatchActivity and
 * load the team's message groups before toggling a dialog for bulk SMS.
 */
package com.dralatro.module.schedule.event.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.activity.LoginAndRegisterActivity;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.DialogMsgList;
import com.dralatro.model.BeanMsgGroups;
import com.dralatro.module.schedule.match.view.CreateMatchActivity;
import com.dralatro.module.schedule.match.view.MatchBaseInfoFragment;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.ShareUtil;
import com.dralatro.utils.UserEvent;

import de.greenrobot.event.EventBus;

/**
 * 球队活动，点击进入
 */
public class EventDetailActivity extends BaseActivity {

    private TextView tvDescription;
    private ImageView ivIcon1;
    private TextView tvName1;
    private ImageView ivBack;
    private ImageView ivShare;
    private ImageView ivEditGame;
    /**
     * Defaults to 0 when the intent has no matchId extra. The same value goes to the fragment, the
     * edit screen and every request.
     */
    private int matchId;
    private ImageView bulkSms;
    /**
     * Replaced on every successful getMatchInfo response and null before the first one.
     */
    private ModelMatch match;
    MatchBaseInfoFragment base;
    private boolean isHistory;
    /**
     * Holds the last message-groups response whose status was not negative.
     */
    BeanMsgGroups groups;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        Intent intent = getIntent();
        matchId = intent.getIntExtra("matchId", 0);
        String desc = intent.getStringExtra("desc");
        isHistory = intent.getBooleanExtra("history", false);

        // Must run before setText on tvDescription below, since init is where that view is looked
        // up.
        init();
        Bundle bundle = new Bundle();
        bundle.putBoolean("history", false);
        bundle.putInt("matchId", matchId);
        // The bundle becomes the fragment's arguments, so it receives matchId and history=false.
        base = (MatchBaseInfoFragment) Fragment.instantiate(EventDetailActivity.this, MatchBaseInfoFragment.class.getName(), bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.content, base).commit();
        tvDescription.setText(desc);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so team name, icon and edit
        // permission are refreshed each time.
        getMatchInfo();
    }

    @Override
    protected void onDestroy() {
        // base is set in onCreate. If the fragment reports that the match data changed, a
        // UserEvent(0) is posted so EventBus subscribers can react after this screen closes.
        if (base.matchDataIsChange()) {
            EventBus.getDefault().post(new UserEvent(0));
        }
        super.onDestroy();
    }

    private void init() {
        tvDescription = (TextView) findViewById(R.id.event_desc);
        ivIcon1 = (ImageView) findViewById(R.id.team_a_icon);
        tvName1 = (TextView) findViewById(R.id.team_a_name);
        ivBack = (ImageView) findViewById(R.id.feedback_title_back);
        ivShare = (ImageView) findViewById(R.id.iv_dressing_room_share);
        ivEditGame = (ImageView) findViewById(R.id.iv_dressing_room_editgame);
        bulkSms = (ImageView) findViewById(R.id.event_detail_bulk_sms);
        bulkSms.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivEditGame.setOnClickListener(this);
    }

    private boolean isTeamLeader() {
        // Only meaningful once getMatchInfo has stored match. It is called from that response
        // handler, so the check always sees fresh data.
        return match.isTeamACaptainOrAdmin();
    }

    /**
     * Ties the edit launch in onClick to the result handling in onActivityResult.
     */
    public static final int REQUEST_EDIT_MATCH = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_MATCH && resultCode == Activity.RESULT_OK) {//编辑完成
            if (data != null && data.getBooleanExtra("isDelete", false)) { //判断返回是否为删除了
                finish();// 删除该赛事，那么 关闭该界面
                return;
            }
            // After a completed edit that did not delete the activity, the match is reloaded and
            // the same result is also passed to the fragment.
            getMatchInfo();
            if (base != null)
                base.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.feedback_title_back:
                finish();
                break;
            case R.id.iv_dressing_room_share:
                // Shares whatever match was last loaded.
                ShareUtil.shareMatchSignUp(this, match, false);
                break;
            case R.id.iv_dressing_room_editgame:
                intent = new Intent(this, CreateMatchActivity.class);
                intent.putExtra("matchId", matchId);
                intent.putExtra("isMatch", false);// 是否编辑的是赛事
                startActivityForResult(intent, REQUEST_EDIT_MATCH);
                break;
            case R.id.event_detail_bulk_sms:
                // The permission check happens before any loading dialog or request, so a refused
                // user only sees the toast.
                if (!App.Quickly.hasManageTeamPermission()) {
                    toast("只有队长或者管理员才能发送短信");
                    return;
                }
                // The progress shown here is cleared by groupsListener on both success and error.
                loadingDialogCreate();
                addNewRequest(NetRequest.netGetMsgGroups(this, App.Quickly.getMainTeamId(), matchId, groupsListener));
                break;
            default:
                break;
        }

    }

    /**
     * One listener instance is shared by every message-groups request from this screen.
     */
    private CommonResponseListener<BeanMsgGroups> groupsListener = new CommonResponseListener<BeanMsgGroups>() {

        @Override
        protected void handleResponse(BeanMsgGroups response) {
            setProgress(false);
            // A negative status stops after hiding progress, leaving groups unchanged and showing
            // no dialog.
            if(response.getStatus() < 0)
                return;

                groups = response;
            createMsgListDialog(response);

        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode code, String errorMsg) {
            ToastUtils.showToast(EventDetailActivity.this, R.string.network_error);
            setProgress(false);
        }
    };

    private DialogMsgList dialogMsgList;

    /**
     * The dialog is built once on first use and reused. Each call toggles it: it dismisses the
     * dialog if showing, otherwise shows it with the latest groups.
     */
    private void createMsgListDialog(BeanMsgGroups groups) {
        if (dialogMsgList == null) {
            dialogMsgList = new DialogMsgList.MlBuilder(this).create();
            dialogMsgList.setCanceledOnTouchOutside(true);
        }
        if (dialogMsgList.isShowing()) {
            dialogMsgList.dismiss();
        } else {
            dialogMsgList.show(1, groups, null, matchId);
        }

    }

    private void getMatchInfo() {
        RequestSender.detailMatch(this,
                matchId,
                new CommonResponseListener<WrapperMatch>() {
                    @Override
                    protected void handleResponse(WrapperMatch response) {
                        match = response.getData();
                        // Both branches set the same title text.
                        if (isHistory) {
                            ((TextView) findViewById(R.id.feedback_title_title)).setText("活动");
                        } else {
                            ((TextView) findViewById(R.id.feedback_title_title)).setText("活动");
                        }
                        tvName1.setText(match.getTeamTeamAInstance().getTeamName());
                        ImageLoaderUtil.displayTeamIcon(match.getTeamTeamAInstance().getTeamImage(), ivIcon1);
                        // INVISIBLE rather than GONE keeps the edit button's space in the title
                        // bar for users who may not edit.
                        if (isTeamLeader()) {
                            ivEditGame.setVisibility(View.VISIBLE);
                        } else {
                            ivEditGame.setVisibility(View.INVISIBLE);
                        }

                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String errorMsg) {
                        // A forbidden response opens the login screen, while every other error
                        // only shows a network-error toast.
                        if (code ==  NetResponseCode.forbidden) {
                            Intent intent = new Intent(EventDetailActivity.this, LoginAndRegisterActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(EventDetailActivity.this, R.string.network_error);
                        }
                    }
                }
        );
    }
}
