/*
 * Drives one match list item. It holds a ModelMatch and turns the user's actions on the item (sign
 * up, leave, pending, share, score entry, navigation) into confirmation dialogs, HTTP calls
 * through MatchModel, and activity launches. The three HTTP flows in signUp, leave and pending all
 * update the match the same way on success: they take the user out of the counter for the current
 * user state, add them to the counter for the new state, set the new state and redraw the view.
 * Asking for leave takes two steps: toLeaveActivity only opens LeaveActivity for a result with
 * request code 7, and leave is the separate call that sends a reason string to the server.
 */
package com.dralatro.module.schedule.match.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.module.schedule.event.view.EventDetailActivity;
import com.dralatro.module.schedule.match.model.MatchModel;
import com.dralatro.module.schedule.match.model.MatchModelImpl;
import com.dralatro.module.schedule.match.view.DressingRoomActivity;
import com.dralatro.module.schedule.match.view.InputScoreActivity;
import com.dralatro.module.schedule.match.view.LeaveActivity;
import com.dralatro.module.schedule.match.view.MatchItemView;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.ShareUtil;

public class MatchItemPresenterImpl implements MatchItemPresenter{

    private MatchItemView matchItemView;
    /**
     * The only mutable state, which every method reads. The HTTP callbacks read this field when
     * they run, not when the request was sent, so a setModelMatch call in between means the
     * response updates the newer match.
     */
    private ModelMatch match;
    private MatchModel matchModel;
    private Context context;

    public MatchItemPresenterImpl(Context context, MatchItemView matchItemView, ModelMatch match){
        this.context = context;
        this.matchItemView = matchItemView;
        this.match = match;
        // A model is built per presenter from the same context it was given.
        matchModel = new MatchModelImpl(context);
    }

    // match type 128 is an event (2), everything else a match (1)
    private int getType(){
        return match.getMatchType() == 128 ? 2 : 1;
    }

    @Override
    public void refresh() {
        matchItemView.refresh(match);
    }

    @Override
    public void setModelMatch(ModelMatch match) {
        // Swapping the match redraws the view right away.
        this.match = match;
        refresh();
    }

    @Override
    public void signUp(Activity activity) {

        // user state 0 = signed up, 4 = queued; neither means the user can still sign up
        boolean canSignUp = match.getUserState() != 0
                && match.getUserState() != 4;
        if(canSignUp){

            String msg = "";
            // An upper limit of 0 turns the queue warning off. With a limit of 10 and 10 sign-ups
            // the dialog warns about the queue and shows getLineBefore people ahead; with a limit
            // of 0 it always shows the plain confirmation.
            int appliedCount = match.getUpperLimitOfMember();
            switch (getType()){
                case 1:
                    if (appliedCount != 0 && match.getSignUpCount() == appliedCount){
                        msg = "限额已满，您将进入排队，前面还有" + match.getLineBefore() + "人";
                    }else {
                        msg = "确定报名参加该场比赛？";
                    }
                    break;
                case 2:
                    msg = "确定报名参加该活动？";
                    break;
                // getType only returns 1 or 2, so this early return is never reached.
                default:
                    return;
            }
            // The confirm button runs the listener below; the cancel listener is null, so
            // cancelling just closes the dialog.
            DialogUtil.showIOSDialog(context, msg, "#6ccce6", null, "报名！", "算了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sign-up control stays disabled while the request is in flight, and both
                    // onSuccess and onError turn it back on.
                    matchItemView.disableSignUp();
                    matchModel.httpSignUp(getMatchId(), getUserId(), getTeamAId(), new MatchModel.HttpCallBack<DataWrapper>() {
                        @Override
                        public void onSuccess(DataWrapper data) {
                            matchItemView.enableSignUp();
                            int status = data.getStatus();
                            // A non-negative status means the server accepted the sign-up: a
                            // positive status is a confirmed place (state 0) and zero is a queued
                            // place (state 4). Negative values are rejections, with -1 and -2
                            // getting their own messages.
                            if(status >= 0){
                                // States 0 and 4 are already counted as signed up, so the callback
                                // returns with no count change and no toast. States 1, 2 and 3
                                // first leave the pending or leave counter.
                                switch (match.getUserState()) {
                                    case 0:
                                    case 4:
                                        return;
                                    case 1:
                                        match.setPendingCount(match.getPendingCount() < 0 ? 0 : match.getPendingCount() - 1);
                                        break;
                                    case 2:
                                    case 3:
                                        match.setLeaveCount(match.getLeaveCount() < 0 ? 0 : match.getLeaveCount() - 1);
                                        break;
                                }
                                // Queued users are counted in the sign-up total too; leave and
                                // pending also take state 4 off this count.
                                match.setSignUpCount(match.getSignUpCount() + 1);
                                //改变状态
                                if (status > 0) {
                                    match.setUserState(0);
                                } else {
                                    match.setUserState(4);
                                }
                                //提示报名成功
                                if(status > 0){
                                    ToastUtils.showToast(context,"报名成功");
                                }else {
                                    ToastUtils.showToast(context, "您将进入排队模式，可能无法保证出场，请与队长保持沟通");
                                }
                                matchItemView.refresh(match);
                            }else {
                                if (status == -1) {
                                    ToastUtils.showToast(context, "您已经报名过了");
                                } else if (status == -2) {
                                    ToastUtils.showToast(context, "报名已截止");
                                } else {
                                    ToastUtils.showToast(context, "报名失败,请核对信息");
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            matchItemView.enableSignUp();
                            ToastUtils.showToast(context,"报名失败");
                        }
                    });
                }
            }, null);
        }else {
            //跳转到详情页
            toMatchDetail(activity);
        }


    }

    @Override
    public void toLeaveActivity(final Fragment toLeave) {
        //判断是否已经请假过了
        if(match.getUserState() == 2 || match.getUserState() == 3){
            ToastUtils.showToast(context,"您已请假");
        }else {
            // This starting value is the one cases 0 and 4 set again; every other state falls to
            // the default and gets the plain question.
            String msg = "请假将取消报名，再次报名将排名靠后哦。";
            switch (match.getUserState()) {
                case 0:
                case 4:
                    msg = "请假将取消报名，再次报名将排名靠后哦。";
                    break;
                default:
                    msg = "是否确定请假？";
            }
            DialogUtil.showIOSDialog(context, msg, "#f5a623", null, "请假！", "算了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,LeaveActivity.class);
                    // Started from the fragment so the result goes to that fragment with request
                    // code 7.
                    toLeave.startActivityForResult(intent, 7);
                }
            }, null);

        }
    }

    @Override
    public void leave(String reason){
        matchModel.httpLeave(getMatchId(), getUserId(), getTeamAId(), reason, new MatchModel.HttpCallBack<DataWrapper>() {
            @Override
            public void onSuccess(DataWrapper data) {
                int status = data.getStatus();
                // Only status 0 counts as success here, unlike signUp, where any non-negative
                // status succeeds.
                if (status == 0) {
                    switch (match.getUserState()) {
                        case 0:
                            match.setSignUpCount(match.getSignUpCount() < 0 ? 0 : match.getSignUpCount() - 1);
                            break;
                        case 1:
                            match.setPendingCount(match.getPendingCount() < 0 ? 0 : match.getPendingCount() - 1);
                            break;
                        case 2:
                        case 3:
                            // The user is already on leave, so the counts and state stay as they
                            // are and no toast is shown.
                            return;
                        case 4:
                            match.setSignUpCount(match.getSignUpCount() < 0 ? 0 : match.getSignUpCount() - 1);
                            break;
                    }
                    // Trace: a user in state 4 loses one from the sign-up count, moves to state 2
                    // (not 0, so not 3) and adds one to the leave count.
                    boolean sign = match.getUserState() == 0;
                    match.setUserState(sign ? 3 : 2);
                    match.setLeaveCount(match.getLeaveCount() + 1);
                    //提示请假成功
                    matchItemView.refresh(match);
                    ToastUtils.showToast(context,"请假成功");
                } else if (status == -1) {
                    ToastUtils.showToast(context,"你已经请过假了");
                } else {
                    ToastUtils.showToast(context,"请假失败");
                }

            }

            @Override
            public void onError() {
                ToastUtils.showToast(context,"请假失败");
            }
        });
    }

    @Override
    public void share(Activity activity) {
        Log.i("球衣颜色", "qiuyi:" + match.getTeamAColor());
        // The last argument is true for matches and false for events (type 128).
        ShareUtil.shareMatchSignUp(activity, match, match.getMatchType() != 128);
    }

    @Override
    public void pending() {
        matchModel.httpPending(getMatchId(), getUserId(), getTeamAId(), new MatchModel.HttpCallBack<DataWrapper>() {
            @Override
            public void onSuccess(DataWrapper data) {
                // On a -1 rejection the message depends only on whether the local pending count is
                // zero.
                if(data.getStatus() == -1){
                    if(match.getPendingCount() == 0){
                        ToastUtils.showToast(context, "已经有过报名请假行为或已经待定");
                    }else {
                        ToastUtils.showToast(context, "你已经待定");
                    }
                }else {
                    switch (match.getUserState()){
                        case 0:
                            match.setSignUpCount(match.getSignUpCount() >= 0 ? match.getSignUpCount() - 1 : 0);
                            break;
                        case 1:
                            // The user is already pending, so nothing is changed and no toast is
                            // shown.
                            return;
                        case 2:
                        case 3:
                            match.setLeaveCount(match.getLeaveCount() >= 0 ? match.getLeaveCount() - 1 : 0);
                            break;
                        case 4:
                            match.setSignUpCount(match.getSignUpCount() >= 0 ? match.getSignUpCount() - 1 : 0);
                            break;
                    }
                    // Trace: a user in state 0 with 5 sign-ups drops the count to 4, moves to
                    // state 1 and adds one to the pending count.
                    match.setUserState(1);
                    match.setPendingCount(match.getPendingCount() + 1);
                    //提示待定成功
                    matchItemView.refresh(match);
                    ToastUtils.showToast(context,"待定成功");
                }
            }

            @Override
            public void onError() {
                ToastUtils.showToast(context,"待定失败");
            }
        });
    }

    @Override
    public void toSendTweet() {
        Intent intent = new Intent(context,PublishPhotoActivity.class);

        // Either team may be null. Team A adds its id extra and name only when present and
        // otherwise leaves an empty name; team B falls back to a placeholder label when it is
        // missing or has no name.
        ModelTeam teamA = match.getTeamTeamAInstance();
        ModelTeam teamB = match.getTeamTeamBInstance();
        String teamAStr = "";
        if(teamA != null){
            intent.putExtra("teamId", getTeamAId());
            teamAStr = teamA.getTeamName();
        }
        String teamBStr = teamB != null && !TextUtils.isEmpty(teamB.getTeamName())
                ? teamB.getTeamName() : "[未知]";

        // The format arguments go in the order team A name, team A score, team B score, team B
        // name, which must match the placeholders of the string resource.
        intent.putExtra("match_text", context.getResources().getString(R.string.item_publish_select_match_title,
                teamAStr, match.getTeamAScore(), match.getTeamBScore(), teamBStr));
        intent.putExtra("matchId", getMatchId());
        context.startActivity(intent);
    }

    @Override
    public void toMatchComment() {
        Intent intent = new Intent(context, DressingRoomActivity.class);
        intent.putExtra("matchId", getMatchId());
        intent.putExtra("history", match.isHistory());
        // The tab extra picks the page that opens: 2 here, 1 in toMatchDetailScore.
        intent.putExtra("tab", 2);
        intent.putExtra("type", getType());
        context.startActivity(intent);
    }

    @Override
    public void toMatchDetail(Activity activity) {
        // Matches pass the whole ModelMatch in the intent, while events pass only the description.
        // Both start for a result with request code 6, so the result comes back to the given
        // activity.
        if(getType() == 1){
            Intent intent = new Intent(context,DressingRoomActivity.class);
            intent.putExtra("match",match);
            intent.putExtra("matchId", getMatchId());
            intent.putExtra("history", match.isHistory());
            intent.putExtra("type", getType());
            activity.startActivityForResult(intent, 6);
        }else {
            Intent intent = new Intent(context,EventDetailActivity.class);
            intent.putExtra("matchId", getMatchId());
            intent.putExtra("history", match.isHistory());
            intent.putExtra("desc", match.getMatchDescription());
            intent.putExtra("type", getType());
            activity.startActivityForResult(intent, 6);
        }
    }

    @Override
    public void toMatchDetailScore(Activity activity) {
        // Started without a result, unlike toMatchDetail, so nothing comes back from this screen.
        Intent intent = new Intent(context, DressingRoomActivity.class);
        intent.putExtra("match", match);
        intent.putExtra("matchId", getMatchId());
        intent.putExtra("history", match.isHistory());
        intent.putExtra("type", getType());
        intent.putExtra("tab", 1);
        activity.startActivity(intent);
    }

    @Override
    public void toSetScore(Fragment fragment, boolean reset) {
        Intent intent = new Intent(context, InputScoreActivity.class);
        intent.putExtra("matchId", getMatchId());
        intent.putExtra("reset", reset);
        // Uses request code 6, the same as toMatchDetail. The reset flag is passed through
        // unchanged.
        fragment.startActivityForResult(intent, 6);
    }

    @Override
    public void onSetScore(int scoreA, int scoreB) {
        // Only stores the scores locally, makes no HTTP call and sets both team statuses to 2
        // before redrawing.
        match.setTeamAScore(scoreA);
        match.setTeamBScore(scoreB);
        match.setTeamAStatus(2);
        match.setTeamBStatus(2);
        refresh();
    }

    @Override
    public int getMatchId() {
        return match.getMatchId();
    }

    @Override
    public int getUserId() {
        // The user id comes from the global App.Quickly, not from the match.
        return App.Quickly.getUserId();
    }

    @Override
    public int getTeamAId() {

        // Prefers the id of the embedded team A object and falls back to the raw team A field when
        // the object is absent. This id is used by all three HTTP calls and by the tweet intent.
        return match.getTeamTeamAInstance() != null ?
                match.getTeamTeamAInstance().getTeamId() : match.getTeamA();
    }
}
