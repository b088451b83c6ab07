/*
 * Adapts one ScheduleBean into the values a schedule row shows, and sends sign-up, leave and wait
 * requests for that match. Text getters return the fixed placeholder string when a name, pitch or
 * time is empty or cannot be parsed. Every time getter starts from getMatchDate, which parses the
 * bean's match time string. User state, counts and scores are read from the bean and written
 * straight back to it, and setData swaps in another bean. Request methods pass Volley replies to a
 * ScheduleModel.CallBack, which gets the response on success and a bare onError on failure.
 */
package com.dralatro.module.home.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.home.bean.ScheduleBean;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DateUtil;

import java.text.ParseException;
import java.util.Date;

public class ScheduleItemModelImpl implements ScheduleItemModel {

    /**
     * Must be a BaseActivity for the http methods, because they cast it to queue their requests.
     */
    private final Context context;
    /**
     * Only getScheduleItemType checks this for null; every other accessor dereferences it
     * directly, so it must be set before they are called.
     */
    private ScheduleBean matchData;

    public ScheduleItemModelImpl(Context context, ScheduleBean bean) {
        this.context = context;
        matchData = bean;
    }

    @Override
    public int getScheduleItemType() {
        // A null bean yields 0, which is neither TYPE_EVENT nor TYPE_MATCH. Match type 128 marks
        // an event and any other value a match.
        if (matchData != null) {
            if (matchData.getMatchType() == 128) {
                return TYPE_EVENT;
            } else {
                return TYPE_MATCH;
            }
        }
        return 0;
    }

    @Override
    public String getEventTeamImage() {
        return matchData.getTeamAimage();
    }

    @Override
    public String getEventTeamName() {
        return matchData.getTeamAname();
    }

    @Override
    public String getEventDescription() {
        return matchData.getMatchDescription();
    }

    @Override
    public String getEventPitchName() {
        String pitchName = matchData.getPitchName();
        return TextUtils.isEmpty(pitchName) ? "待定" : pitchName;
    }

    @Override
    public String getEventTime() {
        Date date = getMatchDate();
        // Both an unparsable time (null date) and an empty formatted string fall through to the
        // placeholder.
        String time = date == null ? null : DateUtil.MMddE_HHmm.format(date);
        return TextUtils.isEmpty(time) ? "待定" : time;
    }

    @Override
    public int getLeaveCount() {
        return matchData.getLeaveCount();
    }

    @Override
    public void setLeaveCount(int count) {
        matchData.setLeaveCount(count);
    }

    @Override
    public int getWaitCount() {
        return matchData.getPendingCount();
    }

    @Override
    public void setWaitCount(int count) {
        matchData.setPendingCount(count);
    }

    @Override
    public int getSignUpCount() {
        return matchData.getSignUpCount();
    }

    @Override
    public void setSignUpCount(int count) {
        matchData.setSignUpCount(count);
    }

    @Override
    public boolean hasWait() {
        // These checks go through getUserState, so a bean state outside the five known stages
        // makes all of them false.
        return getUserState() == STAGE_NOT_READY;
    }

    @Override
    public boolean hasLeave() {
        return getUserState() == STAGE_LEAVE || getUserState() == STAGE_SIGN_LEAVE;
    }

    @Override
    public boolean hasSignUp() {
        // A queued sign-up (STAGE_WAIT_SIGN) still counts as signed up; isLineUp picks out that
        // case alone.
        return getUserState() == STAGE_SIGN || getUserState() == STAGE_WAIT_SIGN;
    }

    @Override
    public boolean isLineUp() {
        return getUserState() == STAGE_WAIT_SIGN;
    }

    @Override
    public String getLineBefore() {
        return String.valueOf(matchData.getLineBefore());
    }

    @Override
    public boolean isBeforeMatch() {
        // A run state of 0 counts as before the match; any other value, including unexpected ones,
        // counts as started.
        return matchData.getMatchRunState() == 0;
    }

    /**
     * The context cast throws ClassCastException if the model was built with a context that is not
     * a BaseActivity.
     */
    @Override
    public void httpSignUp(int userId, int matchId,int teamId, final ScheduleModel.CallBack<BaseResponse> callBack) {
        ((BaseActivity) context).addNewRequest(NetRequest.signUpMatch(context, userId, matchId,teamId, new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode responsecode, String msg) {
                // The Volley error, response code and message are dropped; callers only learn that
                // the request failed.
                callBack.onError();
            }
        }));
    }

    @Override
    public void httpLeave(int userId, int matchId, int teamId,String reason, final ScheduleModel.CallBack<BaseResponse> callBack) {
        ((BaseActivity) context).addNewRequest(NetRequest.leaveMatch(context, userId, matchId, teamId, reason,
                new CommonResponseListener<BaseResponse>() {
                    @Override
                    protected void handleResponse(BaseResponse response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    protected void handleErr(VolleyError volleyError, NetResponseCode responsecode, String msg) {
                        callBack.onError();
                    }
                }));
    }

    @Override
    public void httpWait(int userId, int matchId,int teamId, final ScheduleModel.CallBack<BaseResponse> callBack) {
        ((BaseActivity) context).addNewRequest(NetRequest.waitMatch(context, userId, matchId,teamId, new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode responsecode, String msg) {
                callBack.onError();
            }
        }));
    }

    @Override
    public int getUserState() {
        // Normalises the raw bean value: each of the five stage constants passes through unchanged
        // and anything else becomes -1.
        switch (matchData.getUserState()) {
            case STAGE_SIGN:
                return STAGE_SIGN;
            case STAGE_NOT_READY:
                return STAGE_NOT_READY;
            case STAGE_LEAVE:
                return STAGE_LEAVE;
            case STAGE_SIGN_LEAVE:
                return STAGE_SIGN_LEAVE;
            case STAGE_WAIT_SIGN:
                return STAGE_WAIT_SIGN;
        }
        return -1;
    }

    @Override
    public void setUserState(int userState) {
        // Values other than the five stage constants are ignored, so the bean keeps its previous
        // state.
        switch (userState) {
            case STAGE_SIGN:
                matchData.setUserState(STAGE_SIGN);
                break;
            case STAGE_NOT_READY:
                matchData.setUserState(STAGE_NOT_READY);
                break;
            case STAGE_LEAVE:
                matchData.setUserState(STAGE_LEAVE);
                break;
            case STAGE_SIGN_LEAVE:
                matchData.setUserState(STAGE_SIGN_LEAVE);
                break;
            case STAGE_WAIT_SIGN:
                matchData.setUserState(STAGE_WAIT_SIGN);
                break;
        }
    }

    @Override
    public int getMatchId() {
        return matchData.getMatchId();
    }

    @Override
    public String getMatchTeamAName() {
        String teamAName = matchData.getTeamAname();
        return TextUtils.isEmpty(teamAName) ? "待定" : teamAName;
    }

    @Override
    public String getMatchTeamBName() {
        String teamBName = matchData.getTeamBname();
        return TextUtils.isEmpty(teamBName) ? "待定" : teamBName;
    }

    @Override
    public String getMatchPitchName() {
        String pitchName = matchData.getPitchName();
        return TextUtils.isEmpty(pitchName) ? "待定" : pitchName;
    }


    @Override
    public String getMatchTime() {
        Date date = getMatchDate();
        // Unlike getEventTime, a successfully parsed date is always formatted, with no check for
        // an empty result.
        String time = date == null ? "待定" : DateUtil.EHHmm.format(date);
        return time;
    }
    @Override public String getTitle() { return matchData.getTitle(); }
    @Override public String getTeamAColor() { return matchData.getTeamAColor(); }
    @Override public String getMatchDesc() { return matchData.getMatchDescription(); }
    @Override public int getChampionshipId() { return matchData.getMatchChampionshipId(); }
    /**
     * Collapses the run state to two codes: 3 while isBeforeMatch holds (run state 0), otherwise
     * 4.
     */
    @Override public int getMatchRunState() { return isBeforeMatch() ? 3 : 4; }
    @Override public void setTeamAStatus(int teamAStatus) { matchData.setTeamAStatus(teamAStatus); }
    @Override public void setTeamBStatus(int teamBStatus) { matchData.setTeamBStatus(teamBStatus); }

    @Override public String getMatchTeamAImage() { return matchData.getTeamAimage(); }
    @Override public String getMatchTeamBImage() { return matchData.getTeamBimage(); }

    @Override
    public String getMatchDateString() {
        Date date = getMatchDate();
        return date == null ? "待定" : DateUtil.MMdd.format(date);
    }
    @Override public Date getMatchDate() {
        try {
            // Returns null on a ParseException, and every date and time getter turns that null
            // into the placeholder.
            return DateUtil.yyyy_MM_dd_HHmmss.parse(matchData.getMatchTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getMatchType() {
        int type = matchData.getMatchType();
        // A positive challenge id wins over the match type value, so a challenge is reported as
        // MATH_TYPE_CLG whatever the type.
        if (matchData.getChallengeId() > 0){
            return MATH_TYPE_CLG;
        }
        // Checked before the league range because 70 lies inside 30..127; without this branch type
        // 70 would come back as MATH_TYPE_LEAGUE instead of 8.
        if (type == 70) {
            return 8;
        } else if (type >= 30 && type < 128) {
            return MATH_TYPE_LEAGUE;
        } else if (type >= 7 && (type <= 8 || type >= 30)) {
            return -1;
        } else {
            return MATH_TYPE_CUP;
        }
    }

    @Override
    public int getMatchTeamAId() {
        return  matchData.getTeamA();
    }

    @Override
    public int getTeamBScore() {
        return matchData.getTeamBScore();
    }

    @Override
    public void setTeamBScore(int scoreB) {
        matchData.setTeamBScore(scoreB);
    }

    @Override
    public int getTeamAScore() {
        return matchData.getTeamAScore();
    }

    @Override
    public void setTeamAScore(int scoreA) {
        matchData.setTeamAScore(scoreA);
    }


    @Override
    public int getUpperLimitOfMember() {
        return matchData.getUpperLimitOfMember();
    }

    @Override
    public int getAttendCount() {
        return matchData.getAttendCount();
    }

    @Override
    public boolean hasEntryScore() {
        // True when either team status is positive; for example, statuses 0 and 1 sum to 1 and
        // count as a score entered.
        return (matchData.getTeamAStatus() + matchData.getTeamBStatus()) > 0;
    }

    @Override
    public int getPublishCount() {
        return matchData.getTinkingseCount();
    }

    @Override
    public int getCommentCount() {
        return matchData.getMatchCommentCount();
    }

    @Override
    public int getHumanQi() {
        return matchData.getTeamPopular();
    }

    @Override
    public String toString() {
        return matchData.toString();
    }

    /**
     * Lets one model object be reused for another bean; the context stays the same.
     */
    @Override
    public void setData(ScheduleBean bean) {
        matchData = bean;
    }
}
