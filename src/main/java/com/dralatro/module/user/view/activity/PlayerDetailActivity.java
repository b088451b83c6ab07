/*
 * Shows a player's profile and adapts its action buttons to the screen it was opened from. Callers
 * launch it through the start overloads, which pack the user, team, message, source and an
 * optional note into intent extras. onCreate reads them back, sets button labels and visibility,
 * then builds the presenter and hands it three sub-views plus this activity as its view callbacks.
 * The presenter is started in onStart once the user is logged in. Button taps go through onClick
 * to presenter actions or local confirmation dialogs, and an optional reason note pops up shortly
 * after creation.
 */
package com.dralatro.module.user.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.utilsclass.MessageDBUtil;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.user.playerstarcard.ViewAbility;
import com.dralatro.module.user.presenter.PlayerInfoPresenter;
import com.dralatro.module.user.presenter.PlayerInfoPresenterImpl;
import com.dralatro.module.user.view.PlayerInfoView;
import com.dralatro.module.user.view.UserBaseInfoViewImpl;
import com.dralatro.module.user.view.UserDataInfoViewImpl;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.utils.KeyboardUtil;
import com.dralatro.utils.SharedPreUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PlayerDetailActivity extends BaseActivity implements View.OnClickListener, ActivityView, PlayerInfoView {

    public static final int FROM_FIND_PLAYER_LIST = 1;//从找球的人那边来
    public static final int FROM_TEAM_PLAYER_LIST = 2;//从主队成员那边
    public static final int FROM_MSG_INVITE_TEAM = 3;//邀请加入球队
    public static final int FROM_MSG_FOLLOW = 4;//我的关注
    public static final int FROM_DYNAMIC_DETAIL = 5;//动态详情那边来(某一个点赞用户头像)
    public static final int FROM_VOTE_DETAIL = 6;

    /**
     * Id of the player shown; it is 0 when the intent has no userId extra. It is also compared
     * with the signed-in user to hide the invite and follow buttons on one's own profile.
     */
    int userId;
    /**
     * teamId comes from the signed-in user's main team for list and follow entries, or from the
     * intent for team invitations, and stays 0 otherwise; messageId is set only for invitations
     * and is what agree and refuse write to the message store.
     */
    private int teamId, messageId;

    private PlayerInfoPresenter playerInfoPresenter;
    /**
     * Its label also acts as state: onClick compares it to the invite text to pick which menu to
     * open.
     */
    TextView fb_invitation;
    private ImageView follow;
    private View say;

    /**
     * The extras use the same keys that onCreate reads; teamId and messageId are not written, so
     * they read back as 0.
     */
    public static void start(Context context, int userId, int from) {
        Intent starter = new Intent(context, PlayerDetailActivity.class);
        starter.putExtra("from", from);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    /**
     * Adds the team and message ids that the invitation entry reads.
     */
    public static void start(Context context, int userId, int teamId, int messageId, int from) {
        Intent starter = new Intent(context, PlayerDetailActivity.class);
        starter.putExtra("from", from);
        starter.putExtra("userId", userId);
        starter.putExtra("teamId", teamId);
        starter.putExtra("messageId", messageId);
        context.startActivity(starter);
    }

    /**
     * The addition text, when non-empty, is shown in the reason dialog after launch.
     */
    public static void start(Context context, int userId, int teamId, int messageId, int from, String addition) {
        Intent starter = new Intent(context, PlayerDetailActivity.class);
        starter.putExtra("from", from);
        starter.putExtra("userId", userId);
        starter.putExtra("teamId", teamId);
        starter.putExtra("messageId", messageId);
        starter.putExtra("addition", addition);
        context.startActivity(starter);
    }

    private Dialog dialog;
    /**
     * Created with the activity and so bound to the looper of the thread that constructs it; used
     * only for the delayed reason dialog, so onDestroy can cancel it.
     */
    private final Handler reasonHandler = new Handler();

    private void showReasonDialog() {
        String contentStr = getIntent().getStringExtra("addition");
        // A missing or empty note means no dialog and nothing saved.
        if (contentStr == null || TextUtils.isEmpty(contentStr))
            return;
        // The note is stored in shared preferences under the same key before it is displayed.
        SharedPreUtils.setParam(getApplicationContext(), "addition", contentStr);

        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_reason);
        TextView content = dialog.findViewById(R.id.dialog_reason_text);
        content.setText(contentStr);

        // The confirm button only dismisses the dialog; the stored note stays.
        dialog.findViewById(R.id.dialog_reason_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_detail);
        findViewById(R.id.qiu_xing_card).setVisibility(View.GONE);//不显示球星卡

        View layout = findViewById(R.id.layout);
        fb_invitation = (TextView) findViewById(R.id.fb_invitation);
        findViewById(R.id.follow).setOnClickListener(this);
        fb_invitation.setOnClickListener(this);

        findViewById(R.id.feedback_title_back).setOnClickListener(this);

        // setOnClickListener replaces the activity-wide listener registered above, so follow taps
        // reach the presenter directly, not onClick.
        follow = (ImageView) findViewById(R.id.follow);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerInfoPresenter.follow(v);
            }
        });
        say = findViewById(R.id.say);
        View say_btn = findViewById(R.id.say_btn);
        say_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerInfoPresenter.chat();
            }
        });

        Intent intent = getIntent();
        userId = intent.getIntExtra("userId", 0);
        // A missing source defaults to 1, the find-player list, so a bare intent gets the
        // invite/manage logic; a value outside 1 to 6 matches no case, leaving teamId at 0 and the
        // invite button as laid out.
        int from = intent.getIntExtra("from", 1);

        switch (from) {
            case FROM_FIND_PLAYER_LIST:
            case FROM_MSG_FOLLOW:
                teamId = App.Quickly.getMainTeamId();

                // INVISIBLE rather than GONE keeps the buttons' space in the layout.
                if (App.Quickly.getUserId() == userId) {
                    //自己的界面，隐藏邀请和关注按钮
                    fb_invitation.setVisibility(View.INVISIBLE);
                    follow.setVisibility(View.INVISIBLE);
                } else {
                    // Example: a leader opening a teammate gets the label 管理 and later the manage
                    // menu; a plain teammate sees no button; a non-member gets 邀请入队.
                    if (App.Quickly.isUserInMainTeam(userId)) {
                        //主队成员：队长可以管理，普通成员无操作
                        if (App.Quickly.isTeamLeader(App.Quickly.getUserId())) {
                            fb_invitation.setText("管理");
                            fb_invitation.setVisibility(View.VISIBLE);
                        } else {
                            fb_invitation.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        fb_invitation.setText("邀请入队");
                        fb_invitation.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case FROM_TEAM_PLAYER_LIST:
            case FROM_DYNAMIC_DETAIL:
            case FROM_VOTE_DETAIL:
                fb_invitation.setVisibility(View.INVISIBLE);
                break;
            case FROM_MSG_INVITE_TEAM:
                View linearLayout = findViewById(R.id.join_team_linear);
                linearLayout.setVisibility(View.VISIBLE);
                // Only this entry takes the team from the intent, so an invitation works on the
                // inviting team rather than the viewer's main team.
                teamId = intent.getIntExtra("teamId", 0);
                messageId = intent.getIntExtra("messageId", 0);
                findViewById(R.id.agree).setOnClickListener(this);
                findViewById(R.id.refused).setOnClickListener(this);
                break;
        }




        // Built after the switch because it needs the final teamId; all three view objects get the
        // same root layout and presenter.
        playerInfoPresenter = new PlayerInfoPresenterImpl(this, userId, teamId);
        playerInfoPresenter.setUserBaseInfoView(new UserBaseInfoViewImpl(this, layout, playerInfoPresenter));
        playerInfoPresenter.setUserDataInfoView(new UserDataInfoViewImpl(this, layout, playerInfoPresenter));
        playerInfoPresenter.setAbilityView(new ViewAbility(layout, playerInfoPresenter, this));
        playerInfoPresenter.setActivityView(this);
        playerInfoPresenter.setPlayerInfoView(this);

        // The reason dialog is posted 500 ms after onCreate rather than shown straight away. It
        // appears only when an "addition" extra is present and is dropped if the screen is
        // destroyed first.
        reasonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showReasonDialog();
            }
        }, 500);
    }

    @Override
    public void refreshFollow(int resId) {
        // resId comes from the caller; the chat row is hidden exactly when it equals
        // R.drawable.btn_follow and shown for any other image.
        follow.setImageResource(resId);
        //已关注显示发消息按钮
        if (resId == R.drawable.btn_follow)
            say.setVisibility(View.GONE);
        else
            say.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every return to the screen, so the presenter starts again each time. A
        // signed-out user is sent to login instead, and the presenter is not started.
        if (App.Quickly.isLogin(this))
            playerInfoPresenter.onStart();
        else
            ActivityNewLogin.startActivityToLogin(this);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message of this handler, not only the
        // reason-dialog runnable.
        reasonHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyBoard(this, this.getWindow().getDecorView());
    }

    AlertDialog judgeDialog;
    /**
     * 拒绝加入球队确认对话框
     */
    private void judgeDialogCreate() {
        // Built once and reused on later refusals; its listeners read messageId at tap time.
        if (judgeDialog == null) {
            judgeDialog = new AlertDialog.Builder(this)
                    .setMessage("确定拒绝该请求？")
                    .setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            judgeDialog.dismiss();
                            // The refusal is recorded with the current time, the constant 1, the
                            // message id and the signed-in user. The toast follows, and then the
                            // screen closes.
                            MessageDBUtil.update_message(formatDate(new Date()), 1, messageId, App.Quickly.getUserId());
                            Toast.makeText(PlayerDetailActivity.this, "您已拒绝加入球队！", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }).setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            judgeDialog.dismiss();
                        }
                    }).create();
        }
        // A second refuse tap while the dialog is up closes it instead of showing it again.
        if (judgeDialog.isShowing())
            judgeDialog.dismiss();
        else
            judgeDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_title_back:
                finish();
                break;
            case R.id.fb_invitation:
                if (App.Quickly.isLogin(this)) {
                    // The label set in onCreate picks the menu: 邀请入队 opens the two-item invite
                    // menu, and any other label rebuilds the choices from current team membership.
                    if (fb_invitation.getText().equals("邀请入队")) {
                        String[] arr1 = {"邀请入队", "取消"};
                        new AlertDialog.Builder(this, android.R.style.Theme_Holo_Panel)
                                .setItems(arr1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            // A main team id of -1 counts as having no main team,
                                            // so the invite stops with a toast.
                                            if (App.Quickly.getMainTeamId() == -1) {
                                                //没有主队时不能邀请
                                                Toast.makeText(PlayerDetailActivity.this, "您没有主队哦", Toast.LENGTH_LONG).show();
                                                dialog.dismiss();
                                                return;
                                            } else
                                                playerInfoPresenter.inviteToTeam();
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        // type stays 1 when the viewed user is not in the main team, which gives
                        // the same invite menu as the branch above.
                        int type = 1;//1.邀请入队 2.队长管理：移交队长、移出球队 3.普通成员只能取消
                        String[] arr1;
                        if (App.Quickly.isUserInMainTeam(userId)) {
                            if (App.Quickly.isTeamLeader(App.Quickly.getUserId())) {
                                arr1 = new String[]{"移交队长袖标", "移出球队", "取消"};
                                type = 2;
                            } else {
                                arr1 = new String[]{"取消"};
                                type = 3;
                            }
                        } else {
                            arr1 = new String[]{"邀请入队", "取消"};
                        }
                        // Copied to a final local so the anonymous listener can read it.
                        final int finalType = type;
                        new AlertDialog.Builder(this, android.R.style.Theme_Holo_Panel)
                                .setItems(arr1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which is the tapped index in arr1; the last item, 取消,
                                        // and the single item of the type 3 menu only dismiss the
                                        // dialog.
                                        if (finalType == 1) {
                                            if (which == 0) {
                                                if (App.Quickly.getMainTeamId() == -1) {
                                                    //没有主队时不能邀请
                                                    Toast.makeText(PlayerDetailActivity.this, "您没有主队哦", Toast.LENGTH_LONG).show();
                                                    dialog.dismiss();
                                                    return;
                                                } else
                                                    playerInfoPresenter.inviteToTeam();
                                            }
                                        } else if (finalType == 2) {
                                            if (which == 0) {//转移队长
                                                playerInfoPresenter.transferCaptain();
                                            } else if (which == 1) {//移出球队
                                                playerInfoPresenter.removeUserFromTeam();
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                } else
                    ActivityNewLogin.startActivityToLogin(this);
                break;
            case R.id.agree:
                // Agreeing writes to the message store first and then lets the presenter act;
                // refusal makes the same store call from the confirmation dialog.
                MessageDBUtil.update_message(formatDate(new Date()), 1, messageId, App.Quickly.getUserId());
                playerInfoPresenter.agree();
                break;
            case R.id.refused:
                judgeDialogCreate();
                break;
        }
    }



    /**
     * Creates a new formatter on each call with the device locale. The output is year-month-day
     * with 24-hour time to the second, and a null date gives an empty string.
     */
    private String formatDate(Date d) {
        if (d != null) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(d);
        }
        return "";
    }
}
