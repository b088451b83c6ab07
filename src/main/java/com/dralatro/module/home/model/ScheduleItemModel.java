/*
 * Contract for one schedule entry, either a match or a team event. It covers the item type, the
 * current user's attendance stage, the sign-up, leave and pending counts, scores, times, names and
 * images. Setters let callers change counts, state and scores locally, and the http methods send
 * attendance changes and report back through a ScheduleModel.CallBack.
 */
package com.dralatro.module.home.model;

import com.dralatro.model.BaseResponse;
import com.dralatro.module.home.bean.ScheduleBean;

import java.util.Date;

/**
 * Item模型
 */
public interface ScheduleItemModel {
    int TYPE_MATCH = 1;
    int TYPE_EVENT = 2;
    int TYPE_INNER_MATCH = 8;

    /**
     * Stage codes run from 0 to 4 and share values with other groups here (3 is also
     * MATCH_STATE_BEFORE_MATCH), so compare a value only with the group it belongs to.
     */
    int STAGE_SIGN = 0; //报名

    int STAGE_NOT_READY = 1;

    int STAGE_LEAVE = 2; //请假

    int STAGE_SIGN_LEAVE = 3;

    int STAGE_WAIT_SIGN = 4; //待定

    int MATCH_STATE_BEFORE_MATCH = 3; //赛前

    int MATCH_STATE_AFTER_MATCH = 4; //赛后

    int MATH_TYPE_CLG = 5;

    int MATH_TYPE_CUP = 6; //杯赛

    int MATH_TYPE_LEAGUE = 7; //联赛

    int getScheduleItemType();

    int getUserState();

    int getHumanQi();

    int getSignUpCount();

    int getLeaveCount();

    int getWaitCount();

    void setSignUpCount(int signUpCount);

    void setLeaveCount(int LeaveCount);

    void setWaitCount(int waitCount);

    void setUserState(int userState);

    boolean hasWait();

    boolean hasSignUp();

    boolean hasLeave();

    int getTeamAScore();

    int getTeamBScore();

    void setTeamAScore(int score);

    void setTeamBScore(int score);

    int getMatchId();

    int getMatchType();

    String getMatchTime();

    void setTeamAStatus(int status);

    void setTeamBStatus(int status);

    String getEventTeamImage();

    String getEventTime();

    String getEventTeamName();

    int getMatchRunState();

    String getMatchDesc();

    String getTitle();

    String getEventDescription();

    String getEventPitchName();

    String getMatchPitchName();

    String getMatchTeamAName();

    String getMatchTeamBName();

    String getMatchTeamAImage();

    String getMatchTeamBImage();

    int getChampionshipId();

    int getCommentCount();

    int getPublishCount();

    String getTeamAColor();

    int getMatchTeamAId();

    boolean hasEntryScore();

    int getUpperLimitOfMember();

    int getAttendCount();

    void setData(ScheduleBean data);

    String getMatchDateString();

    Date getMatchDate();

    boolean isBeforeMatch();

    String getLineBefore();

    boolean isLineUp();

    /**
     * All three http methods take the acting user id, the match id and the target state; only
     * httpLeave also carries a reason string.
     */
    void httpWait(int currentUserId, int matchId, int state, ScheduleModel.CallBack<BaseResponse> callback);

    void httpSignUp(int currentUserId, int matchId, int state, ScheduleModel.CallBack<BaseResponse> callback);

    void httpLeave(int currentUserId, int matchId, int state, String reason, ScheduleModel.CallBack<BaseResponse> callback);

}
