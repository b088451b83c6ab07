/*
 * Presenter for a player profile screen. It sits between two view interfaces (viewB and
 * IViewPlayerInfo) and three user models that make the network calls. Call the constructor, then
 * onCreate. onCreate wires the click and scroll listeners, picks the action-button mode from how
 * the shown user relates to the signed-in user and their main team, and starts the first profile
 * fetch. Click handlers then start follow, invite, captain-transfer or join-reply requests, and
 * their callbacks report back through toasts and view updates. The year field is shared: every
 * refetch, including the ones after a follow change, reloads the season the user last chose.
 */
package com.dralatro.module.user.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.code.space.ss.freekicker.utilsclass.MessageDBUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.module.user.model.UserFollowModel;
import com.dralatro.module.user.model.UserFollowModelImpl;
import com.dralatro.module.user.model.UserInfoModel;
import com.dralatro.module.user.model.UserInfoModelImpl;
import com.dralatro.module.user.model.UserManageModel;
import com.dralatro.module.user.model.UserManageModelImpl;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.CallBackScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PresenterInfoActivity {

    /**
     * Owns the context, intent, progress, toast and finish calls. viewPlayerInfo holds the
     * profile-specific UI and supplies the shown user's id.
     */
    IViewB viewB;
    IViewPlayerInfo viewPlayerInfo;
    private UserInfoModel userInfoModel;
    private UserFollowModel userFollowModel;
    private UserManageModel userManageModel;
    /**
     * Copied from the "firstOpen" intent extra in onCreate, and only when "from" is 1. A refusal
     * asks for confirmation only while this is true.
     */
    private boolean firstOpen;
    /**
     * The season filter sent with each profile fetch. The year menu items overwrite it, and the
     * all-years item stores "0".
     */
    String year = "2017";

    /**
     * All three models are built from viewB's context here, so viewB must be able to supply a
     * context at construction time. No requests start until onCreate.
     */
    public PresenterInfoActivity(IViewB viewB, IViewPlayerInfo viewPlayerInfo) {
        this.viewB = viewB;
        this.viewPlayerInfo = viewPlayerInfo;
        userInfoModel = new UserInfoModelImpl(viewB.getContext());
        userFollowModel = new UserFollowModelImpl(viewB.getContext());
        userManageModel = new UserManageModelImpl(viewB.getContext());
    }


    /**
     * Handler for the agree and refuse buttons that onCreate shows when the screen is opened from
     * a join request (intent extra "from" == 1).
     */
    View.OnClickListener agreeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.agree) {
                // Writes the current time, the value 1, the "messageId" extra (-1 if absent) and
                // the signed-in user's id to the local message store, then sends status 3 (agree).
                MessageDBUtil.update_message(formatDate(new Date()), 1, viewB.getIntent().getIntExtra("messageId", -1), App.Quickly.getUserId());
                replyApply(3);

            } else if (id == R.id.refused) {
                // The confirmation dialog appears only when firstOpen is set. Otherwise refusal
                // sends status 4 straight away, and this branch makes no message-store update.
                if (firstOpen) {
                    new AlertDialog.Builder(viewB.getContext()).setMessage("确定拒绝该请求？").setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            // Confirming the refusal records the message in the same way as
                            // agreeing does, then sends status 4.
                            MessageDBUtil.update_message(formatDate(new Date()), 1, viewB.getIntent().getIntExtra("messageId", -1), App.Quickly.getUserId());
                            replyApply(4);
                        }
                    }).setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            arg0.dismiss();

                        }
                    }).create().show();
                } else {
                    replyApply(4);
                }

            }

        }
    };

    /**
     * Answers the join request of the shown user for the team in the "teamId" extra, with status 3
     * (agree) or 4 (refuse). The final parameter is captured by the callback so it can choose the
     * matching toast.
     */
    private void replyApply(final int status) {
        userManageModel.agreeInTeam(viewPlayerInfo.getUserId(), viewB.getIntent().getIntExtra("teamId", -1), status
                , new HttpCallBack<DataWrapper>() {
                    @Override
                    public void onSuccess(int code, DataWrapper dataWrapper) {
                        // A server status of 3 means this reply took effect. The local status then
                        // picks the "agreed"/"refused" text. Any other server status shows the
                        // "message already handled" toast instead.
                        if (dataWrapper.getStatus() == 3) {
                            if (status == 3) {
                                Toast.makeText(viewB.getContext(), "你同意了他加入球队", Toast.LENGTH_SHORT).show();

                            } else if (status == 4) {
                                Toast.makeText(viewB.getContext(), "你拒绝了他加入球队", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(viewB.getContext(), "消息已处理！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int code) {
                        ToastUtils.showToast(viewB.getContext(), R.string.network_error);
                    }
                });

    }

    /**
     * Gives "" for null. Otherwise it uses the yyyy-MM-dd HH:mm:ss pattern in the default locale.
     * A new formatter is built on each call because SimpleDateFormat is not thread-safe.
     */
    private String formatDate(Date date) {

        String dataString = "";
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dataString = formatter.format(date);

        }
        return dataString;
    }

    /**
     * Fades in the title bar as the page scrolls. The alpha is the vertical offset divided by 40dp
     * in pixels. For example, if dip2px(40) yields 120, then scrolling to y=60 gives 0.5 and y=240
     * gives 2.0, which is passed on as is.
     */
    private CallBackScrollView.OnScrollListener scrollListener = new CallBackScrollView.OnScrollListener() {
        @Override
        public void onScrollChanged(int currentX, int currentY, int oldX, int oldY) {
            float POINT = DensityUtil.dip2px(40);
            viewPlayerInfo.setTitleBackGroundAlpha(currentY / POINT);
        }
    };

    /**
     * Single click handler for the profile screen, registered in onCreate through
     * viewB.setLisener. It is also handed to toSelectYears, so the year menu items route back into
     * this switch.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    viewB.finish();
                    break;
                case R.id.edit_or_att:
                    follow();
                    break;
                case R.id.player_info_perfomance_title_bar:
                    viewPlayerInfo.toSelectYears(v, click);
                    break;
                case R.id.album_entrance_main_view:
                    viewPlayerInfo.toAlbum(viewPlayerInfo.getUserId());
                    break;
                case R.id.qiu_xing_card:
                    viewPlayerInfo.showCardDialog();
                    break;
                case R.id.player_icon:
                    // The profile is shown only after a fetch has stored a wrapper with data.
                    // Until then, tapping the avatar does nothing.
                    if (userInfoModel.getWrapperAdvanceUser() != null && userInfoModel.getWrapperAdvanceUser().getData() != null) {
                        viewPlayerInfo.toBigAvatar(userInfoModel.getWrapperAdvanceUser().getData().getUserImage());
                    }
                    break;
                case R.id.album_entrance_title:
                    viewPlayerInfo.toAlbum(viewPlayerInfo.getUserId());
                    break;
                case R.id.say_btn:
                    if (userInfoModel.getWrapperAdvanceUser() != null && userInfoModel.getWrapperAdvanceUser().getData() != null) {
                        viewPlayerInfo.toSetAbility(
                                userInfoModel.getWrapperAdvanceUser().getData());
                    }
                    break;
                case R.id.action_txt:
                    // Repeats the role checks from onCreate. Nothing happens on your own profile.
                    // For a main-team member, only a team leader gets the manage dialog. For
                    // anyone else, an invite dialog opens only if you have a main team (id -1
                    // means none).
                    final int userId = viewPlayerInfo.getUserId();
                    if (App.Quickly.getUserId() == userId) {
                        return;
                    }
                    if (App.Quickly.isUserInMainTeam(userId)) {
                        if (App.Quickly.isTeamLeader(App.Quickly.getUserId())) {
                            viewPlayerInfo.toManageDialog(manageClick);
                        }
                    } else {
                        if (App.Quickly.getMainTeamId() == -1) {
                            ToastUtils.showToast(viewB.getContext(), "您没有主队哦！");
                        } else {
                            viewPlayerInfo.toInviteDialog(inviteClick);
                        }
                    }
                    break;
                // Each year item stores its year, refetches the profile for that season, and sets
                // the menu label. The all-years item sends "0" but shows its own label text.
                case R.id.year_2019:
                    year = "2019";
                    netGetPlayerInfo(viewPlayerInfo.getUserId(), year);
                    viewPlayerInfo.dismisYear("2019");
                    break;
                case R.id.year_2018:
                    year = "2018";
                    netGetPlayerInfo(viewPlayerInfo.getUserId(), year);
                    viewPlayerInfo.dismisYear("2018");
                    break;
                case R.id.year_2017:
                    year = "2017";
                    netGetPlayerInfo(viewPlayerInfo.getUserId(), year);
                    viewPlayerInfo.dismisYear("2017");
                    break;
                case R.id.year_2016:
                    year = "2016";
                    netGetPlayerInfo(viewPlayerInfo.getUserId(), year);
                    viewPlayerInfo.dismisYear("2016");
                    break;
                case R.id.year_2015:
                    year = "2015";
                    netGetPlayerInfo(viewPlayerInfo.getUserId(), year);
                    viewPlayerInfo.dismisYear("2015");
                    break;
                case R.id.year_all:
                    year = "0";
                    netGetPlayerInfo(viewPlayerInfo.getUserId(), year);
                    viewPlayerInfo.dismisYear("全部");
                    break;
                case R.id.base_info_bot_fans:
                    viewPlayerInfo.toFans(viewPlayerInfo.getUserId());
                    break;
                case R.id.base_info_bot_att:
                    ToastUtils.showToast(viewB.getContext(), "还不能查看哦!");
                    break;
                case R.id.item_new_player_insurance:
                    viewPlayerInfo.toSchedule(false, viewPlayerInfo.getUserId());
                    break;
                case R.id.item_new_player_personal_match:
                    viewPlayerInfo.toPlayerTeams(viewPlayerInfo.getUserId());
                    break;
            }
        }
    };

    /**
     * Set-up entry point, to be called once after construction. The button mode passed to
     * viewB.set is first reset to -1.
     */
    public void onCreate() {
        viewB.set(-1);
        viewPlayerInfo.setOnScrollListener(scrollListener);
        viewB.setLisener(click, null, null);
        final int userId = viewPlayerInfo.getUserId();
        // Mode 0 is used for your own profile and for a main-team member when you are not the
        // leader. Mode 2 is a main-team member when you lead. Mode 1 is anyone outside your main
        // team. These match the branches in the action_txt click case.
        if (App.Quickly.getUserId() == userId) {
            viewB.set(0);
        } else {
            if (App.Quickly.isUserInMainTeam(userId)) {
                if (App.Quickly.isTeamLeader(App.Quickly.getUserId())) {
                    viewB.set(2);
                } else {
                    viewB.set(0);
                }
            } else {
                viewB.set(1);
            }
        }

        viewPlayerInfo.dismisYear(year);
        netGetPlayerInfo(viewPlayerInfo.getUserId(), year);
        // Only an intent with "from" == 1 switches the screen into join-request mode. Both
        // branches hide the title button and show agree/refuse. The reason dialog is added only
        // when firstOpen is true and an "addition" text is present.
        int from = viewB.getIntent().getIntExtra("from", -1);
        if (from != -1) {
            if (from == 1) {
                firstOpen = viewB.getIntent().getBooleanExtra("firstOpen", false);
                String reason = viewB.getIntent().getStringExtra("addition");
                if (firstOpen && reason != null) {
                    viewPlayerInfo.showReasonDialog(reason);
                    viewPlayerInfo.showAgreeButton(agreeClick);
                    viewPlayerInfo.setTitleButtonVisibility(View.GONE);
                } else {
                    viewPlayerInfo.setTitleButtonVisibility(View.GONE);
                    viewPlayerInfo.showAgreeButton(agreeClick);
                }
            }
        }
    }

    /**
     * Shows progress until the callback arrives. On success it passes the whole wrapper to the
     * view. On error it hides progress and shows the network-error toast.
     */
    public void netGetPlayerInfo(final int userId, final String year) {
        viewB.setProgress(true);
        userInfoModel.getWrapperAdvanceUser(userId, year, new HttpCallBack<WrapperAdvanceUser>() {
            @Override
            public void onSuccess(int code, WrapperAdvanceUser advanceUser) {
                viewPlayerInfo.set(advanceUser);
                viewB.setProgress(false);
            }

            @Override
            public void onError(int code) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
            }
        });
    }


    /**
     * Toggles following based on the cached profile's isFollow flag: any value other than 1 sends
     * follow, and 1 sends unfollow. If no profile has been fetched yet, it does nothing.
     */
    public void follow() {
        final WrapperAdvanceUser user = userInfoModel.getWrapperAdvanceUser();
        if (user != null && user.getIsFollow() != 1) {
            userFollowModel.follow(user.getData().getUsersId(), new HttpCallBack<DataWrapper>() {
                @Override
                public void onSuccess(int code, DataWrapper dataWrapper) {
                    // A positive status counts as success. The cached flag and the action label
                    // ("1") are updated locally, then the profile is refetched for the current
                    // year. Status -1 means the user was already followed.
                    if (dataWrapper.getStatus() > 0) {
                        viewB.toast("关注成功");
                        user.setIsFollow(1);
                        viewPlayerInfo.toAction("1");
                        netGetPlayerInfo(viewPlayerInfo.getUserId(), year);
                    } else if (dataWrapper.getStatus() == -1) {
                        viewB.toast("您已关注过");
                    } else {
                        viewB.toast("关注失败");
                    }

                }

                @Override
                public void onError(int code) {
                    viewB.toast(R.string.network_error);
                }
            });
        } else {
            if (user != null && user.getIsFollow() == 1)
                userFollowModel.unFollow(user.getData().getUsersId(), new HttpCallBack<DataWrapper>() {
                    @Override
                    public void onSuccess(int code, DataWrapper dataWrapper) {
                        // Mirror of the follow case. On a positive status the flag and label go to
                        // 0 and the profile is refetched.
                        if (dataWrapper.getStatus() > 0) {
                            user.setIsFollow(0);
                            viewB.toast("取消关注成功");
                            viewPlayerInfo.toAction("0");
                            netGetPlayerInfo(viewPlayerInfo.getUserId(), year);
                        } else {
                            viewB.toast("取消关注失败");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        viewB.toast(R.string.network_error);
                    }
                });
        }
    }

    /**
     * Invites the shown user to the signed-in user's main team. Server status 2 means they are
     * already on the team, 3 means the invite was sent, and anything else is reported as failure.
     */
    public void inviteToTeam() {
        viewB.setProgress(true);
        userManageModel.inviteTeam(viewPlayerInfo.getUserId(), App.Quickly.getMainTeamId()
                , new HttpCallBack<DataWrapper>() {
                    @Override
                    public void onSuccess(int code, DataWrapper dataWrapper) {
                        int status = dataWrapper.getStatus();
                        viewB.setProgress(false);
                        if (status == 2)
                            viewB.toast("已经该队的球员！");
                        else if (status == 3) {
                            viewB.toast("您已成功邀请！");
                        } else {
                            viewB.toast("未能成功邀请！");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        viewB.setProgress(false);
                        viewB.toast(R.string.network_error);
                    }
                });
    }

    /**
     * Callback for the invite dialog. Item 0 sends the invite, and the dialog is dismissed in
     * every case.
     */
    private DialogInterface.OnClickListener inviteClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
                inviteToTeam();
            } else if (which == 1) {
                dialog.dismiss();
            }
            dialog.dismiss();
        }
    };
    /**
     * Callback for the leader's manage dialog. Item 0 starts the captain transfer. Other items
     * only close the dialog.
     */
    private DialogInterface.OnClickListener manageClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
                transferCaptain();
            }
            dialog.dismiss();
        }
    };

    /**
     * Hands the main team's captaincy to the shown user. Server status 3 means success, 2 means
     * the transfer was refused, and other values give a generic error toast.
     */
    public void transferCaptain() {
        viewB.setProgress(true);
        userManageModel.transferCaptain(viewPlayerInfo.getUserId(), App.Quickly.getMainTeamId()
                , new HttpCallBack<DataWrapper>() {
                    @Override
                    public void onSuccess(int code, DataWrapper dataWrapper) {
                        viewB.setProgress(false);
                        int status = dataWrapper.getStatus();
                        if (status == 2)
                            viewB.toast("您未能移交成功！");
                        else if (status == 3) {
                            viewB.toast("队长移交成功！");
                        } else {
                            viewB.toast("未知错误！");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        viewB.setProgress(false);
                        viewB.toast(R.string.network_error);
                    }
                });
    }

    /**
     * Removes the shown user from the main team. On status 3 the screen closes because the profile
     * no longer belongs to the team. Status 2 means the player is the captain and cannot be
     * removed.
     */
    public void removeUserFromTeam() {
        viewB.setProgress(true);
        userManageModel.removeUserFromTeam(viewPlayerInfo.getUserId(), App.Quickly.getMainTeamId()
                , new HttpCallBack<DataWrapper>() {
                    @Override
                    public void onSuccess(int code, DataWrapper dataWrapper) {
                        viewB.setProgress(false);
                        int status = dataWrapper.getStatus();
                        if (status == 3) {
                            viewB.toast("移出球员成功！");
                            viewB.finish();
                        } else if (status == 2) {
                            viewB.toast("该球员是队长不能被移出！");
                        } else {
                            viewB.toast("未知错误！");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        viewB.setProgress(false);
                        viewB.toast(R.string.network_error);
                    }
                });
    }

}
