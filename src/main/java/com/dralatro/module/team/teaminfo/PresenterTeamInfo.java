/*
 * Drives the team-detail screen. On creation it reads the launching intent, fetches the team's
 * full info for the selected season year and passes the reply to the IViewTeamInfo view, which
 * gets leader, member or outsider controls depending on the user's state in that reply. The last
 * reply is kept in the response field, and handlers that need the team id read it from there and
 * skip their work while it is null. Actions such as follow, apply, join by code, change code,
 * leave or dissolve send a request and then either refetch or notify the app-wide team-change
 * listeners, which refetch through the listener registered in onCreate. onCreate must run before
 * any handler, and onDestroy must run to unregister that listener.
 */
package com.dralatro.module.team.teaminfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.ConstantValues;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.utilsclass.MessageDBUtil;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.login.ActivityNewPerformPersonalInfo;
import com.dralatro.module.pay.TeamAccountActivity;
import com.dralatro.module.team.model.TeamFollowModelImpl;
import com.dralatro.net.HttpCallBack;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.ShareUtil;
import com.dralatro.view.CallBackScrollView;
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
 * Works through two view interfaces: viewB supplies context, intent, progress, toasts, request
 * queuing and finish, while viewTeamInfo renders team data and opens sub-screens.
 */
public class PresenterTeamInfo {
    IViewB viewB;
    IViewTeamInfo viewTeamInfo;
    /**
     * Team id from the intent extra "teamId", -1 when absent. Only onCreate and the team-account
     * click read this field; other handlers take the id from response, and several methods have a
     * parameter of the same name that hides it.
     */
    private int teamId;

    /*判断是否是从邀请界跳转过来的，新建球队界面跳转过来不用自动加入*/
    String type;
    /*认证时返回的判断标志类型,1、同意邀请，0、申请加入球队*/
    int bindType;

    /**
     * Season sent with every detail fetch. yearClick changes it before refetching, and "0" is used
     * for the all-years choice.
     */
    String year = "2018";
    /**
     * Latest detail reply. It is null until the first fetch succeeds and is replaced on every
     * later success.
     */
    WrapperTeamAllInfo response;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    App.onTeamInfoChangeListener teamChangeListener;

    public PresenterTeamInfo(IViewB iViewA, IViewTeamInfo view) {
        viewB = iViewA;
        viewTeamInfo = view;
    }

    /**
     * Call once before any user interaction: it wires the view, starts the first fetch and
     * registers for team-change events. The intent type picks the entry mode: "invitation" follows
     * the default set(-1) with set(0), and "createTeam" shows the invite-friends prompt at once,
     * before any team data exists.
     */
    public void onCreate() {
        viewB.set(-1);
        // click serves the screen-wide controls; the role-specific listeners are handed to the
        // view later, in netGetTeamInfo.
        viewB.setLisener(click, null, null);
        type = viewB.getIntent().getType();
        if (TextUtils.equals(type, "invitation")) {
            viewB.set(0);
        } else if (TextUtils.equals(type, "createTeam")) {
            showGoInviteDialog();
        }
        viewTeamInfo.setScrollListener(new CallBackScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Title-bar alpha grows linearly with the scroll offset over the first 40dp. For
                // example, where 40dp is 80px, a 20px scroll gives 0.25 and a 160px scroll gives
                // 2.0; the value is not capped here.
                float maxHeight = DensityUtil.dip2px(40f);
                float showHeight = (float) y;
                viewTeamInfo.setTitleBarAlpha(showHeight / maxHeight);
            }
        });
        // Progress stays visible until netGetTeamInfo's response or error handler turns it off.
        viewB.setProgress(true);
        teamId = viewB.getIntent().getIntExtra("teamId", -1);
        ConstantValues.scanTeamId = teamId;//扫码id
        netGetTeamInfo(teamId);
        // Only the label is set here; the fetch above already read the default year when its
        // request was built.
        viewTeamInfo.setYearTxt(year);
        // Re-fetches whenever the app-wide team-change listeners are notified. Until a response
        // has arrived there is no team id to use, so the event is ignored. onDestroy unregisters
        // it.
        App.registerMTICListener(teamChangeListener = new App.onTeamInfoChangeListener() {
            @Override
            public void onTeamInfoChange() {
                if (response == null)
                    return;
                ModelTeam team = response.getTeamInfo();
                if (team != null) {
                    netGetTeamInfo(team.getTeamId());
                }
            }
        });
    }

    /**
     * After this, later team-change notifications no longer start fetches from this presenter.
     */
    public void onDestroy() {
        App.unregisterMTICListener(teamChangeListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code and result code both equal to 110 are handled. bindType is set just
        // before ActivityNewPerformPersonalInfo is opened and picks the follow-up. A value of 0,
        // which is also the field's default, reopens the join-with-reason dialog. Any other value
        // repeats the agree-button steps: mark the message handled, show progress, then call
        // netAgreeInTeam.
        if (requestCode == 110 && resultCode == 110) {
            //认证手机号类型，1类型是同意邀请，0类型是申请加入球队
            if (bindType == 0) {
                viewTeamInfo.showIntoTeamDialog(intoTeamWatcher, intoTeamClick);
            } else {
                MessageDBUtil.update_message(formatDate(new Date()), 1, viewB.getIntent().getIntExtra("messageId", -1), App.Quickly.getUserId());
                viewB.setProgress(true);
                netAgreeInTeam();
            }

        }
    }


    /**
     * 解散球队
     *
     * @param teamId
     */
    public void netDeleteTeam(int teamId) {
        // Dissolves the team. Status 0 counts as success; any other status only shows the server
        // message. Both handlers hide progress.
        viewB.addNewRequest(RequestSender.netDeleteTeam(viewB.getContext(), App.Quickly.getUserId(), teamId, new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                viewB.setProgress(false);
                viewB.toast(response.getMsg());
                if (response.getStatus() == 0) {
                    // The user's main-team references are cleared before the listeners are
                    // notified, so listeners run against the cleared state, and the screen closes
                    // last.
                    App.Quickly.getUser().setTeamUserBelongToMainTeamInstance(null);
                    App.Quickly.clearMainTeam();
                    App.notifyAllMTICListener();
                    viewB.finish();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String errorMessage) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
            }


        }));
    }

    /**
     * 球队离队
     *
     * @param teamId
     */
    public void netLeaveTeam(int teamId) {
        // Leaves the team. Here status 4 is the success code, followed by the same main-team
        // cleanup, notification and finish as in netDeleteTeam. The server message is toasted for
        // every status.
        viewB.addNewRequest(RequestSender.netLeaveTeam(viewB.getContext(), App.Quickly.getUserId(), teamId, new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                viewB.toast(response.getMsg());
                if (response.getStatus() == 4) {
                    App.Quickly.getUser().setTeamUserBelongToMainTeamInstance(null);
                    App.Quickly.clearMainTeam();
                    App.notifyAllMTICListener();
                    viewB.finish();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String errorMessage) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
            }

        }));
    }

    /**
     * 邀请码加入球队
     *
     * @param teamId
     */
    public void netIntoTeamByInviteCode(String pwd, int teamId) {
        // Joins with an invitation code. Status 1 only notifies the team-change listeners; this
        // screen is refreshed by the listener registered in onCreate.
        viewB.setProgress(true);
        viewB.addNewRequest(NetRequest.InviteCodeJionTeam(viewB.getContext(), pwd, teamId, new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                viewB.toast(response.getMsg());
                viewB.setProgress(false);
                if (response.getStatus() == 1) {
                    App.notifyAllMTICListener();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String errorMessage) {
                viewB.toast(R.string.network_error);
                viewB.setProgress(false);
            }


        }));
    }

    /**
     * 更改加入球队所需邀请码
     *
     * @param pwd
     * @param teamId
     */
    public void netChangeInviteCode(String pwd, int teamId) {
        // Changes the team's join code. Dialog -1 is closed on both success and error. On status 1
        // the detail is refetched using the id from the stored reply, so callers must only call
        // this once a reply exists, as setCodeClick checks.
        viewB.setProgress(true);
        viewB.addNewRequest(NetRequest.changeInviteCode(viewB.getContext(), pwd, teamId, new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                viewB.toast(response.getMsg());
                viewB.setProgress(false);
                viewTeamInfo.dismissDialogs(-1);
                // PresenterTeamInfo.this is needed because the callback's parameter named response
                // hides the field.
                if (response.getStatus() == 1)
                    netGetTeamInfo(PresenterTeamInfo.this.response.getTeamInfo().getTeamId());
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String errorMessage) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
                viewTeamInfo.dismissDialogs(-1);

            }

        }));
    }

    /**
     * 得到球队资料的信息
     *
     * @param teamId
     */
    public void netGetTeamInfo(int teamId) {
        // Fetches the full team detail for the current year field. The year is read when the
        // request is built, so set year before calling.
        RequestSender.detailTeam(viewB.getContext(), teamId, year, new CommonResponseListener<WrapperTeamAllInfo>() {

            @Override
            protected void handleResponse(WrapperTeamAllInfo response) {

                // Stored before the view is updated, so from now on every click handler reads the
                // team id of this reply.
                PresenterTeamInfo.this.response = response;
                viewB.setProgress(false);
                viewTeamInfo.set(response);
                // infos holds mean age, age span, scaled mean height and mean weight. Each value
                // is shown as its float text, for example "25.0".
                float[] infos = caculateBaseInfo(response);
                viewTeamInfo.set(infos[0] + "", infos[1] + "", infos[2] + "", infos[3] + "");
                Log.e("mystate", response.getMyState() + "");
                // myState 1 marks a member, and a member whose id matches the reply's leader is
                // the leader. Each role gets its own listener (isLeaderClick, isNormalClick or
                // isOthersClick), so the same action_txt view does different things per role.
                if (response.getMyState() == 1) {//此用户是该队成员
                    if (isTeamLeader(App.Quickly.getUserId(), response)) {//该用户是否是队长
                        viewTeamInfo.isLeader(response, isLeaderClick);
                    } else {
                        viewTeamInfo.isNormal(response, isNormalClick);//普通用户
                    }
                } else {
                    viewTeamInfo.isOthers(response, isOthersClick);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String errorMessage) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
            }

        });
    }


    /**
     * 用户是否是该球队的队长
     *
     * @param userId
     * @param model
     * @return
     */
    private boolean isTeamLeader(int userId, WrapperTeamAllInfo model) {
        // Compares the current user with the reply's leader by user id. A missing reply or missing
        // leader gives false, so a member of a team without a leader gets member controls.
        if (model == null) {
            return false;
        }
        ModelTeamPlayer leader = model.getLeader();
        if (leader == null) {
            return false;
        }
        if (leader.getUsersId() == userId) {
            return true;
        }
        return false;
    }

    /**
     * Derives the four summary values from the leader, admins and members. Headcount n is admins +
     * members + 1, and the leader always counts toward it. Admins and members go through identical
     * loops. Both lists must be non-null because their sizes are read directly.
     */
    public float[] caculateBaseInfo(WrapperTeamAllInfo response) {
        float[] infos = new float[4];
        List<ModelTeamPlayer> admins = response.getAdmins();
        List<ModelTeamPlayer> players = response.getMembers();
        ModelTeamPlayer leader;
        // A null leader becomes an empty ModelTeamPlayer, so the age, height and weight reads
        // below still have an object to work on.
        if (response.getLeader() == null) {
            leader = new ModelTeamPlayer();
        } else {
            leader = response.getLeader();
        }
        int adminCount = admins.size();
        int memberCount = players.size();
        int leaderAge = DateUtil.getAgeByBirthday(leader.getUserBirthday());
        int height = leader.getUserHeight();
        int weight = leader.getUserWeight();
        // Both age extremes start from the leader's age, so that age always takes part in the
        // span.
        int maxAge = leaderAge;
        int minAge = leaderAge;
        int totalAge = leaderAge;
        float middleAge = 0;
        // validCount starts at the full headcount. It drops by one for each admin or member whose
        // computed age is exactly 0; the leader is never removed. Ages below 0 add nothing to
        // totalAge but stay counted.
        int validCount = (adminCount + memberCount + 1);
        for (int i = 0; i < adminCount; i++) {
            ModelTeamPlayer admin = admins.get(i);
            int age = DateUtil.getAgeByBirthday(admin.getUserBirthday());
            totalAge += age > 0 ? age : 0;
            weight += admin.getUserWeight();
            height += admin.getUserHeight();
            if (age == 0) {
                validCount--;
            } else {
                if (age > maxAge) {
                    maxAge = age;
                }
                if (age < minAge && age > 0) {
                    minAge = age;
                }
            }
        }
        for (int i = 0; i < memberCount; i++) {
            ModelTeamPlayer member = players.get(i);
            int age = DateUtil.getAgeByBirthday(member.getUserBirthday());
            weight += member.getUserWeight();
            height += member.getUserHeight();
            totalAge += age > 0 ? age : 0;
            if (age == 0) {
                validCount--;
            } else {
                if (age > maxAge) {
                    maxAge = age;
                }
                if (age < minAge && age > 0) {
                    minAge = age;
                }
            }
        }
        // Because the leader always stays in validCount, it is at least 1 here. The mean uses int
        // division before widening: ages 20, 25 and 31 give 76 / 3 = 25, stored as 25.0.
        if (totalAge == 0 && validCount == 0) {
            middleAge = 0;
        } else {
            middleAge = totalAge / validCount;
        }
        infos[0] = middleAge;
        // Span is max minus min; ages 22 and 35 give 13.0.
        infos[1] = maxAge - minAge;
        // Mean height is int division by the full headcount, then /100f scales it. Heights 180,
        // 175 and 172 give 527 / 3 = 175, shown as 1.75. Players whose height is 0 still count in
        // the divisor.
        infos[2] = height / (adminCount + memberCount + 1) / 100f;
        // Mean weight is also int division by the full headcount: 70, 65 and 81 give 216 / 3 =
        // 72.0, while a total of 215 would be truncated to 71.0.
        infos[3] = weight / (adminCount + memberCount + 1);
        L.v("(adminCount + memberCount + 1) = " + (adminCount + memberCount + 1));
        L.v("最大年龄：" + maxAge + "\t 最小年龄：" + minAge + "\t 年龄跨度：" + infos[1] + "\t 平均年龄：" + infos[0] + "\t 总年龄:" + totalAge + "\t 去掉0岁人数：" + validCount);
        L.v("总人数：" + (adminCount + memberCount + 1) + "\t 总身高:" + height + "\t 平均身高:" + infos[2]);
        L.v("总人数：" + (adminCount + memberCount + 1) + "\t 总体重:" + weight + "\t 平均体重:" + infos[3]);
        return infos;
    }


    /*{****************************************************事件点击*****************************************************************}*/

    /**
     * 申请加入球队
     */
    public void netIntoTeam(String reason, final int teamId) {
        // Applies to join with a reason. Status 2 means already a player. Status 3 means the
        // application succeeded, and the screen refetches when a reply is stored. Any other status
        // is a failed application.
        viewB.setProgress(true);
        viewB.addNewRequest(RequestSender.inviteTeam(viewB.getContext(), teamId, App.Quickly.getUserId(), reason, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                viewB.setProgress(false);
                int status = response.getStatus();
                if (status == 2) {
                    viewB.toast("您已是该队的球员！");
                } else if (status == 3) {
                    viewB.toast("您已成功申请！");
                    if (PresenterTeamInfo.this.response != null) {
                        netGetTeamInfo(PresenterTeamInfo.this.response.getTeamInfo().getTeamId());
                    }
                } else {//申请失败
                    viewB.toast("未能成功申请！");
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String errorMessage) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
            }

        }));

    }

    /**
     * Toggles following based on isFollow in the stored reply: 1 unfollows, any other value
     * follows. Nothing happens before the first fetch. A status above 0 counts as success and
     * triggers a refetch. Inside the callbacks the parameter named response hides the field, so
     * the field is reached through PresenterTeamInfo.this.
     */
    public void netFollow() {

        if (response != null) {

            viewB.setProgress(true);
            if (response.getIsFollow() == 1) {
                TeamFollowModelImpl model = new TeamFollowModelImpl(viewB.getContext());
                model.unFollow(response.getTeamInfo().getTeamId(), new HttpCallBack<DataWrapper>() {

                    @Override
                    public void onSuccess(int state, DataWrapper response) {
                        viewB.setProgress(false);
                        if (response.getStatus() > 0) {
                            viewB.toast("取消关注成功");
                            // Cleared locally before the refetch returns, so a second tap in the
                            // meantime sends a follow rather than another unfollow.
                            PresenterTeamInfo.this.response.setIsFollow(0);
                            netGetTeamInfo(PresenterTeamInfo.this.response.getTeamInfo().getTeamId());
                        } else {
                            viewB.toast("取消关注失败");
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        viewB.toast(R.string.network_error);
                        viewB.setProgress(false);
                    }
                });
            } else {
                TeamFollowModelImpl model = new TeamFollowModelImpl(viewB.getContext());
                model.follow(response.getTeamInfo().getTeamId(), new HttpCallBack<DataWrapper>() {

                    @Override
                    public void onSuccess(int state, DataWrapper response) {
                        viewB.setProgress(false);
                        if (response.getStatus() > 0) {
                            viewB.toast("关注成功");
                            netGetTeamInfo(PresenterTeamInfo.this.response.getTeamInfo().getTeamId());
                        } else {
                            viewB.toast("关注失败");
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        viewB.setProgress(false);
                        viewB.toast(R.string.network_error);
                    }
                });
            }
        }
    }


    /**
     * Dispatches the screen-wide buttons by view id. Several cases call getTeamInfo() without a
     * null check, so they rely on any stored reply carrying team info.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.back:
                    viewB.finish();
                    break;
                case R.id.agree:
                    // Accepting works only when the screen was opened as an invitation and the
                    // user is logged in. With a bound phone, the message is marked handled through
                    // MessageDBUtil and the agree request goes out at once. Otherwise bindType 1
                    // is recorded so onActivityResult resumes this same path after binding.
                    if (TextUtils.equals(type, "invitation") && App.Quickly.isLogin(viewB.getContext())) {
                        if (App.isBindTelphone()) {
                            // The message row is picked by the intent's "messageId", -1 when
                            // absent, and stamped with the current time from formatDate.
                            MessageDBUtil.update_message(formatDate(new Date()), 1, viewB.getIntent().getIntExtra("messageId", -1), App.Quickly.getUserId());
                            viewB.setProgress(true);
                            netAgreeInTeam();
                        } else {
                            bindType = 1;
                            //跳转手机认证界面，认证完滞会回来
                            ActivityNewPerformPersonalInfo.openActivity((Activity) viewB.getContext());
                        }
                    }
                    break;
                case R.id.refused:
                    judgeDialogCreate();
                    break;
                case R.id.team_info_team_medal:
                    if (response != null) {
                        ModelTeam team = response.getTeamInfo();
                        if (team != null) {
                            viewTeamInfo.toMedalList(team.getTeamId());
                        }
                    }
                    break;
                case R.id.follow:
                    netFollow();
                    break;
                case R.id.iv_activity_team_detail_icon:
                    if (response != null) {
                        ModelTeam team = response.getTeamInfo();
                        if (team != null) {
                            String imageIcon = team.getTeamImage();
                            viewTeamInfo.toBigTeamIcon(imageIcon);
                        }
                    }
                    break;
                case R.id.team_info_perfomance_title:
                    viewTeamInfo.toSelectYears(v, yearClick);
                    break;
                case R.id.team_info_team_stipulate:
                    if (response != null && response.getTeamInfo() != null) {
                        viewTeamInfo.toTeamStipulate(response.getTeamInfo().getTeamId());
                    }
                    break;
                case R.id.team_info_matchs:
                    if (response != null) {
                        viewTeamInfo.toMatchs(response.getTeamInfo().getTeamId(), response.getMyState() == 1);
                    }
                    break;
                case R.id.team_info_invite_container:
                    // A user id of -1 is treated as logged out and sends the user to login. Only
                    // members (myState 1) can share an invitation, using the icon the view
                    // currently holds.
                    if (App.Quickly.getUserId() == -1) {
                        ActivityNewLogin.startActivityToLogin(viewB.getContext());
                        return;
                    }
                    if (response != null) {
                        if (response.getMyState() == 1) {
                            Bitmap icon = viewTeamInfo.getTeamIcon();
                            ShareUtil.shareInvitation((Activity) viewB.getContext(), response.getTeamInfo(), icon);
                            MobclickAgentUtil.onEvent("1308");
                        }
                    }
                    break;
                case R.id.album_empty_view:
                    if (response == null) {
                        return;
                    }
                    viewTeamInfo.toPublishPhoto();
                    break;
                case R.id.team_info_album:
                case R.id.album_entrance_title:
                    if (response == null) {
                        return;
                    }
                    viewTeamInfo.toAlbum(response.getTeamInfo().getTeamId());
                    break;
                case R.id.team_info_players:
                    if (response != null) {
                        viewTeamInfo.toPlayers(response.getTeamInfo().getTeamId());
                    }
                    break;
                // Uses the teamId field taken from the intent rather than the stored reply, so
                // this works before the first fetch returns.
                case R.id.rl_new_team_momkeypackage://球队账户
                    if (App.Quickly.isLogin(v.getContext())) {
                        TeamAccountActivity.start(v.getContext(), teamId);
                    }
                    break;
            }
        }
    };
    /**
     * 非本队用户的点击事件
     */
    private View.OnClickListener isOthersClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A logged-in outsider without a bound phone goes to binding with bindType 0, so
            // onActivityResult later opens the join dialog. With a bound phone the dialog opens
            // now.
            switch (v.getId()) {
                case R.id.action_txt:
                    if (App.Quickly.isLogin(viewB.getContext())) {
                        if (!App.isBindTelphone()) {
                            bindType = 0;
                            //跳转手机认证界面，认证完滞会回来
                            ActivityNewPerformPersonalInfo.openActivity((Activity) viewB.getContext());
                        } else {
                            viewTeamInfo.showIntoTeamDialog(intoTeamWatcher, intoTeamClick);
                        }
                    }
                    break;
                case R.id.team_info_challenge:
                    // netChallenge reads the team id from response without checking it, hence the
                    // null check here; its handlers hide the progress shown here.
                    if (response != null) {
                        viewB.setProgress(true);
                        netChallenge();
                    }
                    break;
                case R.id.team_info_contact_leader:
                    if (response != null) {
                        // Skipped when the reply has no leader, since both the name and the id
                        // come from it.
                        if (response.getLeader() != null)
                            viewTeamInfo.toContactLeader(CheckUtils.checkName(response.getLeader().getUserName(), "未知"), response.getLeader().getUsersId());
                    }
                    break;
            }
        }
    };
    /**
     * 队长的点击事件
     */
    private View.OnClickListener isLeaderClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu's item index is handled by editClick, so the order of these strings must
            // match the positions used there.
            switch (v.getId()) {
                case R.id.action_txt:
                    new AlertDialog.Builder(viewB.getContext(), android.R.style.Theme_Holo_Panel)
                            .setItems(new String[]{"编辑球队", "移交队长袖标", "解散球队", "修改邀请码", "取消"}, editClick)
                            .create()
                            .show();
                    break;
                case R.id.shard_bmp:
                    viewTeamInfo.shareBm();
                    break;
            }
        }
    };
    /**
     * Positions: 0 edits, 1 hands over captaincy, 2 dissolves after a second confirmation, 3
     * changes the join code, and 4 (cancel) only dismisses. The menu is dismissed before any
     * action runs.
     */
    DialogInterface.OnClickListener editClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int position) {

            dialog.dismiss();
            if (position == 0) {
                if (response != null)
                    viewTeamInfo.toEditTeam(response.getTeamInfo().getTeamId());
            } else if (position == 1) {
                if (response != null)
                    viewTeamInfo.changeLeader(response.getTeamInfo().getTeamId());
            } else if (position == 2) {
                // Only the positive button of this confirmation calls netDeleteTeam; the negative
                // one just closes the dialog.
                new AlertDialog.Builder(viewB.getContext())
                        .setMessage("球队解散后所有数据和球员关系将全部丢失，是否继续？")
                        .setPositiveButton("确定解散", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (response != null) {
                                    netDeleteTeam(response.getTeamInfo().getTeamId());
                                }
                            }
                        })
                        .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else if (position == 3) {
                viewTeamInfo.setInvitationCode(setCodeChangedListener, setCodeClick);
            }
        }
    };
    /**
     * 设置邀请码的输入监听
     */
    private GridPasswordView.OnPasswordChangedListener setCodeChangedListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {

        }

        // The number passed to hindInput, getInviteCode and dismissDialogs selects the dialog: -1
        // here for the change-code dialog, 0 for join by code and 1 for the join-with-reason
        // dialog.
        @Override
        public void onInputFinish(String psw) {
            viewTeamInfo.hindInput(-1);
        }
    };
    private View.OnClickListener setCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_cheage_invite_code_cancel:
                    viewTeamInfo.dismissDialogs(-1);
                    break;
                // An empty code is ignored and the dialog stays open; otherwise
                // netChangeInviteCode closes it when its reply arrives.
                case R.id.dialog_cheage_invite_code_confirm:
                    String pwd = viewTeamInfo.getInviteCode(-1);
                    if (!TextUtils.isEmpty(pwd) && response != null)
                        netChangeInviteCode(pwd, response.getTeamInfo().getTeamId());
                    break;
            }
        }
    };
    /**
     * 队员的点击事件
     */
    private View.OnClickListener isNormalClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An ordinary member must confirm before leaving; only the positive button calls
            // netLeaveTeam.
            switch (v.getId()) {
                case R.id.action_txt:
                    new AlertDialog.Builder(viewB.getContext()).
                            setMessage("确认要退出球队吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (response != null) {
                                        netLeaveTeam(response.getTeamInfo().getTeamId());
                                    }

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                    break;
                case R.id.shard_bmp:
                    viewTeamInfo.shareBm();
                    break;
            }
        }
    };


    /**
     * Each choice sets year first, then refetches with the stored team id, then updates the label;
     * year_all stores "0" and is labelled "全部". Before the first fetch only the year and the label
     * change, and the next fetch uses the new year.
     */
    private View.OnClickListener yearClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.year_all:
                    year = "0";
                    if (response != null) {
                        netGetTeamInfo(response.getTeamInfo().getTeamId());
                    }
                    viewTeamInfo.setYearTxt("全部");
                    break;
                case R.id.year_2015:
                    year = "2015";
                    if (response != null) {
                        netGetTeamInfo(response.getTeamInfo().getTeamId());
                    }
                    viewTeamInfo.setYearTxt("2015");
                    break;
                case R.id.year_2016:
                    year = "2016";
                    if (response != null) {
                        netGetTeamInfo(response.getTeamInfo().getTeamId());
                    }
                    viewTeamInfo.setYearTxt("2016");
                    break;
                case R.id.year_2017:
                    year = "2017";
                    if (response != null) {
                        netGetTeamInfo(response.getTeamInfo().getTeamId());
                    }
                    viewTeamInfo.setYearTxt("2017");
                    break;
                case R.id.year_2018:
                    year = "2018";
                    if (response != null) {
                        netGetTeamInfo(response.getTeamInfo().getTeamId());
                    }
                    viewTeamInfo.setYearTxt("2018");
                    break;
                case R.id.year_2019:
                    year = "2019";
                    if (response != null) {
                        netGetTeamInfo(response.getTeamInfo().getTeamId());
                    }
                    viewTeamInfo.setYearTxt("2019");
                    break;
            }
        }
    };
    /**
     * 球员加入球队的点击事件
     */
    TextWatcher intoTeamWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires only when the length reaches exactly 40. It warns but does not shorten the
            // text.
            if (s.length() == 40) {
                viewB.toast("申请理由不超过40字！");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Any click first closes dialog 1. Confirming with an empty reason does nothing more; the
     * invitation-code button switches to the join-by-code dialog.
     */
    View.OnClickListener intoTeamClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            viewTeamInfo.dismissDialogs(1);
            switch (v.getId()) {

                case R.id.dialog_join_team_confirm:
                    String reason = viewTeamInfo.getIntoTeamReason();
                    if (!TextUtils.isEmpty(reason))
                        if (response != null) {
                            netIntoTeam(reason, response.getTeamInfo().getTeamId());
                        }
                    break;
                case R.id.invitetion_code_join_team:
                    viewTeamInfo.showIntoTeamByInviteCodeDialog(intoTeamByCodeChangedListener, intoTeamByInviteCodeClick);
                    break;
            }
        }
    };
    /**
     * 获取邀请码加入球队
     */
    private GridPasswordView.OnPasswordChangedListener intoTeamByCodeChangedListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {

        }

        @Override
        public void onInputFinish(String psw) {
            viewTeamInfo.hindInput(0);
        }
    };

    private View.OnClickListener intoTeamByInviteCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dialog 0 is closed before its code is read with the same index. An empty code or a
            // missing reply ends with nothing sent.
            viewTeamInfo.dismissDialogs(0);
            switch (view.getId()) {
                case R.id.dialog_cheage_invite_code_confirm:
                    String pwd = viewTeamInfo.getInviteCode(0);
                    if (!TextUtils.isEmpty(pwd) && response != null) {
                        netIntoTeamByInviteCode(pwd, response.getTeamInfo().getTeamId());
                    }
                    break;
            }
        }
    };


    //创建球队后提示邀请好友加入
    public void showGoInviteDialog() {
        // "去" starts weixinShare, and "跳过" gets no listener. This runs from onCreate, so
        // weixinShare returns without sharing if the detail fetch has not finished yet.
        DialogUtil.showIOSDialog(viewB.getContext(), "创建成功!快去邀请好友加入吧~", "去", "跳过", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        weixinShare();
                    }
                },
                null);
    }


    private void weixinShare() {
        if (response == null) {
            return;
        }
        // Loads the team image through ImageLoader from the file-server path plus the team's image
        // name. On success it shares the invitation with the bitmap; on failure it shares without
        // an image; a cancelled load shares nothing.
        String teamUrl = response.getTeamInfo().getTeamImage();
        ImageLoader.getInstance().loadImage("http://203.0.113.10:80/files/" + teamUrl, ImageLoaderUtil.getTeamIconImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                ShareUtil.shareInvitation((Activity) viewB.getContext(), PresenterTeamInfo.this.response.getTeamInfo(), null);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ShareUtil.shareInvitation((Activity) viewB.getContext(), PresenterTeamInfo.this.response.getTeamInfo(), bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    private void netChallenge() {
        // Sends a challenge to the shown team. The reply is a raw JSON string whose "msg" is
        // toasted. getInt and getString throw JSONException when "status" or "msg" is missing, and
        // then no toast appears.
        viewB.addNewRequest(NetRequest.netClg(viewB.getContext(), response.getTeamInfo().getTeamId(), -1, new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
                viewB.setProgress(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    viewB.toast(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String errorMessage) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
            }
        }));
    }


    /**
     * Formats in 24-hour yyyy-MM-dd HH:mm:ss using the device's default time zone; a null date
     * gives "".
     */
    private String formatDate(Date date) {
        if (date != null) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sd.format(date);
        } else {
            return "";
        }
    }

    /**
     * 通过申请
     */
    private void netAgreeInTeam() {
        // Accepts the invitation for the current user. teamId is reread from the intent and hides
        // the field, and memberId is set to the same userId.
        int userId = App.Quickly.getUserId();
        final int teamId = viewB.getIntent().getIntExtra("teamId", -1);
        HttpRequestHelper helper = (HttpRequestHelper) Api.http.getHandler();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("teamId", teamId);
        params.put("userId", userId);
        params.put("memberId", userId);
        params.put("state", 0);
        params.put("type", 0);
        params.put("operationType", 2);
        // Goes through the Api HTTP handler directly. The reply is parsed from its toString()
        // text. Status 3 toasts that the user joined, and any other status toasts that the message
        // was handled; both close the screen.
        helper.sendRequest(RequestFactory.getNewRequest("apis/team/manageTeamMember", params, new CommonResponceListener<Object>() {
            @Override
            protected void handleResponse(Object response, GenericRequest<?> request) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int status = jsonObject.optInt("status");
                    if (status == 3) {
                        viewB.toast("您已成为该队球员！");
                        viewB.finish();
                    } else {
                        viewB.toast("消息已处理！");
                        viewB.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleErr(com.android.volley.VolleyError error, GenericRequest<?> request, NetResponseCode code, String errorMessage) {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
            }
        }, Object.class, 1));

    }


    /**
     * Rejecting makes no network call. After confirmation, the invitation message is marked
     * handled through MessageDBUtil with the current time and the intent's messageId (-1 when
     * absent), a toast is shown and the screen closes.
     */
    private void judgeDialogCreate() {
        new AlertDialog.Builder(viewB.getContext()).setMessage("确定拒绝该请求？").setPositiveButton("拒绝", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MessageDBUtil.update_message(formatDate(new Date()), 1, viewB.getIntent().getIntExtra("messageId", -1), App.Quickly.getUserId());
                Toast.makeText(viewB.getContext(), "您，拒绝了邀请！", Toast.LENGTH_SHORT).show();
                viewB.finish();

            }
        })
                .setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();


    }
}
