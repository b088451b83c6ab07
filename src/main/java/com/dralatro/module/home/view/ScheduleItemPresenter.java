/*
 * Handles the actions on one schedule card: opening match or event screens, publishing, sharing,
 * insurance, booking and video recording, and sending leave, pending and sign-up requests. Each
 * request callback works on the ScheduleBean it was given. It shifts the bean's sign-up, pending
 * and leave counters from the user's old state to the new one, sets the new state, and pushes the
 * bean back through ScheduleItemView.setData. Most calls cast the Context to XunqiuActivity or
 * BaseActivity, so the presenter must be built with such an activity. onLeave stores the card in
 * leaveModel and leaveView before it starts LeaveActivity.
 */
package com.dralatro.module.home.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.activity.webpage.WebDetailActivity;
import com.dralatro.dialog.DialogListSelector;
import com.dralatro.dialog.DialogTakePart;
import com.dralatro.insurance.JwebActivity;
import com.dralatro.listener.CallBack;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.highlights.recorder.ActivityHighlightsRecorder;
import com.dralatro.module.home.bean.ScheduleBean;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.record.view.MediaRecordActivity;
import com.dralatro.module.schedule.event.view.EventDetailActivity;
import com.dralatro.module.schedule.match.view.DressingRoomActivity;
import com.dralatro.module.schedule.match.view.InputScoreActivity;
import com.dralatro.module.schedule.match.view.LeaveActivity;
import com.dralatro.net.Jnet;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.ShareUtil;
import com.dralatro.utils.SharedPreUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleItemPresenter {
    /**
     * Values of ScheduleBean.getUserState; hasLeave, hasSignUp and hasWait group them, and the
     * request callbacks move a bean between them.
     */
    public static final int STAGE_SIGN = 0;//已经报名
    public static final int STAGE_NOT_READY = 1;//待定
    public static final int STAGE_LEAVE = 2;//请假
    public static final int STAGE_SIGN_LEAVE = 3;//已经请假（第二次请假）
    public static final int STAGE_WAIT_SIGN = 4;//已经报名（排队）
    public static final int STAGE_NONE = 5;//什么也没操作过
    /**
     * Results of getScheduleItemType: a match type of 128 gives TYPE_EVENT and any other value
     * gives TYPE_MATCH.
     */
    public static final int TYPE_MATCH = 1;//比赛
    public static final int TYPE_EVENT = 2;//活动
    public static final int TYPE_INNER_EVENT = 70;//队内交友
    /**
     * Results of getMatchType, which setUpperRightCornerIcon maps to a corner badge.
     */
    public static final int MATH_TYPE_CUP = 6;//杯赛
    public static final int MATH_TYPE_LEAGUE = 7;//联赛
    public static final int MATH_TYPE_CLG = 5;//挑战赛
    private final Context mContext;
    /**
     * Address that toOnlineBooking opens; it stays null until setBookingWebLink is called.
     */
    private String bookingWebLink;//上门订场

    /**
     * Created on the first showPopupWindow call and reused after that, so the listeners from that
     * first call stay attached.
     */
    private DialogListSelector listSelector;

    /** The match and page that asked for leave, until LeaveActivity answers (request 7). */
    ScheduleBean leaveModel;
    ScheduleItemView leaveView;


    public ScheduleItemPresenter(Context context) {
        this.mContext = context;
    }


    /**
     * 跳转到赛况
     */
    public void toScheduleItemDetail(final ScheduleBean model) {
        MobclickAgentUtil.onEvent("1322");
        // A null model gives type 0, which takes the event branch.
        int type = getScheduleItemType(model);
        if (type == TYPE_MATCH) {
            Intent intent = new Intent(mContext,
                    DressingRoomActivity.class);
            intent.putExtra("matchId", model.getMatchId());
            // Any nonzero run state opens the screen in history mode.
            intent.putExtra("history", model.getMatchRunState() != 0 ? true : false);

            ((XunqiuActivity) mContext).startActivityForResult(intent, 6);
        } else {
            Intent intent = new Intent(mContext,
                    EventDetailActivity.class);
            intent.putExtra("matchId", model.getMatchId());
            intent.putExtra("desc", model.getMatchDescription());
            intent.putExtra("history", model.getMatchRunState() != 0 ? true : false);
            intent.putExtra("type", 2);
            ((XunqiuActivity) mContext).startActivityForResult(intent, 6);
        }

    }

    /**
     * 赛后发布集锦
     */
    public void toPublish(final ScheduleBean model) {
        MobclickAgentUtil.onEvent("1323");
        Intent p = new Intent(mContext, PublishPhotoActivity.class);
        p.putExtra("teamId", model.getTeamA());
        String teamaname = model.getTeamAname();
        String teambname = model.getTeamBname();
        // Only team B gets a placeholder name; team A's name goes into the formatted title as it
        // is.
        if (TextUtils.isEmpty(teambname)) teambname = "未知";
        p.putExtra("match_text", mContext.getResources()
                .getString(R.string.item_publish_select_match_title, teamaname, model.getTeamAScore(), model.getTeamBScore(), teambname));
        p.putExtra("matchId", model.getMatchId());
        mContext.startActivity(p);
    }


    /**
     * 写比赛总结
     */
    public void toWriteComment(ScheduleBean model) {
        MobclickAgentUtil.onEvent("1324");
        Intent intent = new Intent(mContext,
                DressingRoomActivity.class);
        intent.putExtra("matchId", model.getMatchId());
        intent.putExtra("history", model.getMatchRunState() != 0);
        intent.putExtra("tab", 2);
        mContext.startActivity(intent);
    }

    /**
     * 录入比分
     */
    public void inputScore(ScheduleBean model) {
        Intent intent = new Intent(mContext,
                InputScoreActivity.class);
        intent.putExtra("matchId", model.getMatchId());
        intent.putExtra("reset", false);
        intent.putExtra("fromHome", true);

        ((XunqiuActivity) mContext).startActivityForResult(intent, 6);
    }

    /**
     * 运动险
     */
    public void sportsInsurance() {
        // A user id of -1 means no one is logged in, so the login screen opens instead of the
        // insurance page.
        if (App.Quickly.getUserId() == -1) {
            ActivityNewLogin.startActivityToLogin(mContext);
            return;
        }
        MobclickAgentUtil.onEvent("1325");
        // This preference is set before the page opens, so it is stored even if the user leaves
        // the page at once.
        SharedPreUtils.setParam(mContext, "param_new_ins", true);
        JwebActivity.startWeb(mContext, 0, Jnet.getInsuranceBuyUrl(mContext));
    }

    //邀请队友报名
    public void inviteTeammate(ScheduleBean model) {
        // The last two flags are "not an event" (type other than 128) and "inner team event" (type
        // 70). The date may be null when getMatchTime fails to parse.
        ShareUtil.shareMatchSignUp((XunqiuActivity) mContext, model.getMatchId(), CheckUtils.checkName(model.getTeamAname(), "待定"), CheckUtils.checkName(model.getTeamBname(), "待定"), CheckUtils.checkName(model.getPitchName(), "待定"), getMatchDate(model), model.getTitle(), model.getTeamAColor(), model.getMatchDescription(), model.getMatchChampionshipId(), model.getMatchType() != 128, model.getMatchType() == 70);
        MobclickAgentUtil.onEvent("1336");
    }


    /**
     * Sends a leave request for the logged-in user on team A. On success the counter for the old
     * state is lowered: a negative count is reset to 0, otherwise it drops by one. Example: state
     * STAGE_SIGN with 5 sign-ups gives 4 sign-ups, state STAGE_SIGN_LEAVE and one more leave.
     * mCallBack gets onSuccess(1) or onError() for server statuses, but a network error only shows
     * a toast.
     */
    public void leave(String leaveNotes, final ScheduleBean model, final ScheduleItemView callback, final CallBack<Integer> mCallBack) {
        ((BaseActivity) mContext).addNewRequest(NetRequest.leaveMatch(mContext, model.getMatchId(),
                App.Quickly.getUserId(), model.getTeamA(), leaveNotes, new CommonResponseListener<BaseResponse>() {
                    @Override
                    protected void handleResponse(BaseResponse response) {
                        if (response.getStatus() == 0) {
                            int last_user_state = model.getUserState();
                            switch (last_user_state) {
                                case STAGE_SIGN:
                                    int count = model.getSignUpCount();
                                    model.setSignUpCount(count < 0 ? 0 : count - 1);
                                    break;
                                case STAGE_NOT_READY:
                                    int count1 = model.getPendingCount();
                                    model.setPendingCount(count1 < 0 ? 0 : count1 - 1);
                                    break;
                                case STAGE_LEAVE:
                                case STAGE_SIGN_LEAVE:
                                    // A card already in a leave state stays unchanged, and neither
                                    // callback nor toast fires.
                                    return;
                                case STAGE_WAIT_SIGN:
                                    int count2 = model.getSignUpCount();
                                    model.setSignUpCount(count2 < 0 ? 0 : count2 - 1);
                                    break;
                            }
                            // Only a signed-up user moves to STAGE_SIGN_LEAVE. Pending, queued and
                            // untouched users all move to STAGE_LEAVE.
                            model.setUserState(model.getUserState() == STAGE_SIGN ? STAGE_SIGN_LEAVE : STAGE_LEAVE);
                            model.setLeaveCount(model.getLeaveCount() + 1);
                            callback.setData(model);
                            mCallBack.onSuccess(1);
                            ToastUtils.showToast(mContext, "请假成功");
                        } else if (response.getStatus() == -1) {
                            ToastUtils.showToast(mContext, "你已经请过假了");
                            mCallBack.onError();
                        } else {
                            ToastUtils.showToast(mContext, "请假失败");
                            mCallBack.onError();
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError volleyError, NetResponseCode responseCode, String msg) {
                        ToastUtils.showToast(mContext, "请假失败");
                    }
                }));
    }

    /**
     * Asks for confirmation and then opens LeaveActivity for a reason. The card must be kept in
     * fields because the dialog listener returns before the activity result arrives.
     */
    public void onLeave(final ScheduleBean model, final ScheduleItemView callback) {
        int state = model.getUserState();
        if (hasLeave(state)) {//请假
            ToastUtils.showToast(mContext, "您已请假");
        } else {
            String msg = "是否确定请假？";
            // Signed-up and queued users are warned that taking leave cancels the sign-up and
            // sends any later sign-up to the back of the queue.
            if (state == STAGE_SIGN || state == STAGE_WAIT_SIGN)
                msg = "请假将取消报名，再次报名将排名靠后哦。";
            DialogUtil.showIOSDialog(mContext, msg, "#f5a623", null, "请假！", "算了", new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    leaveModel = model;
                    leaveView = callback;
                    Intent intent = new Intent(mContext, LeaveActivity.class);
                    ((XunqiuActivity) mContext).startActivityForResult(intent,7);
                }
            }, null);
        }
    }

    /**
     * Marks the user as pending for this match. If the user is already pending, it opens the
     * detail screen instead.
     */
    public void onWait(final ScheduleBean model, final ScheduleItemView callback) {
        int state = model.getUserState();
        if (hasWait(state)) {
            toScheduleItemDetail(model);
            return;
        }
        ((BaseActivity) mContext).addNewRequest(NetRequest.waitMatch(mContext, model.getMatchId(),
                App.Quickly.getUserId(), model.getTeamA(), new CommonResponseListener<BaseResponse>() {
                    @Override
                    protected void handleResponse(BaseResponse response) {
                        // For a negative status the toast shows the server's own message instead
                        // of fixed text.
                        if (response.getStatus() < 0) {
                            ToastUtils.showToast(mContext, response.getMsg());
                        } else {
                            int last_user_state = model.getUserState();

                            // Counters here use count >= 0 ? count - 1 : 0. Example: state
                            // STAGE_LEAVE with leave count 2 gives 1 leave, one more pending and
                            // state STAGE_NOT_READY.
                            switch (last_user_state) {
                                case STAGE_SIGN:
                                    int count = model.getSignUpCount();
                                    model.setSignUpCount(count >= 0 ? count - 1 : 0);
                                    break;
                                case STAGE_NOT_READY:
                                    // A bean that is already pending is left as it is and no toast
                                    // is shown.
                                    return;
                                case STAGE_LEAVE:
                                case STAGE_SIGN_LEAVE:
                                    int count1 = model.getLeaveCount();
                                    model.setLeaveCount(count1 >= 0 ? count1 - 1 : 0);
                                    break;
                                case STAGE_WAIT_SIGN:
                                    int count2 = model.getSignUpCount();
                                    model.setSignUpCount(count2 >= 0 ? count2 - 1 : 0);
                                    break;
                            }
                            model.setUserState(STAGE_NOT_READY);
                            model.setPendingCount(model.getPendingCount() + 1);
                            callback.setData(model);
                            ToastUtils.showToast(mContext, "待定成功");
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError volleyError, NetResponseCode responseCode, String msg) {
                        ToastUtils.showToast(mContext, "待定失败");
                    }
                }));
    }

    /**
     * Users who are already signed up or queued go to the detail screen. Everyone else confirms in
     * a dialog. When needTakePart is set, the DialogTakePart step runs first: with isEnough it
     * sends the sign-up only after that dialog reports success, and without it the dialog is shown
     * in its other mode and no sign-up is sent.
     */
    public void onSignUp(final ScheduleBean model, final ScheduleItemView callback, final float favMoney, final boolean needTakePart, final boolean isEnough) {
        int state = model.getUserState();
        if (hasSignUp(state)) {
            toScheduleItemDetail(model);
            return;
        }
        String msg = "";
        int matchType = getScheduleItemType(model);
        // msg stays empty only for type 0, which happens when model is null.
        switch (matchType) {
            case TYPE_MATCH:
                msg = "确定报名参加该场比赛？";
                break;
            case TYPE_EVENT:
                msg = "确定报名参加该活动？";
                break;
        }
        DialogUtil.showIOSDialog(mContext, msg, "#f5a623", null, "报名！", "算了", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (needTakePart) {
                    if (isEnough) {
                        DialogTakePart dialogTakePart = new DialogTakePart(mContext, false, favMoney);
                        dialogTakePart.setOnAttendSuccessListener(new DialogTakePart.OnAttendSuccessListener() {
                            @Override
                            public void onSuccess() {
                                takePart(model, callback);
                            }
                        });
                        dialogTakePart.show();
                    } else {
                        new DialogTakePart(mContext, true, favMoney).show();
                    }
                } else {
                    takePart(model, callback);
                }
            }
        }, null);
    }

    /**
     * Sends the sign-up for the logged-in user on team A. A positive status places the user in the
     * lineup (STAGE_SIGN) and status 0 places them in the queue (STAGE_WAIT_SIGN). The sign-up
     * count rises by one either way.
     */
    private void takePart(final ScheduleBean model, final ScheduleItemView callback) {
        ((BaseActivity) mContext).addNewRequest(NetRequest.signUpMatch(mContext,
                model.getMatchId(), App.Quickly.getUserId(), model.getTeamA(), new CommonResponseListener<BaseResponse>() {
                    @Override
                    protected void handleResponse(BaseResponse response) {
                        int status = response.getStatus();
                        // A negative status changes nothing on the card; only the toast text
                        // differs.
                        if (status < 0) {//-1已经报名过了 -2报名截止
                            if (status == -1) {
                                ToastUtils.showToast(mContext, "您已经报名过了");
                            } else if (status == -2) {
                                ToastUtils.showToast(mContext, "报名已截止");
                            } else {
                                ToastUtils.showToast(mContext, "报名失败,请核对信息");
                            }
                        } else {
                            int last_user_state = model.getUserState();
                            switch (last_user_state) {
                                case STAGE_SIGN:
                                    // Signed-up and queued beans return before any counter or
                                    // state change, and no toast is shown.
                                    return;
                                case STAGE_NOT_READY:
                                    int count1 = model.getPendingCount();
                                    model.setPendingCount(count1 < 0 ? 0 : count1 - 1);
                                    break;
                                case STAGE_LEAVE:
                                case STAGE_SIGN_LEAVE:
                                    // Example: state STAGE_LEAVE with leave count 3 and 7 sign-ups
                                    // gives 2 leaves and 8 sign-ups.
                                    int count = model.getLeaveCount();
                                    model.setLeaveCount(count < 0 ? 0 : count - 1);
                                    break;
                                case STAGE_WAIT_SIGN:
                                    return;
                            }
                            model.setSignUpCount(model.getSignUpCount() + 1);
                            if (status > 0) {
                                model.setUserState(STAGE_SIGN);//报名
                            } else {
                                model.setUserState(STAGE_WAIT_SIGN);//排队
                            }
                            if (status > 0) {
                                ToastUtils.showToast(mContext, "报名成功");
                            } else {
                                ToastUtils.showToast(mContext, "您将进入排队模式，可能无法保证出场，请与队长保持沟通");
                            }
                            callback.setData(model);
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError volleyError, NetResponseCode responseCode, String msg) {
                        ToastUtils.showToast(mContext, "报名失败");
                    }
                }));
    }


    /**
     * 弹出popupwindow
     */
    public void showPopupWindow() {
        // Login is checked with isLogin here, while sportsInsurance checks for a user id of -1.
        if (!App.Quickly.isLogin(mContext)) {
            ActivityNewLogin.startActivityToLogin(mContext);
            return;
        }

        // Titles and listeners are matched by index, so item 0 publishes photos and item 1 records
        // a short video.
        List<String> titles = new ArrayList<>();
        titles.add("图文");
        titles.add("短视频");

        List<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listSelector is set by the time a click can happen, because the dialog is
                // created below before it is shown.
                listSelector.dismiss();

                Intent intent = new Intent(mContext, PublishPhotoActivity.class);
                // Request codes 3 and 4 let the host tell a photo post from a video recording when
                // the result comes back.
                intent.putExtra("teamId", App.Quickly.getMainTeamId());
                ((XunqiuActivity) mContext).startActivityForResult(intent, 3);
            }
        });


        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //短视频
                listSelector.dismiss();

                Intent intent = new Intent(mContext, MediaRecordActivity.class);
                ((XunqiuActivity) mContext).startActivityForResult(intent, 4);
            }
        });

        // Listeners and titles are built on every call, but only the first call's set reaches the
        // dialog.
        if (listSelector == null) {
            DialogListSelector.LSBuilder builder = new DialogListSelector.LSBuilder(mContext).setTitles(titles).setListeners(listeners);

            listSelector = (DialogListSelector) builder.create();
            listSelector.setCanceledOnTouchOutside(true);
        }
        listSelector.show();

    }


    /**
     * 查看比赛详情
     */
    public void toMatchDetailScore(final ScheduleBean model) {
        Intent intent = new Intent(mContext, DressingRoomActivity.class);
        intent.putExtra("matchId", model.getMatchId());
        intent.putExtra("tab", 1);
        mContext.startActivity(intent);
    }

    /**
     * Sorts every schedule item into one of two kinds: events (type 128) and matches (everything
     * else).
     */
    public int getScheduleItemType(ScheduleBean model) {
        if (model == null) {
            return 0;
        }
        return model.getMatchType() == 128 ? TYPE_EVENT : TYPE_MATCH;
    }

    /**
     * Parses the match time with DateUtil's date-time format. A parse failure is printed and null
     * is returned.
     */
    public Date getMatchDate(ScheduleBean model) {
        try {
            return DateUtil.yyyy_MM_dd_HHmmss.parse(model.getMatchTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks run in order. A challenge id above 0 wins first and gives MATH_TYPE_CLG. Types 30–69
     * give league, type 70 gives inner event, types 7, 8 and 71 or more give -1, and the rest
     * (below 7 or 9–29) give cup. Examples: 45 gives 7, 12 gives 6, and 128 gives -1.
     */
    public int getMatchType(ScheduleBean model) {
        int matchType = model.getMatchType();
        if (model.getChallengeId() > 0)
            matchType = MATH_TYPE_CLG;
        else if (matchType >= 30 && matchType < 70)
            matchType = MATH_TYPE_LEAGUE;
        else if (matchType == 70)
            matchType = TYPE_INNER_EVENT;
        else if (matchType >= 7 && (matchType <= 8 || matchType >= 30))
            matchType = -1;
        else
            matchType = MATH_TYPE_CUP;
        return matchType;
    }

    public boolean hasEntryScore(ScheduleBean model) {
        // Score counts as entered when the two team statuses add up to more than zero.
        int status = model.getTeamAStatus() + model.getTeamBStatus();
        return status > 0;
    }
    public boolean hasLeave(int state){
        return state == STAGE_LEAVE || state == STAGE_SIGN_LEAVE;
    }
    public boolean hasSignUp(int state){
        return state == STAGE_SIGN || state == STAGE_WAIT_SIGN;
    }
    public boolean hasWait(int state){
        return state == STAGE_NOT_READY;
    }

    /**
     * A deposit above zero takes priority and sets the deposit icon, leaving the view's visibility
     * as it was. Otherwise the badge follows getMatchType, and the view is hidden for -1.
     */
    public void setUpperRightCornerIcon(ImageView ivTag, ScheduleBean model) {
        if (model.getCashDeposit() > 0f) {
            ivTag.setImageResource(R.drawable.ic_yajin_righttoup);
            return;
        }
        int matchType = getMatchType(model);
        switch (matchType) {
            case MATH_TYPE_CLG:
                ivTag.setVisibility(View.VISIBLE);
                ivTag.setImageResource(R.drawable.icon_match_type_clg);
                break;
            case MATH_TYPE_CUP:
                ivTag.setVisibility(View.VISIBLE);
                ivTag.setImageResource(R.drawable.icon_match_type_cup);
                break;
            case MATH_TYPE_LEAGUE:
                ivTag.setVisibility(View.VISIBLE);
                ivTag.setImageResource(R.drawable.icon_match_type_league);
                break;
            case TYPE_INNER_EVENT:
                ivTag.setVisibility(View.VISIBLE);
                ivTag.setImageResource(R.drawable.ic_inner_event_right);
                break;
            default:
                ivTag.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Loads the match details, fills formatList with the members and opens the highlights
     * recorder. formatList is the caller's list and is cleared and refilled here. The progress
     * indicator is only switched off here, so the caller switches it on. The recorder opens even
     * when the response has no data.
     */
    public void toHighlightsRecorder(final ScheduleBean model, List<ModelUsers> formatList) {
        NewRequest<WrapperMatch> req = RequestSender.detailMatch(mContext, model.getMatchId(),
                new CommonResponseListener<WrapperMatch>() {

                    @Override
                    protected void handleResponse(WrapperMatch response) {
                        ModelMatch data = response.getData();
                        if (data != null) {
                            List<ModelUsers> members = data.getMemberList();
                            if (members != null) {
                                formatList.clear();
                                // members with state 0 go to the front
                                for (int i = 0; i < members.size(); i++) {
                                    if (members.get(i).getUserState() == 0) {
                                        formatList.add(members.remove(i--));
                                    }
                                }
                                formatList.addAll(members);
                                if (data.getOtherTeamMembers() != null) {
                                    formatList.addAll(data.getOtherTeamMembers());
                                }
                            }
                        }
                        ((BaseActivity) mContext).setProgress(false);
                        // The reordered list replaces the match's member list, so the recorder
                        // sees the new order.
                        if (data != null) data.setMemberList(formatList);
                        ActivityHighlightsRecorder.open(mContext, data);
                    }

                    @Override
                    protected void handleErr(
                            VolleyError volleyError,
                            NetResponseCode responseCode, String msg) {
                        ((BaseActivity) mContext).setProgress(false);
                        ((BaseActivity) mContext).toast(R.string.network_error);

                    }
                });
        ((BaseActivity) mContext).addNewRequest(req);
    }

    public void shootVideo(final ScheduleBean model) {
        // Passes a new empty list so the caller keeps no reference to the reordered members.
        toHighlightsRecorder(model, new ArrayList<ModelUsers>());
    }

    public void toOnlineBooking() {
        WebDetailActivity.start(mContext, bookingWebLink);
    }

    /**
     * 设置上门定场的地址
     */
    public void setBookingWebLink(String bookingWebLink) {
        this.bookingWebLink = bookingWebLink;
    }
}
