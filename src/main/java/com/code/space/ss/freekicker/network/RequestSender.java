/*
 * Builds the app's backend calls as static helpers. Each method fills a string map with
 * parameters, picks a relative API path and asks NewRequest to build a request bound to a response
 * class and a CommonResponseListener. The request then goes onto the queue from
 * VolleyUtil.getRequestQueue, and results arrive later through the listener. Most methods also
 * return the queued request so the caller can cancel it or adjust it. A second group queues
 * nothing and returns a full web-page URL instead, built from the common parameters in
 * RequestAtomParam plus page-specific ones. Sign-in state is read from App.Quickly, and launch
 * reads a saved timestamp from SharedPreferences.
 */
package com.code.space.ss.freekicker.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelFee;
import com.code.space.ss.dralatro.model.base.ModelMatchEvent;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.code.space.ss.dralatro.model.wrapper.WrapperFundDetail;
import com.code.space.ss.dralatro.model.wrapper.WrapperLaunchData;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.dralatro.model.wrapper.WrapperPitch;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataAttendance;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataPunishment;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataRecord;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.model.wrappers.WrapperPlayerDataActive;
import com.code.space.ss.dralatro.model.wrappers.WrappersAdvanceTweets;
import com.code.space.ss.dralatro.model.wrappers.WrappersChampionship;
import com.code.space.ss.dralatro.model.wrappers.WrappersFund;
import com.code.space.ss.dralatro.model.wrappers.WrappersFundMy;
import com.code.space.ss.dralatro.model.wrappers.WrappersMatch;
import com.code.space.ss.dralatro.model.wrappers.WrappersMatchEvent;
import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.code.space.ss.dralatro.model.wrappers.WrappersSearchTeamInfo;
import com.code.space.ss.dralatro.model.wrappers.WrappersTeamMembers;
import com.code.space.ss.dralatro.model.wrappers.WrappersTweets;
import com.code.space.ss.dralatro.model.wrappers.WrappersUsers;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.train_plus_tac.model.IsBought;
import com.dralatro.activity.train_plus_tac.model.TacArticleBean;
import com.dralatro.activity.train_plus_tac.model.WalletPay;
import com.dralatro.activity.train_plus_tac.model.YouZanLogin;
import com.dralatro.model.BaseResponse;
import com.dralatro.model.BeanDynamicRefresh;
import com.dralatro.model.BeanMallResponse;
import com.dralatro.model.BeanMessage;
import com.dralatro.model.BeanProcessMessageResult;
import com.dralatro.model.BeanRankingPlayer;
import com.dralatro.model.BeanRankingTeam;
import com.dralatro.model.wrapper.WrapperSlogan;
import com.dralatro.model.wrapper.WrappersFindTeam;
import com.dralatro.model.wrapper.WrappersFindUser;
import com.dralatro.model.wrapper.WrappersHome;
import com.dralatro.model.wrapper.WrappersPublishMatch;
import com.dralatro.module.pay.paymethod.response.AliPayNewResponse;
import com.dralatro.module.pay.paymethod.response.AliPayResponse;
import com.dralatro.module.pay.paymethod.response.SumSelectResponse;
import com.dralatro.module.pay.paymethod.response.WeiXinNewResponse;
import com.dralatro.module.pay.paymethod.response.WeiXinResponse;
import com.dralatro.module.yueball.yuedetail.YueBallDetailResponse;
import com.dralatro.module.yueball.yuemain.YueBallMainResponse;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.LogUtils;
import com.dralatro.utils.MobclickAgentUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so every method depends only on its arguments, App.Quickly and the shared
 * Volley queue. Two calls made in a row are independent, and their responses may come back in
 * either order.
 */
public class RequestSender {

    /**
     * Asks for the unread group-chat count of one team. The team goes as a teamId parameter rather
     * than in the path. The raw NewRequest is returned so a screen can cancel it when it closes.
     */
    public static NewRequest<DataWrapper> getTeamChatCount(Context context, int teamId, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        String api = "apis/chat/group/unread/count";
        NewRequest request = NewRequest.getRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Returns a group-chat page URL instead of queuing anything. The host is fixed here, while the
     * later page builders take theirs from VolleyUtil.embed_web_server.
     */
    public static String getTeamChat(Context context, int teamId) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        // The common parameters are merged in after teamId, so a common entry with the same key
        // would replace the team id put above.
        params.putAll(RequestAtomParam.getInstance(context).get());
        String uri = "http://203.0.113.10:80/free_kicker/web/chat/groupchat?"
                + NewRequest.encodeParameters(params);
        Log.v("NewRequest", uri);
        return uri;
    }

    /**
     * Requests the launch slogan for a screen of the given width and height, each sent as a
     * decimal string.
     */
    public static NewRequest<WrapperSlogan> getSlogan(Context context, int width, int height, CommonResponseListener<WrapperSlogan> responseListener) {
        Map<String, String> maps = new HashMap<>();
        maps.put("width", String.valueOf(width));
        maps.put("height", String.valueOf(height));

        String api = "app/launch/slogan";
        NewRequest request = NewRequest.getRequest(context, api, responseListener, WrapperSlogan.class, maps);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Loads the team home index for one team id.
     */
    public static NewRequest<WrappersHome> newHome(Context context, int teamId, CommonResponseListener<WrappersHome> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        String api = "apis/team/index";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersHome.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Pages through published matches. start is the offset and count the page size, and both are
     * always sent.
     */
    public static NewRequest<WrappersPublishMatch> selectPublishMatch(Context context, int start, int count, CommonResponseListener<WrappersPublishMatch> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        String api = "apis/matches/getlist";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersPublishMatch.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Posts the caller's phone list to discover teams. count is sent only when positive, so 0 or a
     * negative value leaves the page size to the server, while start is always included.
     */
    public static NewRequest<WrappersFindTeam> listTeams(Context context, String phoneList, int start,
                                                         int count, CommonResponseListener<WrappersFindTeam> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneList", phoneList);
        params.put("start", String.valueOf(start));
        if (count > 0) params.put("count", String.valueOf(count));
        String api = "apis/discover/discoverTeam";
        NewRequest request = NewRequest.postRequest(context, api, listener, WrappersFindTeam.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Follows the same parameter rules as listTeams for user discovery. For example, start 0 and
     * count 0 send only phoneList and start=0.
     */
    public static NewRequest<WrappersFindUser> listUsers(Context context, String phoneList, int start,
                                                         int count, CommonResponseListener<WrappersFindUser> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneList", phoneList);
        params.put("start", String.valueOf(start));
        if (count > 0) params.put("count", String.valueOf(count));
        String api = "apis/discover/discoverUser";
        NewRequest request = NewRequest.postRequest(context, api, listener, WrappersFindUser.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Lists championships. userId is sent only when above zero, and isLogout forces
     * login_user_id=0. Example: userId 0, start 20, count 10 and isLogout true send start=20,
     * count=10 and login_user_id=0, with no userId.
     */
    public static NewRequest<WrappersChampionship> listLeague(Context context, int userId, int start,
                                                              int count, boolean isLogout, CommonResponseListener<WrappersChampionship> listener) {
        Map<String, String> params = new HashMap<>();
        if (userId > 0) params.put("userId", String.valueOf(userId));
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        if (isLogout) params.put("login_user_id", String.valueOf(0));
        String api = "apis/championship/getChampionships";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersChampionship.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Searches teams by keyword, phone list or both, with userId and both coordinates fixed at
     * zero. An empty keyword or phoneList is left out. When App.Quickly.isLogin is false,
     * login_user_id=0 is added. The request uses the postRequest overload that takes an extra null
     * argument.
     */
    public static NewRequest<WrappersSearchTeamInfo> searchTeamByPhone(Context context, String keyword,String phoneList,
                                                                      int start, int count, CommonResponseListener<WrappersSearchTeamInfo> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(0));
        params.put("longtitude", String.valueOf(0.0));
        params.put("latitude", String.valueOf(0.0));
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        if(!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        if(!TextUtils.isEmpty(phoneList))
            params.put("phoneList", phoneList);
        if (!App.Quickly.isLogin(context)) params.put("login_user_id", String.valueOf(0));
        Log.i("list_phone","phoneList:"+phoneList);
        String api = "apis/search/team";
        NewRequest request = NewRequest.postRequest(context, api, listener,WrappersSearchTeamInfo.class, params, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Keyword search over all users, built with getRequest. It follows the same optional-keyword
     * and signed-out rules as searchTeamByPhone but sends no coordinates.
     */
    public static NewRequest<WrappersUsers> searchUsers(Context context, String keyword, int start,
                                                        int count, CommonResponseListener<WrappersUsers> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(0));
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        if(!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        if (!App.Quickly.isLogin(context)) params.put("login_user_id", String.valueOf(0));

        String api = "apis/search/allUser";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersUsers.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Phone-list user search, posted to a different path from searchUsers with zero coordinates.
     * If phoneList is empty, only the paging fields, userId and the sign-in marker remain.
     */
    public static NewRequest<WrappersUsers> searchUsersByPhone(Context context, String phoneList, int start,
                                                        int count, CommonResponseListener<WrappersUsers> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(0));
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        params.put("longtitude", String.valueOf(0.0));
        params.put("latitude", String.valueOf(0.0));
        if(!TextUtils.isEmpty(phoneList))
            params.put("phoneList", phoneList);
        if (!App.Quickly.isLogin(context)) params.put("login_user_id", String.valueOf(0));

        String api = "apis/search/user";
        NewRequest request = NewRequest.postRequest(context, api, listener, WrappersUsers.class, params, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Loads the matches of one championship and returns nothing, so the caller can't cancel it.
     * Signed-out state is detected here by App.Quickly.getUserId() returning -1, not by isLogin.
     */
    public static void detailLeague(Context context, int leagueId, CommonResponseListener<WrappersMatch> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("championshipId", String.valueOf(leagueId));
        if (App.Quickly.getUserId() == -1) params.put("login_user_id", String.valueOf(0));
        String api = "apis/championship/getMatches";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersMatch.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
    }

    /**
     * Lists a team's matches with the team id in the path, and history is sent as the text true or
     * false. A value of -1 for start or count omits that parameter. For example, (teamId 7,
     * history true, start -1, count 20) sends history=true and count=20 to the path for team 7.
     */
    public static NewRequest<WrappersMatch> listMatch(Context context, int teamId, boolean history, int start, int count, CommonResponseListener<WrappersMatch> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("history", String.valueOf(history));
        if (start != -1) params.put("start", String.valueOf(start));
        if (count != -1) params.put("count", String.valueOf(count));

        String api = "api/v1/teams/" + teamId + "/matches";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersMatch.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Posts a new match for team A. The opponent and the pitch may each be given by id, by name or
     * both. A negative id is left out, and a name is left out when it is empty or equals the
     * placeholder label [待定]. Time, description, match type, colour and deposit are always sent.
     */
    public static NewRequest<DataWrapper> createMatch(Context context, String cashDeposit, int teamAId, int teamBId, String teamBName, int pitchId, String pitchName, String dateTime, String desc,
                                                      int matchType, String teamAColor, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamAId", String.valueOf(teamAId));
        params.put("cashDeposit", cashDeposit);
        if (teamBId >= 0) params.put("teamBId", String.valueOf(teamBId));
        if (!TextUtils.isEmpty(teamBName) && !"[待定]".equals(teamBName)) {
            params.put("teamBName", teamBName);
        }
        if (pitchId >= 0) params.put("pitchId", String.valueOf(pitchId));
        if (!TextUtils.isEmpty(pitchName) && !"[待定]".equals(pitchName)) {
            params.put("pitchName", pitchName);
        }
        params.put("time", dateTime);
        params.put("desc", desc);
        params.put("matchType", String.valueOf(matchType));
        params.put("teamAColor", teamAColor);

        String api = "apis/matches/warmUp";
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);

        // With Volley's DefaultRetryPolicy these values mean a 9000 ms timeout, zero retries and a
        // backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(9000, 0, 1f));
        return request;
    }

    /**
     * Posts to the same path as createMatch with the same opponent and pitch rules, plus three
     * optional fields. promise is sent as title, the trimmed member as upperLimitOfMember and date
     * as deadline, each only when non-empty.
     */
    public static NewRequest<DataWrapper> createMatchAddParams(Context context, int teamAId, int teamBId, String teamBName, int pitchId, String pitchName, String dateTime, String desc,
                                                      int matchType, String teamAColor, String promise, String date, String member, String cashDeposit, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamAId", String.valueOf(teamAId));
        if (teamBId >= 0) params.put("teamBId", String.valueOf(teamBId));
        if (!TextUtils.isEmpty(teamBName) && !"[待定]".equals(teamBName)) {
            params.put("teamBName", teamBName);
        }
        if (pitchId >= 0) params.put("pitchId", String.valueOf(pitchId));
        if (!TextUtils.isEmpty(pitchName) && !"[待定]".equals(pitchName)) {
            params.put("pitchName", pitchName);
        }
        params.put("time", dateTime);
        params.put("desc", desc);
        params.put("matchType", String.valueOf(matchType));
        params.put("teamAColor", teamAColor);
        params.put("cashDeposit", cashDeposit);
        if(!TextUtils.isEmpty(promise))
            params.put("title",promise);
        if(!TextUtils.isEmpty(member))
            params.put("upperLimitOfMember",member.trim());
        if(!TextUtils.isEmpty(date))
            params.put("deadline",date);
        String api = "apis/matches/warmUp";
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);

        // Uses the same 9000 ms timeout, zero-retry policy as createMatch.
        request.setRetryPolicy(new DefaultRetryPolicy(9000, 0, 1f));
        return request;
    }

    /**
     * Updates an existing match with the match id in the path. It passes an empty string ahead of
     * the map to putRequest, like updateMatch. title, deadline and upperLimitOfMember follow the
     * non-empty rules of createMatchAddParams, and promise is trimmed here as well.
     */
    public static NewRequest<DataWrapper> updateMatchAddParams(Context context, int matchId, int teamBId, String teamBName, int pitchId, String pitchName, String dateTime,String teamAColor, String desc,
                                                               int matchType, String promise, String date, String member, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        if (teamBId >= 0) params.put("teamBId", String.valueOf(teamBId));
        if (pitchId >= 0) params.put("pitchId", String.valueOf(pitchId));
        params.put("time", dateTime);
        if (!TextUtils.isEmpty(teamBName) && !"待定".equals(teamBName)) {
            params.put("teamBName", teamBName);
        }
        if (!TextUtils.isEmpty(pitchName) && !"待定".equals(pitchName)) {
            params.put("pitchName", pitchName);
        }
        params.put("desc", desc);
        if(!TextUtils.isEmpty(teamAColor)) {
            params.put("teamAColor", teamAColor);
        }
        if(!TextUtils.isEmpty(member))
            params.put("upperLimitOfMember",member.trim());
        if(!TextUtils.isEmpty(date))
            params.put("deadline",date);
        if(!TextUtils.isEmpty(promise))
            params.put("title",promise.trim());

        params.put("teamBName", teamBName);
        params.put("pitchName", pitchName);
        params.put("desc", desc);
        params.put("matchType", String.valueOf(matchType));

        String api = "apis/matches/" + matchId;
        NewRequest request = NewRequest.putRequest(context, api, listener, DataWrapper.class, "", params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Signs a user up for a match at matches/{matchId}/users/{userId}. pendingMatch and
     * unSignUpMatch use the same path, so only the builder tells the three calls apart:
     * postRequest, putRequest or deleteRequest. An analytics event is recorded through
     * MobclickAgentUtil before the request is built.
     */
    public static NewRequest<DataWrapper> signUpMatch(Context context, int matchId, int userId, int teamId, CommonResponseListener<DataWrapper> listener) {
        MobclickAgentUtil.onEvent("1326");
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));

        String api = "apis/matches/" + matchId + "/users/" + userId;
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Put call on the same user path as signUpMatch, built with the putRequest overload that takes
     * a trailing null. It records the same event id as signUpMatch.
     */
    public static NewRequest<DataWrapper> pendingMatch(Context context, int matchId, int userId, int teamId, CommonResponseListener<DataWrapper> listener) {
        MobclickAgentUtil.onEvent("1326");
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));

        String api = "apis/matches/" + matchId + "/users/" + userId;
        NewRequest request = NewRequest.putRequest(context, api, listener, DataWrapper.class, params, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Delete call on the same user path, carrying the team id and the caller's reason text as
     * parameters.
     */
    public static NewRequest<DataWrapper> unSignUpMatch(Context context, String reason, int matchId, int userId, int teamId, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("reason", reason);

        String api = "apis/matches/" + matchId + "/users/" + userId;
        NewRequest request = NewRequest.deleteRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Marks attendance on matches/{matchId}/attend/{userId}, or removes it when cancel is true.
     * matchId and userId are also sent as parameters, and the same map is passed in both map slots
     * of putRequest.
     */
    public static NewRequest<DataWrapper> signInMatch(Context context, final int matchId, final int userId, final boolean cancel, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", String.valueOf(matchId));
        params.put("userId", String.valueOf(userId));
        params.put("cancel", String.valueOf(cancel));

        String api = "apis/matches/" + matchId + "/attend/" + userId;
        NewRequest request = NewRequest.putRequest(context, api, listener, DataWrapper.class, params, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Fetches one match by id with a null parameter map.
     */
    public static NewRequest<WrapperMatch> detailMatch(Context context, int matchId, CommonResponseListener<WrapperMatch> listener) {
        String api = "apis/matches/" + matchId;
        NewRequest request = NewRequest.getRequest(context, api, listener, WrapperMatch.class, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Puts both scores as the caller's strings, without parsing or checking them.
     */
    public static NewRequest<DataWrapper> updateScore(Context context, int matchId, String aScore, String bScore, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("aScore", aScore);
        params.put("bScore", bScore);

        String api = "apis/matches/" + matchId + "/score";
        NewRequest request = NewRequest.putRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Sends the whole event list, converted to JSON by StringHelper.JsonHelper, as the body
     * argument, with the two scores as parameters. Events and score always go out together in one
     * call.
     */
    public static NewRequest<DataWrapper> updateEvents(Context context, int matchId, int aScore, int bScore, List<ModelMatchEvent> events, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("aScore", String.valueOf(aScore));
        params.put("bScore", String.valueOf(bScore));

        String api = "apis/matches/" + matchId + "/events";
        NewRequest request = NewRequest.putRequest(context, api, listener, DataWrapper.class, StringHelper.JsonHelper.toJson(events), params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Reads back the events of one match from the same path that updateEvents writes to, using an
     * empty parameter map.
     */
    public static NewRequest<WrappersMatchEvent> listMatchEvents(Context context, int matchId, CommonResponseListener<WrappersMatchEvent> listener) {
        Map<String, String> params = new HashMap<>();

        String api = "apis/matches/" + matchId + "/events";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersMatchEvent.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Updates a match like updateMatchAddParams but without title, deadline or member limit.
     * teamAColor is sent only when non-empty, and team A's id is never sent because the match id
     * in the path identifies the match.
     */
    public static NewRequest<DataWrapper> updateMatch(Context context, int matchId, int teamBId, String teamBName,
                                                      int pitchId, String pitchName, String dateTime, String teamAColor, String desc,
                                                      int matchType, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        if (teamBId >= 0) params.put("teamBId", String.valueOf(teamBId));
        if (pitchId >= 0) params.put("pitchId", String.valueOf(pitchId));
        params.put("time", dateTime);
        if (!TextUtils.isEmpty(teamBName) && !"[待定]".equals(teamBName)) {
            params.put("teamBName", teamBName);
        }
        if (!TextUtils.isEmpty(pitchName) && !"[待定]".equals(pitchName)) {
            params.put("pitchName", pitchName);
        }
        params.put("desc", desc);
        if(!TextUtils.isEmpty(teamAColor)) {
            params.put("teamAColor", teamAColor);
        }

        String api = "apis/matches/" + matchId;
        params.put("teamBName", teamBName);
        params.put("pitchName", pitchName);
        params.put("desc", desc);
        params.put("matchType", String.valueOf(matchType));
        NewRequest request = NewRequest.putRequest(context, api, listener, DataWrapper.class, "", params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Deletes a match, sending teamId and userId as parameters next to the match id in the path.
     */
    public static NewRequest<DataWrapper> delMatch(Context context, int matchId, int teamId, int userId,
                                                   CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("userId", String.valueOf(userId));

        String api = "apis/matches/" + matchId;
        NewRequest request = NewRequest.deleteRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Follows a championship, with its id both in the path and as championshipId. The undo call,
     * unFavoriteLeague, uses a different path segment, so the two paths have to be changed
     * separately.
     */
    public static NewRequest<DataWrapper> favoriteLeague(Context context, int leagueId,
                                                         CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("championshipId", String.valueOf(leagueId));
        String api = "apis/championship/championFollow/" + leagueId;
        NewRequest request = NewRequest.putRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Delete counterpart of favoriteLeague on the cancelFollow path, with the same two placements
     * of the id.
     */
    public static NewRequest<DataWrapper> unFavoriteLeague(Context context, int leagueId,
                                                           CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("championshipId", String.valueOf(leagueId));
        String api = "apis/championship/cancelFollow/" + leagueId;
        NewRequest request = NewRequest.deleteRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Lists the championships followed by userId, parsed into the same WrappersChampionship type
     * that listLeague uses.
     */
    public static NewRequest<WrappersChampionship> listFavoriteLeague(Context context, int userId,
                                                                      CommonResponseListener<WrappersChampionship> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        String api = "apis/championship/championFollows";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersChampionship.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Lists favourite pitches with a null map, so no user id is passed by this method.
     */
    public static NewRequest<WrappersPitch> listPitchFavorite(Context context,
                                                              CommonResponseListener<WrappersPitch> listener) {
        String api = "apis/user/favoritePitches";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersPitch.class, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Adds a pitch favourite with an empty, non-null map. delPitchFavorite uses the same path and
     * passes null instead.
     */
    public static NewRequest<DataWrapper> addPitchFavorite(Context context, String pitchId,
                                                           CommonResponseListener<DataWrapper> listener) {
        String api = "apis/user/favoritePitches/" + pitchId;
        NewRequest request = NewRequest.putRequest(context, api, listener,
                DataWrapper.class, new HashMap<String, String>());
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    public static NewRequest<DataWrapper> delPitchFavorite(Context context, String pitchId,
                                                           CommonResponseListener<DataWrapper> listener) {
        String api = "apis/user/favoritePitches/" + pitchId;
        NewRequest request = NewRequest.deleteRequest(context, api, listener,
                DataWrapper.class, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Full pitch search. A value of -1 for start or count omits paging, while lon and lat are
     * always sent. login_user_id=0 is added when App.Quickly.getUserId() is -1.
     */
    public static NewRequest<WrappersPitch> searchPitch(Context context, String keyword, double longitude, double latitude,
                                                        int start, int count, CommonResponseListener<WrappersPitch> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        if (start != -1) params.put("start", String.valueOf(start));
        if (count != -1) params.put("count", String.valueOf(count));
        params.put("lon", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));

        if (App.Quickly.getUserId() == -1) params.put("login_user_id", String.valueOf(0));
        String api = "apis/search/pitch";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersPitch.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Searches without a location by passing 0.0 for both coordinates. Unlike the full overload,
     * it returns nothing.
     */
    public static void searchPitch(Context context, String keyword, int start, int count, CommonResponseListener<WrappersPitch> listener) {
        searchPitch(context, keyword, 0.0, 0.0, start, count, listener);
    }

    /**
     * Searches with neither location nor paging. The chain goes from here to (keyword, -1, -1) and
     * then to (keyword, 0.0, 0.0, -1, -1), so the request carries only keyword, lon=0.0, lat=0.0
     * and, when signed out, login_user_id=0.
     */
    public static void searchPitch(Context context, String keyword, CommonResponseListener<WrappersPitch> listener) {
        searchPitch(context, keyword, -1, -1, listener);
    }

    /**
     * Loads one pitch with its id in the path. The only parameter it can add is login_user_id=0
     * for a signed-out user.
     */
    public static NewRequest<WrapperPitch> detailPitch(Context context, String pitchId, CommonResponseListener<WrapperPitch> listener) {
        Map<String, String> params = new HashMap<>();
        if (App.Quickly.getUserId() == -1) params.put("login_user_id", String.valueOf(0));

        String api = "api/v1/pitches/" + pitchId;
        NewRequest request = NewRequest.getRequest(context, api, listener, WrapperPitch.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Generic member operation on manageTeamMember, where operationType and state choose the
     * action and message travels as addition. inviteTeam, setTeamAdmin and netLeaveTeam post to
     * this same path with fixed codes.
     */
    public static NewRequest<DataWrapper> manageTeamMember(Context context, int teamId, int userId,
                                                           String message, int memberId, int operationType, int state,
                                                           CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("userId", String.valueOf(userId));
        params.put("memberId", String.valueOf(memberId));
        params.put("state", String.valueOf(state));
        params.put("operationType", String.valueOf(operationType));

        params.put("addition", message);
        String api = "apis/team/manageTeamMember";
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Invitation preset of manageTeamMember. memberId fills both userId and memberId, state 2 and
     * operationType 0 are fixed, and message goes as addition.
     */
    public static NewRequest<DataWrapper> inviteTeam(Context context, int teamId, int memberId,
                                                     String message, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("userId", String.valueOf(memberId));
        params.put("memberId", String.valueOf(memberId));
        params.put("state", String.valueOf(2));
        params.put("operationType", String.valueOf(0));

        params.put("addition", message);
        String api = "apis/team/manageTeamMember";
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Searches all teams by keyword. start is built by string concatenation and no count is sent,
     * so the page size is up to the server.
     */
    public static NewRequest<WrappersSearchTeamInfo> searchTeam(Context context, int start, String keyword,
                                 CommonResponseListener<WrappersSearchTeamInfo> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("start", "" + start);
        String api = "apis/search/allTeam";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersSearchTeamInfo.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Lists the teams for userId, parsed as WrappersTeamMembers.
     */
    public static NewRequest<WrappersTeamMembers> listTeam(Context context, int userId, CommonResponseListener<WrappersTeamMembers> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        String api = "apis/team/getMineTeam";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersTeamMembers.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Sets the home team by putting an empty map to a path that ends in the team id.
     */
    public static NewRequest<DataWrapper> updateMainTeam(Context context, String teamId,
                                                         CommonResponseListener<DataWrapper> listener) {
        String api = "api/v1/user/home_team/" + teamId;
        NewRequest request = NewRequest.putRequest(context, api, listener,
                DataWrapper.class, new HashMap<String, String>());
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Loads full team info. year is sent only when non-empty, and login_user_id=0 only when
     * getUserId() returns -1.
     */
    public static NewRequest<WrapperTeamAllInfo> detailTeam(Context context, int teamId, String year,
                                                            CommonResponseListener<WrapperTeamAllInfo> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        if (App.Quickly.getUserId() == -1) params.put("login_user_id", String.valueOf(0));
        if (!TextUtils.isEmpty(year)) params.put("year", year);

        String api = "apis/team/getTeamInfoById";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrapperTeamAllInfo.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Same invitation as the five-argument inviteTeam, but without the addition message and
     * without returning the request.
     */
    public static void inviteTeam(Context context, int teamId, int memberId,
                                  CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("userId", String.valueOf(memberId));
        params.put("memberId", String.valueOf(memberId));
        params.put("state", String.valueOf(2));
        params.put("operationType", String.valueOf(0));

        String api = "apis/team/manageTeamMember";
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
    }

    /**
     * Posts an admin change to manageTeamMember. Unlike the invitation it sends type instead of
     * state, and the caller chooses operationType.
     */
    public static NewRequest<DataWrapper> setTeamAdmin(Context context, int userId, int teamId,
                                                       int memberId, int operationType,
                                                       CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("userId", String.valueOf(userId));
        params.put("memberId", String.valueOf(memberId));
        //type=2 设为管理员。
        params.put("type", "2");
        params.put("operationType", String.valueOf(operationType));
        String api = "apis/team/manageTeamMember";
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Lists a team's fund records with the team in the path. A value of -1 for start or count
     * leaves that parameter out.
     */
    public static NewRequest<WrappersFund> listTeamFund(Context context, int teamId, int start, int count,
            CommonResponseListener<WrappersFund> listener) {
        Map<String, String> params = new HashMap<>();
        if (start != -1) params.put("start", String.valueOf(start));
        if (count != -1) params.put("count", String.valueOf(count));

        String api = "api/v1/teams/" + teamId + "/funds";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersFund.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    //查看个人收支情况
    public static NewRequest<WrappersFundMy> listTeamFundMy(Context context,  int start,
                                                            int count, CommonResponseListener<WrappersFundMy> listener) {
        // Same -1 paging rule as listTeamFund, but the path carries no team or user id.
        Map<String, String> params = new HashMap<>();
        if (start != -1) params.put("start", String.valueOf(start));
        if (count != -1) params.put("count", String.valueOf(count));

        String api = "api/v1/user/fees";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersFundMy.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Fetches one fund record, addressed by team and fund ids in the path.
     */
    public static NewRequest<WrapperFundDetail> detailTeamFund(Context context, int teamId, int fundId,
                                                         CommonResponseListener<WrapperFundDetail> listener) {
        Map<String, String> params = new HashMap<>();

        String api = "api/v1/teams/" + teamId + "/funds/" + fundId;
        NewRequest request = NewRequest.getRequest(context, api, listener, WrapperFundDetail.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Posts a fund entry. The ModelFee list is converted to JSON as the body argument, and type,
     * description, amount and date go as parameters. amount is passed through as the caller's
     * string.
     */
    public static NewRequest<DataWrapper> addTeamFund(Context context, int teamId, int type, String description,
                                                String amount, String dateTime, List<ModelFee> fees, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("description", description);
        params.put("amount", amount);
        params.put("date", dateTime);

        String api = "api/v1/teams/" + teamId + "/funds";
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class,
                StringHelper.JsonHelper.toJson(fees), params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Expense variant that sends no fee list. teamId appears in both the path and the parameters.
     * matchId is attached only when above zero, so 0 or -1 records an expense with no match.
     */
    public static NewRequest<DataWrapper> addTeamFundExpend(Context context, int teamId, int matchId, int type, String description,
                                                      String amount, String dateTime, CommonResponseListener<DataWrapper> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("description", description);
        params.put("amount", amount);
        params.put("date", dateTime);

        params.put("teamId", String.valueOf(teamId));
        if (matchId > 0) params.put("matchId", String.valueOf(matchId));

        String api = "api/v1/teams/" + teamId + "/funds";
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Posts fees for an existing fund to its fees sub-path. description is dropped when empty,
     * amount and date are always sent, and the fee list goes as JSON in the body slot.
     */
    public static NewRequest<DataWrapper> addTeamFundPayee(Context context, int teamId, int fundId, String description,
                                                     String amount, String dateTime, List<ModelFee> fees, CommonResponseListener<DataWrapper> listener) {
        String api = "api/v1/teams/" + teamId + "/funds/" + fundId + "/fees";
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(description)) params.put("description", description);
        params.put("amount", amount);
        params.put("date", dateTime);

        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class,
                StringHelper.JsonHelper.toJson(fees), params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Deletes one fee. sureExpend addresses the same fee path with putRequest and an empty map, so
     * the request builder alone separates the two calls.
     */
    public static NewRequest<DataWrapper> deleteUnDone(Context context, int teamId, int fundId, int feeId,
                                                 CommonResponseListener<DataWrapper> listener) {
        String api = "api/v1/teams/" + teamId + "/funds/" + fundId + "/fees/" + feeId;
        NewRequest request = NewRequest.deleteRequest(context, api, listener, DataWrapper.class, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Put call on the fee path shared with deleteUnDone, using an empty parameter map.
     */
    public static NewRequest<DataWrapper> sureExpend(Context context, int teamId, int fundId, int feeId,
                                                 CommonResponseListener<DataWrapper> listener) {
        String api = "api/v1/teams/" + teamId + "/funds/" + fundId + "/fees/" + feeId;
        NewRequest request = NewRequest.putRequest(context, api, listener, DataWrapper.class, new HashMap<String, String>());
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Deletes a whole fund record by team and fund id, with a null map.
     */
    public static NewRequest<DataWrapper> deleteFund(Context context, int teamId, int fundId,
                                                     CommonResponseListener<DataWrapper> listener) {
        String api = "api/v1/teams/" + teamId + "/funds/" + fundId;
        NewRequest request = NewRequest.deleteRequest(context, api, listener, DataWrapper.class, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Loads a user profile with the user id in the path. year is checked only for null, whereas
     * detailTeam uses TextUtils.isEmpty.
     */
    public static NewRequest<WrapperAdvanceUser> detailUser(Context context, final int userId, String year,
                                                            CommonResponseListener<WrapperAdvanceUser> listener) {
        Map<String, String> params = new HashMap<>();
        if (App.Quickly.getUserId() == -1) params.put("login_user_id", String.valueOf(0));
        if (year != null) params.put("year", year);

        String api = "api/v1/users/" + userId;
        NewRequest request = NewRequest.getRequest(context, api, listener, WrapperAdvanceUser.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Puts the caller's map unchanged to the user path. Nothing is added here, and null fills
     * putRequest's second map slot.
     */
    public static NewRequest<DataWrapper> updateUser(Context context, final int userId,
                                                     Map<String, String> params,
                                                     CommonResponseListener<DataWrapper> listener) {
        String api = "apis/user/" + userId;
        NewRequest request = NewRequest.putRequest(context, api, listener, DataWrapper.class, params, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Like listMatch, but the user goes as a userId parameter on a fixed path instead of a team id
     * in the path. The same -1 omission rule applies to start and count.
     */
    public static NewRequest<WrappersMatch> listUserMatch(Context context, int userId, boolean history, int start, int count, CommonResponseListener<WrappersMatch> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("history", String.valueOf(history));
        if (start != -1) params.put("start", String.valueOf(start));
        if (count != -1) params.put("count", String.valueOf(count));
        params.put("userId", String.valueOf(userId));

        String api = "api/v1/user/matches";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersMatch.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Sends the launch call and adds lastLaunchTime only for a follow-up sync. Two conditions must
     * both hold: AreaUtil.count must be above zero, and the maxtime entry in the mytime
     * preferences must differ from its default "0". On a first launch, or with no saved time, the
     * request carries no parameters.
     */
    public static NewRequest<WrapperLaunchData> launch(Context context, CommonResponseListener<WrapperLaunchData> listener) {
        Map<String, String> params = new HashMap<>();
        SharedPreferences pref=context.getSharedPreferences("mytime", Context.MODE_PRIVATE);
        if (AreaUtil.count(context) > 0L) {//数据库
            String maxTime = pref.getString("maxtime", "0");
            if(!maxTime.equals("0")){
                params.put("lastLaunchTime", maxTime);
                // The saved text is parsed as epoch milliseconds only for this log line. A value
                // that isn't a valid long makes Long.parseLong throw here, after lastLaunchTime
                // has already been put.
                L.v("lastLaunchTime:-)"+ DateUtil.yyyy_MM_dd_HHmmss.format(new Date(Long.parseLong(maxTime))));
            }
        }
        NewRequest request = NewRequest.getRequest(context, "account/launch", listener, WrapperLaunchData.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Pages through all tweets, sending refreshCount as count and start as the offset.
     */
    public static NewRequest<WrappersAdvanceTweets> netGetSqListData(Context context, int refreshCount, int start, final CommonResponseListener<WrappersAdvanceTweets> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(refreshCount));

        String api = "apis/tweet/getAll";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersAdvanceTweets.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Loads a team's tweets with teamId both in the path and as a parameter. teamId is a string
     * and is concatenated unchanged.
     */
    public static NewRequest<WrappersTweets> netGetPhotosOfTeam(Context context, int refreshCount, int start, String teamId, final CommonResponseListener<WrappersTweets> listener) {
        //        /apis/tweet/teams/Team_id
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(refreshCount));
        params.put("teamId", teamId);

        String api = "apis/tweet/teams/" + teamId;
        NewRequest request = NewRequest.getRequest(context, api, listener, WrappersTweets.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Attendance statistics for one team and year, with the user sent as login_user_id. The
     * argument order here is teamId, year, userId, while netGetPlayerDataRecord takes teamId,
     * userId, year, so check call sites when changing either.
     */
    public static NewRequest<WrapperPlayerDataAttendance> netGetPlayerDataAttendance(Context context, int teamId, int year, int userId, final CommonResponseListener<WrapperPlayerDataAttendance> listener) {
        //        /apis/team/getUserAttendsByTeamId?teamId=TeamID&login_user_id=UserID
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("year", String.valueOf(year));
        params.put("login_user_id", String.valueOf(userId));

        String api = "apis/team/getUserAttendsByTeamId";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrapperPlayerDataAttendance.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Same team, user and year parameters as the attendance call, but with the user before the
     * year in the argument list.
     */
    public static NewRequest<WrapperPlayerDataRecord> netGetPlayerDataRecord(Context context, int teamId, int userId, int year, final CommonResponseListener<WrapperPlayerDataRecord> listener) {
        //        /apis/team/getUserGainsByTeamId?teamId=TeamID&login_user_id=UserID
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("login_user_id", String.valueOf(userId));
        params.put("year", String.valueOf(year));

        String api = "apis/team/getUserGainsByTeamId";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrapperPlayerDataRecord.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Card statistics, taking its arguments in the teamId, year, userId order of the attendance
     * call.
     */
    public static NewRequest<WrapperPlayerDataPunishment> netGetPlayerDataPunishment(Context context, int teamId, int year, int userId, final CommonResponseListener<WrapperPlayerDataPunishment> listener) {
        //        /apis/team/getUserCardsByTeamId?teamId=TeamID&login_user_id=UserID
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("login_user_id", String.valueOf(userId));
        params.put("year", String.valueOf(year));

        String api = "apis/team/getUserCardsByTeamId";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrapperPlayerDataPunishment.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Team-wide liveness for a year, with no user parameter.
     */
    public static NewRequest<WrapperPlayerDataActive> netGetPlayerDataActive(Context context, int teamId, int year, final CommonResponseListener<WrapperPlayerDataActive> listener) {
        //        /apis/team/getLivenessByTeamId?teamId=Team_id
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("year", String.valueOf(year));

        String api = "apis/team/getLivenessByTeamId";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrapperPlayerDataActive.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Sets a player's shirt number. The acting user goes as login_user_id and the player under the
     * key usersId. The response is kept as a raw String.
     */
    public static NewRequest<String> netSetJerseyNumber(Context context, int loginUserId, int userId, int teamId, int number, final CommonResponseListener<String> listener) {
        //        /apis/team/setJerseyNumber login_user_id Yes usersId Yes Team_id Yes jerseyNumber 设置和更改球员的队服号。
        Map<String, String> params = new HashMap<>();
        params.put("login_user_id", String.valueOf(loginUserId));
        params.put("usersId", String.valueOf(userId));
        params.put("teamId", String.valueOf(teamId));
        params.put("jerseyNumber", String.valueOf(number));

        String api = "apis/team/setJerseyNumber";
        NewRequest request = NewRequest.postRequest(context, api, listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Deletes one tweet, sending the photo id under tweetsId. The response is a raw String.
     */
    public static NewRequest<String> netDeletePhoto(Context context, int Photoid, int logindUserId, final CommonResponseListener<String> listener) {
        //        /apis/tweet/deleteTweetsById login_user_id tweetsId  删除某条动态
        Map<String, String> params = new HashMap<>();
        params.put("login_user_id", String.valueOf(logindUserId));
        params.put("tweetsId", String.valueOf(Photoid));

        String api = "apis/tweet/deleteTweetsById";
        NewRequest request = NewRequest.postRequest(context, api, listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Dissolves a team, posting the acting user and team id and parsing the reply as BaseResponse.
     */
    public static NewRequest<BaseResponse> netDeleteTeam(Context context, int loginUserId, int teamId, final CommonResponseListener<BaseResponse> listener) {
        //        /apis/team/dissolveTheTeam login_user_id teamId  //使一个球队解散
        Map<String, String> params = new HashMap<>();
        params.put("login_user_id", String.valueOf(loginUserId));
        params.put("teamId", String.valueOf(teamId));

        String api = "apis/team/dissolveTheTeam";
        NewRequest request = NewRequest.postRequest(context,
                api, listener, BaseResponse.class, params);

        VolleyUtil.getRequestQueue(context).add(request);

        return request;
    }

    //退出球队
    public static NewRequest<BaseResponse> netLeaveTeam(Context context, int loginUserId, int teamId, final CommonResponseListener<BaseResponse> listener) {
        //        /apis/team/manageTeamMember login_user_id teamId memberId operationType=10
        Map<String, String> params = new HashMap<>();
        // The caller's own id fills both login_user_id and memberId, so this call removes the
        // acting user from the team.
        params.put("login_user_id", String.valueOf(loginUserId));
        params.put("teamId", String.valueOf(teamId));
        params.put("memberId", String.valueOf(loginUserId));
        params.put("operationType", String.valueOf(10));

        String api = "apis/team/manageTeamMember";
        NewRequest request = NewRequest.postRequest(context,
                api, listener, BaseResponse.class, params);

        VolleyUtil.getRequestQueue(context).add(request);

        return request;
    }

    /**
     * Submits a user-proposed pitch. Each text field is sent only when non-null, and areaName is
     * also skipped when empty. Several keys differ from the argument names: address goes as
     * location, charge as telphone and feature as des.
     */
    public static NewRequest<String> upLoadPitch(Context context, int loginUserId, String name, String address, String charge, String price, String feature, String uploaderTel, String uploaderSeat, String areaName, final CommonResponseListener<String> listener) {
//        Parameter Required  Description
//        login_user_id   Yes
//        name    Yes 开辟人提交的球场名称
//        location    Yes 开辟人提交的球场地址
//        telphone    Yes 开辟人提供的场地费
//        price   Yes 开辟人提供的收费标准
//        des Yes 开辟人提交的详细介绍
//        uploaderSeat    Yes 上传者的位置
//        uploaderTel Yes 上传人电话

        Map<String, String> params = new HashMap<>();
        params.put("login_user_id", String.valueOf(loginUserId));
        if(name!=null)
            params.put("name", name);
        if(address!=null)
            params.put("location", address);
        if(charge!=null)
            params.put("telphone", charge);
        if(price!=null)
            params.put("price", price);
        if(feature!=null)
            params.put("des", feature);
        if(uploaderTel!=null)
            params.put("uploaderTel", uploaderTel);
        if(uploaderSeat!=null)
            params.put("uploaderSeat", uploaderSeat);
        if(!TextUtils.isEmpty(areaName))
            params.put("areaName", areaName);

        String api = "api/v1/pitches/uploadPitch";
        NewRequest request = NewRequest.postRequest(context, api, listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Posts a check-in for the given user. netGetCheckState reads the state back from a sibling
     * path.
     */
    public static NewRequest<String> netCheckIn(Context context, int loginUserId, final CommonResponseListener<String> listener) {
//        /apis/user/userClock login_user_id

        Map<String, String> params = new HashMap<>();
        params.put("login_user_id", String.valueOf(loginUserId));

        String api = "apis/user/userClock";
        NewRequest request = NewRequest.postRequest(context, api, listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Reads the check-in state for loginUserId as a raw String.
     */
    public static NewRequest<String> netGetCheckState(Context context, int loginUserId, final CommonResponseListener<String> listener) {
//        /apis/user/getUserClockState?login_user_id=ID

        Map<String, String> params = new HashMap<>();
        params.put("login_user_id", String.valueOf(loginUserId));

        String api = "apis/user/getUserClockState";
        NewRequest request = NewRequest.getRequest(context, api, listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Checks membership with both ids in the path, team first and member second, although the
     * arguments come member first. The parameter map is empty.
     */
    public static NewRequest<String> netJudgeBelongTo(Context context, int memberId, int teamId, final CommonResponseListener<String> listener) {
//        /team/:teamId/:memberId/isMember

        Map<String, String> params = new HashMap<>();

        String api = "apis/team/" + teamId + "/" + memberId + "/isMember";
        NewRequest request = NewRequest.getRequest(context, api, listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Builds the team fee page URL on the fixed host, queuing nothing. teamId is put into the map
     * from RequestAtomParam after the common values, so it overrides any common entry of the same
     * key.
     */
    public static String netToTeamFeeUrl(Context context, int teamId) {
        Map<String, String> params = RequestAtomParam.getInstance(context).get();
        params.put("teamId", String.valueOf(teamId));
        String uri = "http://203.0.113.10:80/free_kicker/activity/goods?" + NewRequest.encodeParameters(params);
        Log.i("url--", uri);
        return uri;
    }

    /**
     * Chooses the first page of the tweet feed. A non-empty teamId selects the team feed and
     * ignores loadType. Otherwise loadType 1 selects the up-to-date list and any other value the
     * local list.
     */
    public static NewRequest<BeanDynamicRefresh> netGetDyFreshList(Context context, int loadType, String teamId, CommonResponseListener<BeanDynamicRefresh> listener) {
        Map<String, String> params = new HashMap<>();

        String api = "";
        if (!TextUtils.isEmpty(teamId)) {
            params.put("teamId", teamId);
            api = "/apis/tweet/getlist/team";
        } else {
            switch (loadType) {
                case 1:
                    api = "apis/tweet/upToDateList";
                    break;
                default:
                    api = "apis/tweet/getList/local";
                    break;
            }
        }

        NewRequest request = NewRequest.getRequest(context, api, listener, BeanDynamicRefresh.class, params);

        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Loads the latest five tweets of one team and returns nothing.
     */
    public static void netGetHomeDyFreshList(Context context, int teamId, CommonResponseListener<BeanDynamicRefresh> listener) {
        Map<String, String> params = new HashMap<>();
        String api;
        params.put("teamId", String.valueOf(teamId));
        params.put("count", String.valueOf(5));
        api = "apis/tweet/getlist";

        NewRequest request = NewRequest.getRequest(context, api, listener, BeanDynamicRefresh.class, params);

        VolleyUtil.getRequestQueue(context).add(request);
    }

    /**
     * Loads the page after lastUpdateTime, which is sent on every branch. A non-empty teamId
     * selects the team path. Otherwise loadType 1 maps to getmore and any other value to
     * upToDateList, which is the reverse of netGetDyFreshList's mapping.
     */
    public static NewRequest<BeanDynamicRefresh> netGetDyMoreFreshList(Context context, int loadType, String teamId,String lastUpdateTime, CommonResponseListener<BeanDynamicRefresh> listener) {
        Map<String, String> params = new HashMap<>();
        String api = "";
        if (!TextUtils.isEmpty(teamId)) {
            params.put("teamId", teamId);
            api = "/apis/tweet/getmore/team";
        } else {
            switch (loadType) {
                case 1:
                    api = "apis/tweet/getmore";
                    break;
                default:
                    api = "apis/tweet/upToDateList";
                    break;
            }
        }
        params.put("lastUpdateTime", lastUpdateTime);
        NewRequest request = NewRequest.getRequest(context, api, listener, BeanDynamicRefresh.class, params);

        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Followed-users feed. isRefresh false asks for the first page with no parameters, and
     * isRefresh true switches to getMore and sends lastUpdateTime as the cursor.
     */
    public static NewRequest<BeanDynamicRefresh> netGetCityLonglyFreshList(Context context, final boolean isRefresh, String lastUpdateTime, CommonResponseListener<BeanDynamicRefresh> listener) {
        Map<String, String> params = new HashMap<>();
        String api = "apis/tweet/getList/myfollow";
        if (isRefresh) {
            params.put("lastUpdateTime", lastUpdateTime);
            api = "apis/tweet/getMore/myfollow";
        }

        NewRequest request = NewRequest.getRequest(context, api, listener, BeanDynamicRefresh.class, params);

        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Pages one user's tweets. createUserId is omitted when empty, and start and count are always
     * sent.
     */
    public static NewRequest<BeanDynamicRefresh> netGetPersonalAlbum(Context context, String createUserId, int start, int count, CommonResponseListener<BeanDynamicRefresh> listener) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(createUserId)) {
            params.put("createUserId", createUserId);
        }
        params.put("start", start + "");
        params.put("count", count + "");
        String api = "apis/user/getTweets";
        NewRequest request = NewRequest.getRequest(context, api, listener, BeanDynamicRefresh.class, params);

        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Likes a tweet, sending createUserId under the key praise next to tweetId.
     */
    public static NewRequest<String> netSetParise(Context context, String createUserId, String tweetId, CommonResponseListener<String> listener) {
//        /apis/tweet/praise POST
        Map<String, String> params = new HashMap<>();
        params.put("praise", createUserId);
        params.put("tweetId", tweetId);

        String api = "apis/tweet/praise";
        NewRequest request = NewRequest.postRequest(context, api, listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Builds a tweet detail URL on a caller-given base. "?" is appended directly, so the base must
     * carry no query string. tweetId is put after the common parameters.
     */
    public static String netToDynamicDetailUrl(Context context, String tweetId,String url) {
        Map<String, String> params = RequestAtomParam.getInstance(context).get();
        params.put("tweetId", tweetId);
        String uri = url+ "?" + NewRequest.encodeParameters(params);
        Log.i("url--", uri);
        return uri;
    }

    //获取用户的消息列表
    public static NewRequest<BeanMessage> netGetMessageList(Context context, CommonResponseListener<BeanMessage> listener) {
        // Fetches the message list by postRequest with an empty parameter map.
        String api = "apis/message/getAll";

        NewRequest request = NewRequest.postRequest(context,
                api, listener, BeanMessage.class, new HashMap<String, String>());

        VolleyUtil.getRequestQueue(context).add(request);

        return request;
    }

    //设置消息为已读
    public static void netSetMessageRead(Context context, String messageId, String messageState, CommonResponseListener<String> listener) {
        // Sets one message to the caller's messageState text. The full built URL is logged before
        // the request is queued.
        Map<String, String> params = new HashMap<>();
        params.put("messageId", messageId);
        params.put("messageState", messageState);
        String api = "apis/message/readMessage";
        NewRequest request = NewRequest.postRequest(context,
                api, listener, String.class, params);
        LogUtils.i("url", request.getUrl());
        VolleyUtil.getRequestQueue(context).add(request);
    }

    //获取未读消息数量
    public static NewRequest<String> netGetUnreadMsgNum(Context context, CommonResponseListener<String> listener) {
        // Reads the unread count as a raw String by postRequest with no parameters.
        String api = "apis/message/unread";

        NewRequest request = NewRequest.postRequest(context,
                api, listener, String.class, new HashMap<String, String>());

        VolleyUtil.getRequestQueue(context).add(request);

        return request;
    }


    /**
     * Posts phone and password. Nothing is returned, so the outcome is seen only through the
     * listener.
     */
    public static void netLogin(Context context, String phone, String psw, final CommonResponseListener<DataWrapper> listener) {
        String api = "account/login";

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", psw);
        NewRequest request = NewRequest.postRequest(context,
                api, listener, DataWrapper.class, params);

        VolleyUtil.getRequestQueue(context).add(request);
    }

    // Get the team ranking.
    public static NewRequest<BeanRankingTeam> netGetTeamRanking(Context context, int type, int filter, int start, int count, CommonResponseListener<BeanRankingTeam> listener) {
        // type picks the ranking: 0 by matches, 1 by goals, 2 by clockScore. Any other value
        // leaves api at its initial value, and the request is still queued. filter, start and
        // count are always sent.
        String api = "";
        Map<String, String> params = new HashMap<>();
        params.put("filter", filter + "");
        params.put("start", start + "");
        params.put("count", count + "");

        switch (type) {
            case 0:
                api = "apis/discover/team/ranking/match";
                break;
            case 1:
                api = "apis/discover/team/ranking/goal";
                break;
            case 2:
                api = "apis/discover/team/ranking/clockScore";
                break;
        }

        NewRequest request = NewRequest.getRequest(context,
                api, listener, BeanRankingTeam.class, params);

        VolleyUtil.getRequestQueue(context).add(request);

        return request;
    }

    // Get the player ranking.
    public static NewRequest<BeanRankingPlayer> netGetPlayerRanking(Context context, int type, int filter, int start, int count, CommonResponseListener<BeanRankingPlayer> listener) {
        // type picks the player ranking: 0 by attendance, 1 by goals, 2 by assists. As with teams,
        // other values leave api at its initial value.
        String api = "";
        Map<String, String> params = new HashMap<>();
        params.put("filter", filter + "");
        params.put("start", start + "");
        params.put("count", count + "");

        switch (type) {
            case 0:
                api = "apis/discover/player/ranking/attend";
                break;
            case 1:
                api = "apis/discover/player/ranking/goal";
                break;
            case 2:
                api = "apis/discover/player/ranking/assist";
                break;
        }

        NewRequest request = NewRequest.getRequest(context,
                api, listener, BeanRankingPlayer.class, params);

        VolleyUtil.getRequestQueue(context).add(request);

        return request;
    }

    // Get the list of the players I follow.
    public static NewRequest<BeanRankingPlayer> netGetPlayerAtt(Context context, CommonResponseListener<BeanRankingPlayer> listener) {
        // Lists followed players, parsed into the same BeanRankingPlayer type as the ranking, with
        // an empty map.
        String api = "apis/discover/getFollwedUsers";
        NewRequest request = NewRequest.getRequest(context, api, listener, BeanRankingPlayer.class, new HashMap<String, String>());

        VolleyUtil.getRequestQueue(context).add(request);

        return request;
    }

    // Get the list of the teams I follow.
    public static NewRequest<BeanRankingTeam> netGetTeamAtt(Context context, CommonResponseListener<BeanRankingTeam> listener) {
        // Lists followed teams, parsed into the same BeanRankingTeam type as the team ranking.
        String api = "apis/discover/getFollwedTeams";
        NewRequest request = NewRequest.getRequest(context, api, listener, BeanRankingTeam.class, new HashMap<String, String>());

        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    // Get the activity graph.
    public static void netGetFoundActivePic(Context context, CommonResponseListener<String> listener) {
        // Reads the activity graph as a raw String with a null map, and returns nothing.
        String api = "apis/discover/activityGraph";
        NewRequest request = NewRequest.getRequest(context, api, listener, String.class, null);

        VolleyUtil.getRequestQueue(context).add(request);
    }

    /**
     * Builds a chat page URL on VolleyUtil.embed_web_server, sending the given id as fromUserId on
     * top of the common parameters.
     */
    public static String netToContactLeader(Context context, int to) {
        Map<String, String> params = RequestAtomParam.getInstance(context).get();
        params.put("fromUserId", String.valueOf(to));
        String uri = VolleyUtil.embed_web_server + "free_kicker/web/chat/chatPage?" + NewRequest.encodeParameters(params);
        Log.i("url", uri);
        return uri;
    }

    //开启贡献转盘页面
    public static String netToContributionList(Context context, int to) {
        // Builds a contribution page URL with the id sent as teamId.
        Map<String, String> params = RequestAtomParam.getInstance(context).get();
        params.put("teamId", String.valueOf(to));
        String uri = VolleyUtil.embed_web_server + "free_kicker/activity/contribution?" + NewRequest.encodeParameters(params);
        Log.i("url", uri);
        return uri;
    }

    //开启消息页面
    public static String netToMsgDetail(Context context, String path,int toId) {
        // path is inserted right after free_kicker and followed by "&". It therefore needs a
        // leading slash and an existing query string. toId -1 leaves fromUserId out. Example: path
        // "/x?a=1" with toId 5 gives the server, then free_kicker/x?a=1&, then the encoded
        // parameters including fromUserId=5.
        Map<String, String> params = RequestAtomParam.getInstance(context).get();
        if (toId != -1)
            params.put("fromUserId", String.valueOf(toId));
        String uri = VolleyUtil.embed_web_server + "free_kicker" + path + "&" + NewRequest.encodeParameters(params);
        Log.i("url", uri);
        return uri;
    }


    //ids可以是单个id,也可以是多个逗号分割的id
    //删除消息操作
    public static void deleteMessage(Context context, int type, String ids, CommonResponseListener<BeanProcessMessageResult> listener) {
        // Posts the ids text unchanged. Only the relative path is logged, not the full URL.
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        String api = "apis/message/delete";
        NewRequest request = NewRequest.postRequest(context, api, listener, BeanProcessMessageResult.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("url", api);
    }

    // ids可以是单个id,也可以是多个逗号分割的id
    //消息标记已读操作
    public static void markHasRead(Context context, int type, String ids, CommonResponseListener<BeanProcessMessageResult> listener) {
        // Same shape as deleteMessage, aimed at the batch-read path.
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        String api = "apis/message/batchRead";
        NewRequest request = NewRequest.postRequest(context, api, listener, BeanProcessMessageResult.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("url", api);
    }

    //开启投票详情页
    public static String ToVoteDetailUrl(Context context, String url, int voteId) {
        Map<String, String> params = RequestAtomParam.getInstance(context).get();
        String uri = "";
        if (!TextUtils.isEmpty(url)&&!url.startsWith("http://")) {
            uri = "http://203.0.113.10:80/free_kicker/" + url + "&" + NewRequest.encodeParameters(params);//会加上自己的服务器的地址
        }
        if(!TextUtils.isEmpty(url)&&url.startsWith("http://")){
            uri = url+"?voteThemeId=" +voteId+"&"+ NewRequest.encodeParameters(params);
        }
        Log.i("url", uri);
        return uri;
    }


    //获取商城的接口
    public static NewRequest<BeanMallResponse> getMallData(String type, CommonResponseListener<BeanMallResponse> listener) {
        // Uses the application context from App.getAppContext() instead of taking one, and sends a
        // null map.
        Map<String, String> params = new HashMap<>();
        String api = "apis/team/getYouzanPic";
        NewRequest request = NewRequest.getRequest(App.getAppContext(), api, listener, BeanMallResponse.class, null);
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
        Log.i("url", api);
        return request;
    }

    //    领取红包接口
    public static NewRequest<DataWrapper> acceptRedPackage(Context context, final String userId, final String amount, final CommonResponseListener<DataWrapper> listener) {
        // The user id is passed in explicitly as login_user_id rather than taken from App.Quickly.
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
//        请求参数 amount : 0 拼手气
//          amount : 0.5 固定金额
        params.put("login_user_id", userId);
        String api = "newYearRedPacket/getNewYearRedPacket";

        NewRequest request = NewRequest.postRequest(context,
                api, listener, DataWrapper.class, params);

        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("url", api);
        return request;
    }

    //    获取临时球员
    public static NewRequest<WrapperTeamAllInfo> getTemporaryMember(Context context, int teamId, final CommonResponseListener<WrapperTeamAllInfo> listener) {
        // Lists temporary members, parsed into the same WrapperTeamAllInfo type as detailTeam.
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        String api = "apis/team/getTemporaryTeamMember";
        NewRequest request = NewRequest.getRequest(context, api, listener, WrapperTeamAllInfo.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("url", api);
        return request;
    }

    //    添加临时球员
    public static NewRequest<DataWrapper> addNewMember(final Context context, int teamId, String userName, String jerseyNumber, final CommonResponseListener<DataWrapper> listener) {
        // Adds a temporary member, with the name and shirt number sent as the caller's strings.
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("userName", userName);
        params.put("jerseyNumber", jerseyNumber);
        String api = "apis/team/addTemporaryTeamMember";
        NewRequest request = NewRequest.postRequest(context,
                api, listener, DataWrapper.class, params);

        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("url", api);
        return request;
    }

    //移除临时球员
    public static NewRequest removeTemporaryMember(final Context context, int teamId, int userId, final CommonResponseListener<DataWrapper> listener) {
        // Removes a temporary member by team and user id. The return type is the raw NewRequest.
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("userId", String.valueOf(userId));

        String api = "apis/team/removeTemporaryTeamMember";
        NewRequest request = NewRequest.postRequest(context,
                api, listener, DataWrapper.class, params);

        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("移除临时球员url", api);
        return request;
    }

    //    编辑临时球员
    public static NewRequest editMember(final Context context, String number, String name, int userId, int teamId, final CommonResponseListener<DataWrapper> listener) {
        // Edits a temporary member. The argument order is number, name, userId, teamId, while the
        // keys are jerseyNumber and userName.
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));
        params.put("userId", String.valueOf(userId));
        params.put("jerseyNumber", number);
        params.put("userName", name);
        String api = "apis/team/editTemporaryTeamMember";

        NewRequest request = NewRequest.postRequest(context,
                api, listener, DataWrapper.class, params);

        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("编辑临时球员url", api);
        return request;
    }

    //    发布转会市场
    public static NewRequest publishTransfer(final Context context, Map<String, String> perpareTransferParameter, CommonResponseListener<DataWrapper> listener) {
        // Posts the caller's prepared map unchanged; nothing is added here.
        String api = "apis/transfer/market/publish";

        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, perpareTransferParameter);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("编辑临时球员url", api);
        return request;
    }

    //    创建一个约战,或者编辑一个约战
    public static NewRequest publishYueBall(final Context context, int yueballId, Map<String, String> yueballParameterMap, CommonResponseListener<DataWrapper> listener) {
        // yueballId 0 selects the create path and any other value the edit path. The id only
        // chooses the path and is not added to the map.
        String api = null;
        if (yueballId == 0) {
            api = "apis/promiseChallenge/create";
        } else {
            api = "apis/promiseChallenge/edit";
        }
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, yueballParameterMap);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("创建约战或者编辑约战url", api);
        return request;
    }

    //    约战广场和我的约战列表
    public static NewRequest<YueBallMainResponse> getYueBallList(Context context, int fromWhere, int count, int start,int areaId, CommonResponseListener<YueBallMainResponse> listener) {
        // fromWhere 0 lists the public square filtered by areaId, and 1 lists the user's own
        // challenges. Any other value leaves api null. count and start are sent in every case.
        Map<String, String> params = new HashMap<>();
        String api = null;
        if (fromWhere == 0) {
            params.put("areaId", String.valueOf(areaId));
            api = "apis/promiseChallenge/getList";
        } else if (fromWhere == 1) {
            api = "apis/promiseChallenge/getMyList";
        }
        params.put("count", String.valueOf(count));
        params.put("start", String.valueOf(start));
        NewRequest request = NewRequest.getRequest(context,
                api, listener, YueBallMainResponse.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("约战广场和我的约战列表url", api);
        return request;
    }

    //    约战详情
    public static NewRequest<YueBallDetailResponse> getYueBallDetail(Context context, String yueballId, CommonResponseListener<YueBallDetailResponse> listener) {
        // Loads one challenge, sending the string id as promiseChallengeId.
        Map<String, String> params = new HashMap<>();
        params.put("promiseChallengeId", yueballId);
        String api = "apis/promiseChallenge/detail";
        NewRequest request = NewRequest.getRequest(context, api, listener, YueBallDetailResponse.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("约战详情url", api);
        return request;
    }

    //    申请约战
    public static NewRequest<YueBallMainResponse> applyYueBall(Context context, int promiseChallengeId, int mainTeamId, String jerseyColor, CommonResponseListener<YueBallMainResponse> listener) {
        // Applies to a challenge with the applicant's main team and shirt colour. String.valueOf
        // turns a null jerseyColor into the text null.
        Map<String, String> params = new HashMap<>();
        params.put("promiseChallengeId",String.valueOf(promiseChallengeId));
        params.put("mainTeamId",String.valueOf(mainTeamId));
        params.put("jerseyColor",String.valueOf(jerseyColor));
        String api = "apis/promiseChallenge/apply/accept";
        NewRequest request = NewRequest.postRequest(context, api, listener, YueBallMainResponse.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("申请约战url", api);
        return request;
    }

    //    同意约战
    public static NewRequest<DataWrapper> aggreeFight(Context context, int promiseChallengeId, int acceptId,  CommonResponseListener<DataWrapper> listener) {
        // Accepts one application, identified by acceptId, on the given challenge.
        Map<String, String> params = new HashMap<>();
        params.put("promiseChallengeId",String.valueOf(promiseChallengeId));
        params.put("acceptId",String.valueOf(acceptId));
        String api = "apis/promiseChallenge/agree/apply";
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("同意约战url",api);
        return request;
    }

    //    删除约战
    public static NewRequest<DataWrapper> deleteFight(Context context, int promiseChallengeId,  CommonResponseListener<DataWrapper> listener) {
        // Deletes a challenge by id through postRequest rather than deleteRequest.
        Map<String, String> params = new HashMap<>();
        params.put("promiseChallengeId",String.valueOf(promiseChallengeId));
        String api = "apis/promiseChallenge/delete";
        NewRequest request = NewRequest.postRequest(context, api, listener, DataWrapper.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("删除约战url",api);
        return request;
    }

    /**
     * Requests an order for a deposit id by postRequest, with no retry policy set here.
     */
    public static NewRequest<AliPayResponse> aliPay(Context context,String creditDepositId,  CommonResponseListener<AliPayResponse> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("creditDepositId",creditDepositId);
        String api = "apis/pay/generateAliPayOrder";
        NewRequest request = NewRequest.postRequest(context, api, listener, AliPayResponse.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("阿里支付",api);
        return request;
    }

    /**
     * Requests a top-up order for an article at the given price through getRequest. The policy,
     * set before queuing, allows 90000 ms with zero retries, so Volley never resends a slow order
     * request.
     */
    public static NewRequest<AliPayNewResponse> aliMyPay(Context context,String money,  String articleId,CommonResponseListener<AliPayNewResponse> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("price",money);
        params.put("articleId",articleId);
        String api = "apis/pay/genalipayorder/topup";
        NewRequest<AliPayNewResponse> request = NewRequest.getRequest(context, api, listener, AliPayNewResponse.class, params);
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1f));
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Same order setup as aliMyPay for message payments, keyed by teamId instead of articleId.
     */
    public static NewRequest<AliPayNewResponse> aliMessagePay(Context context,String money,
                                                           String teamId, CommonResponseListener<AliPayNewResponse> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("price",money);
        params.put("teamId",teamId);
        String api = "apis/pay/genalipayorder/message";
        NewRequest<AliPayNewResponse> request = NewRequest.getRequest(context, api, listener, AliPayNewResponse.class, params);
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1f));
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Pages articles by cursor. A negative last_id asks for the first count items, and otherwise
     * last_id is sent as the cursor next to limit. This is built with getRequestNew, unlike the
     * other calls.
     */
    public static NewRequest<TacArticleBean> getTacList(Context context, int count, int last_id, CommonResponseListener<TacArticleBean> listener) {
        Map<String, String> params = new HashMap<>();
        String api = "api/articles/tacArticle";
        if(last_id<0)
            params.put("limit",count+"");
        else{
            params.put("limit",count+"");
            params.put("last_id",last_id+"");
        }
        NewRequest<TacArticleBean> request = NewRequest.getRequestNew(context, api, listener, TacArticleBean.class, params);
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1f));
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Fetches YouZanLogin data with a null map and the 90000 ms, zero-retry policy.
     */
    public static NewRequest<YouZanLogin> youZanLogin(Context context, CommonResponseListener<YouZanLogin> loginResponse) {
        Map<String, String> params = new HashMap<>();
        String api = "account/login/youzan";
        NewRequest<YouZanLogin> request = NewRequest.getRequest(context, api, loginResponse, YouZanLogin.class, null);
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1f));
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Charges price for an article by postRequest, with the same 90000 ms, zero-retry policy as
     * the order calls, so a timeout is reported instead of posting again.
     */
    public static NewRequest<WalletPay> walletPay(Context context,String money,  String articleId,CommonResponseListener<WalletPay> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("price",money);
        params.put("articleId",articleId);
        String api = "apis/pay/charge";
        NewRequest<WalletPay> request = NewRequest.postRequest(context, api, listener, WalletPay.class, params);
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1f));
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * Lists bought articles with a null map, logged under the same tag as aliPay.
     */
    public static NewRequest<IsBought> getBought(Context context, CommonResponseListener<IsBought> listener) {
        String api = "apis/user/articles";
        NewRequest<IsBought> request = NewRequest.getRequest(context, api, listener, IsBought.class, null);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("阿里支付",api);
        return request;
    }

    /**
     * Counterpart of aliPay for a deposit id, but built with getRequest and with no retry policy
     * set here.
     */
    public static NewRequest<WeiXinResponse> weiXinPay(Context context,String creditDepositId,  CommonResponseListener<WeiXinResponse> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("creditDepositId",creditDepositId);
        String api = "apis/pay/generateWechatPayOrder";
        NewRequest<WeiXinResponse> request = NewRequest.getRequest(context, api, listener, WeiXinResponse.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("微信支付",api);
        return request;
    }

    /**
     * Top-up order counterpart of aliMyPay, with the same price, articleId and 90000 ms zero-retry
     * setup.
     */
    public static NewRequest<WeiXinNewResponse> weiXinMyPay(Context context,String money,  String articleId,CommonResponseListener<WeiXinNewResponse> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId",articleId);
        params.put("price",money);
        String api = "apis/pay/genwechatpayorder/topup";
        NewRequest<WeiXinNewResponse> request = NewRequest.getRequest(context, api, listener, WeiXinNewResponse.class, params);
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1f));
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("微信支付",api);
        return request;
    }

    /**
     * Message-payment counterpart of aliMessagePay, keyed by teamId with the same retry setup.
     */
    public static NewRequest<WeiXinNewResponse> weiXinMessagePay(Context context,String money, String teamId,CommonResponseListener<WeiXinNewResponse> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId",teamId);
        params.put("price",money);
        String api = "apis/pay/genwechatpayorder/message";
        NewRequest<WeiXinNewResponse> request = NewRequest.getRequest(context, api, listener, WeiXinNewResponse.class, params);
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1f));
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("微信支付",api);
        return request;
    }

    /**
     * Lists deposit options with an empty parameter map.
     */
    public static NewRequest<SumSelectResponse> getPayList(Context context, CommonResponseListener<SumSelectResponse> listener) {
        Map<String, String> params = new HashMap<>();
        String api = "apis/pay/creditDepositList";
        NewRequest<SumSelectResponse> request = NewRequest.getRequest(context, api, listener, SumSelectResponse.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        Log.i("获取押金列表",api);
        return request;
    }
}
