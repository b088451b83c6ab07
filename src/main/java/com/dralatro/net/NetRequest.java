/*
 * Builds and sends the app's HTTP requests and assembles the URLs for its embedded web pages, all
 * through static methods that share no instance state. A request method puts its arguments into a
 * String-to-String map, converting numbers with String.valueOf. It hands the map, a relative uri,
 * a listener and a response class to a NewRequest factory, adds the result to the queue from
 * VolleyUtil.getRequestQueue and returns it, and the parsed response reaches the listener as that
 * class. A URL method joins a VolleyUtil server base or a fixed host, a page path and the map from
 * RequestAtomParam, encoded by NewRequest.encodeParameters. The share-URL methods rewrite an
 * embedded-page prefix into the matching share-server prefix with String.replace; some requests
 * also read the main team id or user id from App.Quickly.
 */
package com.dralatro.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.BasicUserModel;
import com.code.space.ss.dralatro.model.wrappers.WrappersFund;
import com.code.space.ss.dralatro.model.wrappers.WrappersTeamMembers;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.PlayerInfoPopupWindow;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.model.BaseResponse;
import com.dralatro.model.BeanDynamicRefresh;
import com.dralatro.model.BeanMessage;
import com.dralatro.model.BeanMsgGroups;
import com.dralatro.model.ModelPlayerItemList;
import com.dralatro.model.ModelTeamItemList;
import com.dralatro.module.challenge.BeanClgDetailPackage;
import com.dralatro.module.challenge.BeanClgHome;
import com.dralatro.module.challenge.BeanClgMatchPackage;
import com.dralatro.module.challenge.lll.ChallengeDetailModle;
import com.dralatro.module.challenge.lll.ChallengeModle;
import com.dralatro.module.dynamic.recommend.ModelLoop;
import com.dralatro.module.dynamic.recommend.bean.ChoiceTweetPageVarientyBean;
import com.dralatro.module.home.bean.ClockDaysBean;
import com.dralatro.module.home.bean.HomeListBean;
import com.dralatro.module.invite.myinvitation.model.MyInvitationList;
import com.dralatro.module.league.BeanLDResponse;
import com.dralatro.module.league.BeanLLResponse;
import com.dralatro.module.medal.bean.MedalDetail;
import com.dralatro.module.medal.bean.MedalList;
import com.dralatro.module.pay.bean.MyBalanceBean;
import com.dralatro.module.pay.bean.PersonAccountListBean;
import com.dralatro.module.pay.bean.TeamAccountListBean;
import com.dralatro.module.roundtable.bean.HistoryRoundTableBean;
import com.dralatro.module.sticker.StickerListBean;
import com.dralatro.module.topic.model.TopicDetailList;
import com.dralatro.module.topic.model.TopicList;
import com.dralatro.module.transfer.bean.TransferMarketBean;
import com.dralatro.module.video.list.bean.VideoItemBean;
import com.dralatro.module.vote.model.VoteOptionModel;
import com.dralatro.utils.L;
import com.dralatro.utils.MobclickAgentUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一管理各网络请求
 */
public class NetRequest {
    /**
     * Passed as the first argument to the L calls in createVote, editVote,
     * challengeConfirmationMessage and getiWantReceiveAwardUrl.
     */
    private static final String TAG = "NetRequest";

    /**
     * 获取群聊组列表数据
     *
     * @param context
     * @param teamId
     * @param matchId
     * @param listener
     * @return
     */
    public static NewRequest netGetMsgGroups(Context context, int teamId, int matchId,
                                             CommonResponseListener<BeanMsgGroups> listener) {
        //参数集合
        HashMap<String, String> map = new HashMap<>();
        // The map holds only strings, so the int ids go in as decimal text: teamId 42 and matchId
        // 7 become "42" and "7". NewRequest.getRequest then builds the request, and its listener
        // receives a BeanMsgGroups.
        map.put("teamId", String.valueOf(teamId));
        map.put("matchId", String.valueOf(matchId));
        //发送请求
        NewRequest<BeanMsgGroups> mRequest = NewRequest.getRequest(context, "apis/team/group/list", listener, BeanMsgGroups.class, map);
        // Building a NewRequest does not send it. It goes out only once it is added to the Volley
        // queue, and returning it lets the caller keep a handle, for example to cancel it when the
        // screen closes. Every request method below except playCountIncreas and
        // getUserBasicInformation ends with this same add-and-return pair.
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 创建群聊组
     *
     * @param context
     * @param teamId
     * @param groupName
     * @param ids
     * @param listener
     * @return
     */
    public static NewRequest netCreateMsgGroup(Context context,
                                               int teamId, String groupName, String ids,
                                               CommonResponseListener<String> listener) {
        //参数集合
        HashMap<String, String> map = new HashMap<>();
        // ids is one preformatted string sent under "userIds", so joining several member ids is
        // the caller's job. groupName is passed through as given.
        map.put("teamId", String.valueOf(teamId));
        map.put("groupName", groupName);
        map.put("userIds", ids);
        //发出请求
        NewRequest<String> mRequest = NewRequest.postRequest(context, "apis/team/group/add", listener, String.class, map);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 编辑群聊组
     *
     * @param context
     * @param teamId
     * @param groupId
     * @param listener
     * @return
     */
    public static NewRequest netEditMsgGroup(Context context, int teamId, int groupId, String groupName,
                                             String ids4Delete, String ids4Add,
                                             CommonResponseListener<String> listener) {
        //参数集合
        HashMap<String, String> map = new HashMap<>();
        // A single call carries the new name, the ids to remove and the ids to add, so one request
        // applies the whole edit. Both id keys are always put, even when the caller has nothing to
        // add or remove.
        map.put("teamId", String.valueOf(teamId));
        map.put("groupId", String.valueOf(groupId));
        map.put("userIds4Delete", ids4Delete);//待删除的id
        map.put("userIds4Add", ids4Add);//待添加的id
        map.put("groupName", groupName);
        //发送请求
        NewRequest<String> mRequest = NewRequest.postRequest(context, "apis/team/group/update", listener, String.class, map);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 删除群聊组
     *
     * @param context
     * @param groupId
     * @param listener
     * @return
     */
    public static NewRequest netDeleteMsgGroup(Context context, int groupId, CommonResponseListener<String> listener) {
        //参数集合
        HashMap<String, String> map = new HashMap<>();
        // Only the group id is sent; this request carries no team id, unlike the create and edit
        // calls above.
        map.put("groupId", String.valueOf(groupId));
        //发送请求
        NewRequest<String> mRequest = NewRequest.postRequest(context, "apis/team/group/delete", listener, String.class, map);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 发送群消息给成员
     *
     * @param context
     * @param groupId
     * @param mIds    选中成员
     * @param teamId
     */
    public static NewRequest netSendMsgToPlayer(Context context, int groupId, int matchId, int teamId, String mIds,
                                                CommonResponseListener<String> listener) {
        //参数集合
        HashMap<String, String> map = new HashMap<>();
        // matchId and groupId are sent together with the selected user ids, so the server gets the
        // match context along with the recipients.
        map.put("teamId", String.valueOf(teamId));
        map.put("matchId", String.valueOf(matchId));
        map.put("groupId", String.valueOf(groupId));
        map.put("userIds", mIds);
        //发送请求
        NewRequest<String> mRequest = NewRequest.postRequest(context, "apis/team/sendMessage", listener, String.class, map);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 游戏界面跳转URL
     *
     * @param context
     * @param teamId
     * @return
     */
    public static String createUrlMsgBuy(Context context, int teamId) {
        //轨迹信息
        Map<String, String> atomParam = RequestAtomParam.getInstance(context).get();
        //参数
        atomParam.put("teamId", String.valueOf(teamId));
        // The page path ends in "?", and the encoded RequestAtomParam map, which now includes
        // teamId, is appended straight after it. The result is embed_web_server, the goods-detail
        // path, "?", then key=value pairs.
        StringBuilder url = new StringBuilder(VolleyUtil.embed_web_server + "free_kicker/activity/goods_detail/13?").append(NewRequest.encodeParameters(atomParam));
        L.i("url--", url.toString());
        return url.toString();
    }

    /**
     * 绑定手机号
     *
     * @param context
     * @param newPhone
     * @param token
     * @param listener
     * @return
     */
    public static NewRequest BindPhoneNumber(Context context, String newPhone, String Code, String token, CommonResponseListener<String> listener) {
        //参数
        HashMap<String, String> requestParam = new HashMap<>();
        // This endpoint has no "apis/" prefix, unlike most uris in this class. The token, the code
        // and the new phone number are all sent as plain form values.
        requestParam.put("token", token);
        requestParam.put("code", Code);
        requestParam.put("newPhone", newPhone);


        NewRequest mRequest = NewRequest.postRequest(context, "account/reBind", listener, String.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 无论是确定参加 还是取消 还是待定.都是用这个请求.只是type不一样
     *
     * @param context
     * @param type    参加状态
     * @param listener
     * @return
     */
    public static NewRequest cancleEnrollOrLeaveOrPending(Context context, int userId, int machId, int teamId, int type, CommonResponseListener<String> listener) {
        //参数

        HashMap<String, String> requestParam = new HashMap<>();
        // userId, matchId, teamId and type are sent both as form values and, except teamId, as
        // path segments. For matchId 8, userId 3 and type 2 the uri becomes
        // apis/matches/8/cancel/3/2.
        requestParam.put("userId", String.valueOf(userId));
        requestParam.put("matchId", String.valueOf(machId));
        requestParam.put("teamId", String.valueOf(teamId));
        requestParam.put("type", String.valueOf(type));

        NewRequest mRequest = NewRequest.postRequest(context, "apis/matches/" + machId + "/cancel/" + userId + "/" + type, listener, String.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * Follows the same pattern as the method above, with the path
     * apis/matches/{machId}/beLated/{userId}, so machId 8 and userId 3 give
     * apis/matches/8/beLated/3. Both ids are repeated as form values.
     */
    public static NewRequest arriveLate(Context context, int userId, int machId, CommonResponseListener<String> listener) {
        //参数
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("userId", String.valueOf(userId));
        requestParam.put("matchId", String.valueOf(machId));
        NewRequest mRequest = NewRequest.postRequest(context, "apis/matches/" + machId + "/beLated/" + userId, listener, String.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 创建投票
     *
     * @param context
     * @param voteThemeModel
     * @param listener
     * @return
     */
    public static NewRequest createVote(Context context, VoteOptionModel voteThemeModel, CommonResponseListener<BaseResponse> listener) {
        HashMap<String, String> requestParam = new HashMap<>();
        // Every field is read from voteThemeModel.getVoteTheme(), so a model without a theme fails
        // here with a NullPointerException before any request is built.
        requestParam.put("teamId", String.valueOf(voteThemeModel.getVoteTheme().getTeamId()));
        requestParam.put("theme", voteThemeModel.getVoteTheme().getTheme());
        requestParam.put("description", voteThemeModel.getVoteTheme().getDescription());
        requestParam.put("radioOrCheck", String.valueOf(voteThemeModel.getVoteTheme().getRadioOrCheck()));
        requestParam.put("voteType", String.valueOf(voteThemeModel.getVoteTheme().getVoteType()));
        requestParam.put("putTop", String.valueOf(voteThemeModel.getVoteTheme().getPutTop()));
        requestParam.get("putTop").equals("1");
        requestParam.put("putTopTimeLength", String.valueOf(voteThemeModel.getVoteTheme().getPutTopTimeLength()));
        requestParam.put("isIndependent", String.valueOf(voteThemeModel.getVoteTheme().getIsIndependent()));
        // Unlike editVote, voteDeadline is put even when it is null.
        requestParam.put("voteDeadline", voteThemeModel.getVoteTheme().getVoteDeadline());
        Gson gson = new Gson();
        // The option list does not go into the form map. Gson turns it into a JSON string that
        // travels as its own argument.
        String listOption = gson.toJson(voteThemeModel.getListOptions());
        L.i(TAG, "createVote option " + voteThemeModel.getListOptions().toString());
        //请求
        NewRequest<BaseResponse> mRequest = NewRequest.postRequest(context, "apis/vote/create", listener, BaseResponse.class, listOption, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 获取投票详情
     *
     * @param context
     * @param voteId
     * @param listener
     * @return
     */
    public static NewRequest getVoteDetail(Context context, int voteId, CommonResponseListener<VoteOptionModel> listener) {
        //参数
        HashMap<String, String> requestParam = new HashMap<>();
        // The vote id is sent under the key "voteThemeId", and the response is parsed straight
        // into a VoteOptionModel, the same class createVote and editVote take as input.
        requestParam.put("voteThemeId", String.valueOf(voteId));

        NewRequest mRequest = NewRequest.getRequest(context, "apis/vote/getVoteTheme", listener, VoteOptionModel.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 编辑投票
     *
     * @param context
     * @param voteThemeModel
     * @param listener
     * @return
     */
    public static NewRequest editVote(Context context, VoteOptionModel voteThemeModel, String deleteString,
                                      CommonResponseListener<BaseResponse> listener) {
        HashMap<String, String> requestParam = new HashMap<>();
        // The theme's own id, from getId(), identifies the vote to change; teamId and the putTop
        // fields that createVote sends are not included here.
        requestParam.put("voteThemeId", String.valueOf(voteThemeModel.getVoteTheme().getId()));
        requestParam.put("theme", voteThemeModel.getVoteTheme().getTheme());
        requestParam.put("description", voteThemeModel.getVoteTheme().getDescription());
        requestParam.put("voteType", String.valueOf(voteThemeModel.getVoteTheme().getVoteType()));
        requestParam.put("radioOrCheck", String.valueOf(voteThemeModel.getVoteTheme().getRadioOrCheck()));

        // deleteString names the options to remove and is sent as given. Options to keep or add
        // travel in the JSON list built below.
        requestParam.put("optionIdsDelete", deleteString);
        // The deadline is sent only when the theme has one, so a null deadline leaves the key out
        // of the request instead of sending it.
        if(voteThemeModel.getVoteTheme().getVoteDeadline() != null){
            requestParam.put("voteDeadline", voteThemeModel.getVoteTheme().getVoteDeadline());
        }
        Gson gson = new Gson();
        String listOption = gson.toJson(voteThemeModel.getListOptions());
        L.i(TAG, "editVote option " + voteThemeModel.getListOptions().toString());
        NewRequest<BaseResponse> mRequest = NewRequest.postRequest(context, "apis/vote/vote/update", listener, BaseResponse.class, listOption, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 删除投票
     *
     * @param context
     * @param voteThemeId
     * @param listener
     * @return
     */
    public static NewRequest deleteVote(Context context, int voteThemeId,
                                        CommonResponseListener<BaseResponse> listener) {
        HashMap<String, String> requestParam = new HashMap<>();
        // Only the theme id is needed to delete; the response is a BaseResponse like createVote
        // and editVote.
        requestParam.put("voteThemeId", String.valueOf(voteThemeId));

        NewRequest<BaseResponse> mRequest = NewRequest.postRequest(context, "apis/vote/vote/delete", listener, BaseResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 获取热点话题
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewRequest<TopicList> getHotTopicList(Context context, CommonResponseListener<TopicList> listener) {
        HashMap<String, String> requestParam = new HashMap<>();
        // The type is fixed at "1" for the hot list. searchTopic reuses the TopicList response
        // class with a name filter instead.
        requestParam.put("type", String.valueOf(1));

        NewRequest<TopicList> mRequest = NewRequest.getRequest(context, "apis/topic/getTopicList", listener, TopicList.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 搜索话题
     *
     * @param context
     * @param topicName
     * @param listener
     * @return
     */
    public static NewRequest searchTopic(Context context, String topicName, CommonResponseListener<TopicList> listener) {
        HashMap<String, String> requestParam = new HashMap<>();
        // The search text goes under "name", unchanged; an empty string is sent as is.
        requestParam.put("name", topicName);

        NewRequest<TopicList> mRequest = NewRequest.getRequest(context, "apis/topic/topic/search", listener, TopicList.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 创建话题
     *
     * @param context
     * @param topicName
     * @param listener
     * @return
     */
    public static NewRequest createTopic(Context context, String topicName, CommonResponseListener<BaseResponse> listener) {
        HashMap<String, String> requestParam = new HashMap<>();
        // Creating a topic uses the same "name" key as searchTopic, but a postRequest and a
        // BaseResponse result.
        requestParam.put("name", topicName);

        NewRequest<BaseResponse> mRequest = NewRequest.postRequest(context, "apis/topic/create", listener, BaseResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 获取比赛消息
     *
     * @param context
     * @param listener
     */
    public static NewRequest getMatchMsg(Context context, int messageId, int matchId, CommonResponseListener<BeanMessage> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("messageId", String.valueOf(messageId));
        // The matchId argument is sent under the key "championshipId", not "matchId".
        params.put("championshipId", String.valueOf(matchId));

        NewRequest<BeanMessage> mRequest = NewRequest.getRequest(context, "apis/message/submessages", listener, BeanMessage.class, params);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 获取轮播图数据
     *
     * @param listener 回调
     */
    public static NewRequest netGetRecoLoop(Context context, CommonResponseListener<ModelLoop> listener) {
        // null is passed for the parameter map because this endpoint takes no arguments.
        NewRequest mRequest = NewRequest.getRequest(context, "apis/tweet/recommendGraph", listener, ModelLoop.class, null);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 获取动态中的--关注
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewRequest netGetDynaAttDatas(Context context, boolean isMore, String lastUpdateTime,
                                                CommonResponseListener<BeanDynamicRefresh> listener) {
        //参数
        Map<String, String> requestParam = new HashMap<>();
        String uri = "";
        // The first page and later pages use different paths. Only a load-more request carries
        // lastUpdateTime, so the server pages from that time; a refresh sends an empty map.
        if (isMore) {
            requestParam.put("lastUpdateTime", lastUpdateTime);
            uri = "apis/tweet/getMore/myfollow";
        } else {
            uri = "apis/tweet/getList/myfollow";
        }
        NewRequest<BeanDynamicRefresh> mRequest = NewRequest.getRequest(context, uri, listener, BeanDynamicRefresh.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 获取动态中的--最新
     *
     * @param context
     * @param isMore
     * @param lastUpdateTime
     * @param listener
     * @return
     */
    public static NewRequest netGetDynaFreshDatas(Context context, boolean isMore, String lastUpdateTime, int start, int count,
                                                  CommonResponseListener<BeanDynamicRefresh> listener) {
        //参数
        Map<String, String> requestParam = new HashMap<>();
        String uri = "";
        if (isMore) {
            // When loading more, the caller's start and lastUpdateTime are both sent to the
            // upToDateMore path.
            requestParam.put("start", String.valueOf(start));
            requestParam.put("lastUpdateTime", lastUpdateTime);
            uri = "apis/tweet/upToDateMore";
        } else {
            // A refresh always asks from position 0 and ignores the start argument, so for example
            // start 40 with isMore false still sends "0".
            requestParam.put("start", String.valueOf(0));
            uri = "apis/tweet/upToDateList";
        }
        // count is added after the branch, so both the refresh and the load-more path carry it.
        requestParam.put("count", String.valueOf(count));

        NewRequest<BeanDynamicRefresh> mRequest = NewRequest.getRequest(context, uri, listener, BeanDynamicRefresh.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 获取动态中的--附近
     *
     * @param context
     * @param isMore
     * @param lastUpdateTime
     * @param listener
     * @return
     */
    public static NewRequest<BeanDynamicRefresh> netGetDynaLocalDatas(Context context, boolean isMore, String lastUpdateTime,
                                                                      CommonResponseListener<BeanDynamicRefresh> listener) {
        //参数
        Map<String, String> requestParam = new HashMap<>();
        String uri = "";
        if (isMore) {
            // Same split as netGetDynaAttDatas: only a load-more request carries lastUpdateTime,
            // and the path switches between getMore/local and getList/local.
            requestParam.put("lastUpdateTime", lastUpdateTime);
            uri = "apis/tweet/getMore/local";
        } else {
            uri = "apis/tweet/getList/local";
        }
        NewRequest<BeanDynamicRefresh> mRequest = NewRequest.getRequest(context, uri, listener, BeanDynamicRefresh.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 动态精选
     *
     * @param context
     * @param isMore  是否是加载更多
     * @param start
     * @param listener
     * @return
     */
    public static NewRequest<BeanDynamicRefresh> netGetDynaSele(Context context, boolean isMore, int start,
                                                                CommonResponseListener<BeanDynamicRefresh> listener) {
        Map<String, String> requestParam = new HashMap<>();//参数
        String uri;
        // Only the path differs between the two branches. start is put unconditionally below, so a
        // first-page call must pass the start it wants, typically 0.
        if (isMore) {
            uri = "apis/tweet/getMore/choice";
        } else {
            uri = "apis/tweet/getList/choice";
        }
        requestParam.put("start", String.valueOf(start));
        NewRequest<BeanDynamicRefresh> mRequest = NewRequest.getRequest(context, uri, listener, BeanDynamicRefresh.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 获取足球联赛列表数据
     *
     * @param context
     * @param filter   筛选
     * @param start
     * @param count
     * @param listener
     * @return
     */
    public static NewRequest<BeanLLResponse> netGetLeagueList(Context context, int filter, int start, int count,
                                                              CommonResponseListener<BeanLLResponse> listener) {
        // 参数
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("start", String.valueOf(start));
        requestParam.put("count", String.valueOf(count));
        requestParam.put("filter", String.valueOf(filter));
        // login_user_id "0" is added only when App.Quickly.getUserId() returns -1; for any other
        // id the key is left out.
        if (App.Quickly.getUserId() == -1) {
            requestParam.put("login_user_id", "0");
        }
        NewRequest<BeanLLResponse> mRequest = NewRequest.getRequest(context, "apis/championship/getChampionshipsByFilter", listener, BeanLLResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 足球赛事-详情
     *
     * @param context
     * @param championshipId 赛事ID
     * @param listener
     * @return
     */
    public static NewRequest<BeanLDResponse> netGetLeagueDetail(Context context, int championshipId,
                                                                CommonResponseListener<BeanLDResponse> listener) {
        //参数
        Map<String, String> requestParam = new HashMap<>();
        // Same rule as the league list: login_user_id is set to "0" only when the user id from
        // App.Quickly is -1.
        requestParam.put("championshipId", String.valueOf(championshipId));
        if (App.Quickly.getUserId() == -1) {
            requestParam.put("login_user_id", "0");
        }
        //Send request
        NewRequest<BeanLDResponse> mRequest = NewRequest.getRequest(context, "apis/championship/intro", listener, BeanLDResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 报名联赛-选择球队-数据
     *
     * @param context
     * @param userId
     * @param listener
     * @return
     */
    public static NewRequest<WrappersTeamMembers> netGetSignUpSelectTeam(Context context, int userId,
                                                                         CommonResponseListener<WrappersTeamMembers> listener) {
        //参数
        Map<String, String> requestParam = new HashMap<>();
        // The caller supplies the user id, and the reply is parsed as WrappersTeamMembers.
        requestParam.put("userId", String.valueOf(userId));
        //Send request
        NewRequest<WrappersTeamMembers> mRequest = NewRequest.getRequest(context, "apis/team/getMyTeam", listener, WrappersTeamMembers.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 报名联赛-报名
     *
     * @param context
     * @param championshipId
     * @param teamId
     * @param userIds
     * @param listener
     * @return
     */
    public static NewRequest<DataWrapper> netSignUpLeague(Context context, int championshipId, int teamId,
                                                          String userIds, CommonResponseListener<DataWrapper> listener) {
        //参数
        Map<String, String> requestParam = new HashMap<>();
        // Sends the same three keys to the same endpoint as netSetSingnIn; the two differ only in
        // the response class, DataWrapper here and String there.
        requestParam.put("championshipId", String.valueOf(championshipId));
        requestParam.put("teamId", String.valueOf(teamId));
        requestParam.put("userIds", userIds);
        //Send request
        NewRequest<DataWrapper> mRequest = NewRequest.postRequest(context, "apis/championship/entered", listener, DataWrapper.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 总赛事-搜索/查询
     *
     * @param context
     * @param keyword  查询关键字
     * @param start
     * @param count
     * @param listener
     * @return
     */
    public static NewRequest<BeanLLResponse> netGetLeagueSearch(Context context, String keyword, int start, int count,
                                                                CommonResponseListener<BeanLLResponse> listener) {
        //参数
        Map<String, String> requestParam = new HashMap<>();
        // The keyword is sent unchanged, together with paging and the same login_user_id "0" rule
        // as netGetLeagueList.
        requestParam.put("keyword", keyword);
        requestParam.put("start", String.valueOf(start));
        requestParam.put("count", String.valueOf(count));
        if (App.Quickly.getUserId() == -1) {
            requestParam.put("login_user_id", "0");
        }
        NewRequest<BeanLLResponse> mRequest = NewRequest.getRequest(context, "apis/search/allChampionship", listener, BeanLLResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 关注赛事
     *
     * @param context
     * @param championshipId
     * @param listener
     * @return
     */
    public static NewRequest<String> netAddLeagueAtt(Context context, int championshipId,
                                                     CommonResponseListener<String> listener) {
        Map<String, String> requestParam = new HashMap<>();
        // The id appears twice: in the path after championFollow/ and as a form value. For id 5
        // the uri is apis/championship/championFollow/5.
        requestParam.put("championshipId", String.valueOf(championshipId));//赛事ID
        // Following uses putRequest, and netCancleLeagueAtt below uses deleteRequest;
        // netFollowMatch and netUnFollowMatch make the same two calls with a BaseResponse
        // listener.
        NewRequest<String> mRequest = NewRequest.putRequest(context, "apis/championship/championFollow/" + championshipId, listener, String.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 取消关注赛事
     *
     * @param context
     * @param championshipId
     * @param listener
     * @return
     */
    public static NewRequest<String> netCancleLeagueAtt(Context context, int championshipId,
                                                        CommonResponseListener<String> listener) {
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("championshipId", String.valueOf(championshipId));//赛事ID
        // Same path scheme as the follow call, apis/championship/cancelFollow/{id}, built with
        // deleteRequest.
        NewRequest<String> mRequest = NewRequest.deleteRequest(context, "apis/championship/cancelFollow/" + championshipId, listener, String.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    public static String getVoteImgUrl(Context context, String picPath) {
        Map<String, String> param = RequestAtomParam.getInstance(context).get();
        // picPath is joined straight onto VolleyUtil.ImgServer with no separator added, so it must
        // already be in the form that server expects. The encoded RequestAtomParam map follows the
        // "?".
        String url = VolleyUtil.ImgServer + picPath + "?" +
                NewRequest.encodeParameters(param);
        return url;
    }

    /**
     * 获取话题的详情
     *
     * @param context
     * @param topicId
     * @param count
     * @param listener
     * @return
     */
    public static NewRequest<TopicDetailList> getTopicDetail(Context context, int topicId, int count, CommonResponseListener<TopicDetailList> listener) {
        //Request params
        Map<String, String> requestParam = new HashMap<>();
        // The first page of a topic needs only the topic id and a count; topicDetailGetMore
        // continues from a time instead of a position.
        requestParam.put("topicId", String.valueOf(topicId));
        requestParam.put("count", String.valueOf(count));

        NewRequest<TopicDetailList> mRequest = NewRequest.getRequest(context, "apis/topic/getList", listener, TopicDetailList.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 获取更多话题
     *
     * @param context
     * @param topicId
     * @param listener
     * @return
     */
    public static NewRequest topicDetailGetMore(Context context, int topicId, long lastUpdateTime,
                                                final CommonResponseListener<TopicDetailList> listener) {
        //Request param
        Map<String, String> params = new HashMap<>();
        // The long time is sent as decimal text, and the topicId selects the topic; the response
        // class matches getTopicDetail so both pages fill the same list.
        params.put("lastUpdateTime", String.valueOf(lastUpdateTime));
        params.put("topicId", String.valueOf(topicId));

        NewRequest<TopicDetailList> mRequest = NewRequest.getRequest(context, "apis/topic/getMore", listener, TopicDetailList.class, params);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    public static NewRequest<BeanLLResponse> listFavoriteLeague(Context context, int userId, CommonResponseListener<BeanLLResponse> listener) {
        //params
        Map<String, String> requestParam = new HashMap<>();
        // The user's followed leagues come back in a BeanLLResponse, the same class used by
        // netGetLeagueList and netGetLeagueSearch.
        requestParam.put("userId", String.valueOf(userId));// 用户ID

        NewRequest<BeanLLResponse> mRequest = NewRequest.getRequest(context, "apis/championship/championFollows", listener, BeanLLResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 联赛详情页html
     *
     * @param context
     * @param championshipId
     * @return
     */
    public static String getUrlLeagueDetail(Context context, int championshipId) {
        //轨迹信息
        Map<String, String> atomParam = RequestAtomParam.getInstance(context).get();
        //参数
        atomParam.put("championshipId", String.valueOf(championshipId));
        // The path built here is the one getShareUrlLeagueDetail(String) replaces. Changing either
        // path breaks the share rewrite for this page.
        String url = VolleyUtil.embed_web_server + "free_kicker/web/league/detail?" + NewRequest.encodeParameters(atomParam);
        return url;
    }

    /**
     * 简介
     *
     * @param context
     * @param championshipId
     * @return
     */
    public static String getUrlLeagueInfo(Context context, int championshipId) {
        //轨迹信息
        Map<String, String> atomParam = RequestAtomParam.getInstance(context).get();
        //参数
        atomParam.put("championshipId", String.valueOf(championshipId));

        // Same layout as getUrlLeagueDetail with the info path: embed server, page path, "?",
        // encoded map including championshipId.
        return VolleyUtil.embed_web_server + "free_kicker/web/league/info?" + NewRequest.encodeParameters(atomParam);
    }

    /**
     * 赛程url
     *
     * @param context
     * @param championshipId
     * @return
     */
    public static String getUrlLeagueMatch(Context context, int championshipId) {
        //轨迹信息
        Map<String, String> atomParam = RequestAtomParam.getInstance(context).get();
        //params
        atomParam.put("championshipId", String.valueOf(championshipId));

        // getShareUrlLeagueMatch looks for this schedule path, so both must stay in step.
        return VolleyUtil.embed_web_server + "free_kicker/web/league/match/schedule?" + NewRequest.encodeParameters(atomParam);
    }

    /**
     * 排名url
     *
     * @param context
     * @param championshipId
     * @return
     */
    public static String getUrlLeagueRank(Context context, int championshipId) {
        //轨迹信息
        Map<String, String> atomParam = RequestAtomParam.getInstance(context).get();
        //参数
        atomParam.put("championshipId", String.valueOf(championshipId));

        // getShareUrlLeagueRank rewrites this ranking path into its share counterpart.
        return VolleyUtil.embed_web_server + "free_kicker/web/league/ranking?" + NewRequest.encodeParameters(atomParam);
    }

    /**
     * 联赛分享URL： 简介
     *
     * @param url
     * @return
     */
    public static String getShareUrlLeagueInfo(String url) {
        String url_temp = new String(url);
        // String.replace swaps every occurrence of the embedded prefix and keeps whatever follows,
        // such as the query. A URL that does not contain the prefix comes back unchanged. A null
        // url throws a NullPointerException at the copy above.
        url_temp = url_temp.replace(VolleyUtil.embed_web_server + "free_kicker/web/league/info/detail",
                VolleyUtil.share_web_server + "free_kicker/share_league/info/detail");
        return url_temp;
    }

    /**
     * 分享赛事详情
     *
     * @param url
     * @return
     */
    public static String getShareUrlLeagueDetail(String url) {
        String url_temp = new String(url);
        // For example, embed_web_server + "free_kicker/web/league/detail?championshipId=5&…"
        // becomes share_web_server + "free_kicker/share_league/detail?championshipId=5&…", with
        // the query untouched.
        url_temp = url_temp.replace(VolleyUtil.embed_web_server + "free_kicker/web/league/detail",
                VolleyUtil.share_web_server + "free_kicker/share_league/detail");
        return url_temp;
    }

    /**
     * 分享排行
     *
     * @param url
     * @return
     */
    public static String getShareUrlLeagueRank(String url) {
        String url_temp = new String(url);
        // The ranking path from getUrlLeagueRank becomes share_league/ranking on the share server;
        // any other URL is returned as given.
        url_temp = url_temp.replace(VolleyUtil.embed_web_server + "free_kicker/web/league/ranking",
                VolleyUtil.share_web_server + "free_kicker/share_league/ranking");
        return url_temp;
    }

    /**
     * 分享赛程
     *
     * @param url
     * @return
     */
    public static String getShareUrlLeagueMatch(String url) {
        String url_template_match_detail;
        String url_template_matches;
        String share_template_matches;
        String share_template_match_detail;
        // Two page kinds are recognised, the schedule list and a single match's detail, each with
        // its own share counterpart.
        url_template_matches = VolleyUtil.embed_web_server + "free_kicker/web/league/match/schedule";
        share_template_matches = VolleyUtil.share_web_server + "free_kicker/share_league/match/schedule";

        url_template_match_detail = VolleyUtil.embed_web_server + "free_kicker/web/league/match/detail";
        share_template_match_detail = VolleyUtil.share_web_server + "free_kicker/share_league/match/detail";
        String url_temp = new String(url);
        // The schedule check runs first, and the else means at most one template is rewritten. A
        // URL with neither path is returned unchanged.
        if (url_temp.contains(url_template_matches)) {
            url_temp = url_temp.replace(url_template_matches, share_template_matches);
        } else if (url_temp.contains(url_template_match_detail)) {
            url_temp = url_temp.replace(url_template_match_detail, share_template_match_detail);
        }
        return url_temp;
    }


    /**
     * 报名 参加
     *
     * @param context
     * @param championshipId
     * @param teamId
     * @param userIds
     * @param listener
     * @return
     */
    public static NewRequest<String> netSetSingnIn(Context context, int championshipId, int teamId,
                                                   String userIds,
                                                   CommonResponseListener<String> listener) {
        // Same keys and endpoint as netSignUpLeague, with the reply delivered as a raw String.
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("championshipId", String.valueOf(championshipId));
        requestParam.put("teamId", String.valueOf(teamId));
        requestParam.put("userIds", userIds);
        NewRequest<String> mRequest = NewRequest.postRequest(context, "apis/championship/entered", listener, String.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 分享赛事详情
     *
     * @param championshipId
     * @return
     */
    public static String getShareUrlLeagueDetail(int championshipId) {
        // Unlike the other share helpers, this one builds a fresh share-server home URL with only
        // championshipId in the query and no RequestAtomParam values.
        String url = VolleyUtil.share_web_server + "free_kicker/share_league/home?championshipId=" + championshipId;
        // android.util.Log is called directly here, with its own tag instead of TAG.
        Log.i("share_leaguedetail", "url:" + url);
        return url;
    }


    /**
     * 弧形挑战请求
     *
     * @param context
     * @param listener
     */
    public static NewRequest<BeanClgHome> netGetClgList(Context context,
                                                        CommonResponseListener<BeanClgHome> listener) {
        HashMap<String, String> requestParam = new HashMap<>();
        // The only argument is the main team id read from App.Quickly at call time; the overload
        // below adds paging and a type.
        requestParam.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));
        NewRequest<BeanClgHome> mRequest = NewRequest.getRequest(context, "apis/challenge/getChallengesList", listener, BeanClgHome.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 弧形挑战-首页的Header图片
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewRequest<ModelLoop> netGetClgHomePic(Context context, CommonResponseListener<ModelLoop> listener) {
        // No parameters; the header images come back as a ModelLoop, the same class netGetRecoLoop
        // uses.
        NewRequest<ModelLoop> mRequest = NewRequest.getRequest(context, "apis/challenge/getChallengeImg", listener, ModelLoop.class, null);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 弧形挑战-详情
     *
     * @param context
     * @param challengeId
     * @param listener
     */
    public static NewRequest<BeanClgDetailPackage> netGetClgDetail(Context context, int challengeId,
                                                                   CommonResponseListener<BeanClgDetailPackage> listener) {
        //参数
        HashMap<String, String> requestParam = new HashMap<>();
        // Sends the challenge id with the current main team id. getChallengeDetail calls the same
        // endpoint but parses into ChallengeDetailModle.
        requestParam.put("challengeId", String.valueOf(challengeId));
        requestParam.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));

        //发送请求
        NewRequest<BeanClgDetailPackage> mRequest = NewRequest.getRequest(context, "apis/challenge/getChallengeInfo", listener, BeanClgDetailPackage.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 更改邀请码
     *
     * @param context
     * @param code
     * @param listener
     * @return
     */
    public static NewRequest changeInviteCode(Context context,
                                              String code,
                                              int teamId,
                                              CommonResponseListener<BaseResponse> listener) {
        //参数
        HashMap<String, String> requestParam = new HashMap<>();
        // Sets a team's invitation code; InviteCodeJionTeam sends the same two keys to a different
        // endpoint.
        requestParam.put("invitationCode", code);
        requestParam.put("teamId", String.valueOf(teamId));
        //发送请求
        NewRequest<BaseResponse> mRequest = NewRequest.postRequest(context, "apis/team/updateInvitationCode", listener, BaseResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    public static NewRequest InviteCodeJionTeam(Context context,
                                                String code,
                                                int teamId,
                                                CommonResponseListener<BaseResponse> listener) {
        //参数
        HashMap<String, String> requestParam = new HashMap<>();
        // Same keys as changeInviteCode, invitationCode and teamId, posted to the join-by-code
        // endpoint.
        requestParam.put("invitationCode", code);
        requestParam.put("teamId", String.valueOf(teamId));
        NewRequest<BaseResponse> mRequest = NewRequest.postRequest(context, "apis/team/joinTeamByInvitationCode", listener, BaseResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 获取所有的 弧形挑战
     *
     * @param context
     * @param listener
     */
    public static NewRequest<BeanClgHome> netGetClgList(Context context, int start, int count, int type,
                                                        CommonResponseListener<BeanClgHome> listener) {
        //参数
        HashMap<String, String> requestParam = new HashMap<>();
        // This overload adds paging and a type filter to the mainTeamId that the no-argument
        // netGetClgList sends, and it targets viewAllChallenges instead of getChallengesList.
        requestParam.put("start", String.valueOf(start));
        requestParam.put("count", String.valueOf(count));
        requestParam.put("type", String.valueOf(type));

        requestParam.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));
        NewRequest<BeanClgHome> mRequest = NewRequest.getRequest(context, "apis/challenge/viewAllChallenges", listener, BeanClgHome.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 弧形挑战-发起-获取给定的比赛信息
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewRequest<BeanClgMatchPackage> netGetClgMathchList(Context context,
                                                                      CommonResponseListener<BeanClgMatchPackage> listener) {
        //参数
        HashMap<String, String> requestParam = new HashMap<>();
        // Only the main team id from App.Quickly is sent; the server answers with a
        // BeanClgMatchPackage of opponents.
        requestParam.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));//挑战球队ID
        //发送请求
        NewRequest<BeanClgMatchPackage> mRequest = NewRequest.getRequest(context, "apis/challenge/matchOpponents", listener, BeanClgMatchPackage.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 弧形挑战-发起挑战
     *
     * @param context
     * @param teamId
     * @param matchidId
     * @param listener
     */
    public static NewRequest<String> netClg(Context context, final int teamId,
                                            final int matchidId, CommonResponseListener<String> listener) {
        //params提交参数头
        HashMap<String, String> params = new HashMap<>();
        //主球队
        params.put("createTeamId", String.valueOf(App.Quickly.getMainTeamId()));
        //被挑战的球队
        params.put("receiveTeamId", String.valueOf(teamId));

        // The challenger is always App.Quickly's main team, and the receiving team comes from the
        // teamId argument. The matchidId argument is sent under the key "matchingDegree".
        params.put("matchingDegree", String.valueOf(matchidId));

        //发起请求
        NewRequest<String> request = NewRequest.postRequest(context, "apis/challenge/createChallenge", listener, String.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 删除/取消/拒绝
     *
     * @param context
     * @param challengeId 需要取消或删除的挑战id
     * @param type
     * @param listener
     */
    public static NewRequest<String> netDeleteClg(Context context, int challengeId, int type,
                                                  CommonResponseListener<String> listener) {
        // params提交参数头
        HashMap<String, String> params = new HashMap<>();
        // type is forwarded as given to deleteChallengeBook, so the one endpoint serves the
        // different actions the caller selects.
        params.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));//挑战球队
        params.put("challengeId", String.valueOf(challengeId));
        params.put("type", String.valueOf(type));
        //发起请求
        NewRequest<String> request = NewRequest.postRequest(context, "apis/challenge/deleteChallengeBook", listener, String.class, params, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 接收
     *
     * @param context
     * @param challengeId
     */
    public static NewRequest<String> netRecieveClg(Context context, int challengeId,
                                                   CommonResponseListener<String> listener) {
        // params提交参数头
        HashMap<String, String> params = new HashMap<>();
        // Accepting sends the same two keys as refusing below; only the endpoint differs.
        params.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));//被挑战球队
        params.put("challengeId", String.valueOf(challengeId));
        //发起请求
        NewRequest<String> request = NewRequest.postRequest(context, "apis/challenge/acceptChallenge", listener, String.class, params, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 拒绝
     *
     * @param context
     * @param challengeId
     */
    public static NewRequest<String> netRefuseClg(Context context, int challengeId,
                                                  CommonResponseListener<String> listener) {
        // params提交参数头
        HashMap<String, String> params = new HashMap<>();
        // Same parameters as netRecieveClg, posted to refuseChallenge.
        params.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));//被挑战球队
        params.put("challengeId", String.valueOf(challengeId));
        //发起请求
        NewRequest<String> request = NewRequest.postRequest(context, "apis/challenge/refuseChallenge", listener, String.class, params, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 取消挑战
     *
     * @param context
     * @param challengeId
     * @param listener
     */
    public static NewRequest<String> netCancleClg(Context context, int challengeId,
                                                  CommonResponseListener<String> listener) {
        //参数
        HashMap<String, String> requestParam = new HashMap<>();
        // Cancelling sends the main team and challenge ids, the same pair as accept and refuse, to
        // cancelChallenge.
        requestParam.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));//挑战球队
        requestParam.put("challengeId", String.valueOf(challengeId));
        //发送请求
        NewRequest<String> mRequest = NewRequest.postRequest(context, "apis/challenge/cancelChallenge", listener, String.class, requestParam, null);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    public static String getUrlClgRules() {
        // Returns the rules page URL with no query string, unlike the other page URLs, which
        // append encoded RequestAtomParam values.
        return VolleyUtil.embed_web_server + "free_kicker/web/challenge/rules";
    }


    /**
     * 根据pid查询挑战详情
     *
     * @param context
     * @param pid
     * @param listener
     * @return
     */
    public static NewRequest getChallengeDetail(Context context, int pid, CommonResponseListener<ChallengeDetailModle> listener) {
        //param
        HashMap<String, String> requestParam = new HashMap<>();
        // The pid argument is sent as "challengeId", together with the main team id.
        requestParam.put("challengeId", String.valueOf(pid));
        requestParam.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));

        NewRequest<ChallengeDetailModle> mRequest = NewRequest.getRequest(context, "apis/challenge/getChallengeInfo", listener, ChallengeDetailModle.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 我要挑战,设置球队的常用阵型和常规比赛时间
     *
     * @param context
     * @param wellFormation   常用阵型
     * @param regularPlayTime
     * @param listener
     * @return
     */
    public static NewRequest IWantChallenge(Context context, String wellFormation,
                                            String regularPlayTime, CommonResponseListener<BaseResponse> listener) {
        //params
        HashMap<String, String> requestParam = new HashMap<>();
        // The team is always App.Quickly's main team; formation and play time are sent as the
        // strings given.
        requestParam.put("teamId", String.valueOf(App.Quickly.getMainTeamId()));
        requestParam.put("wellFormation", wellFormation);
        requestParam.put("regularPlayTime", regularPlayTime);

        NewRequest<BaseResponse> mRequest = NewRequest.postRequest(context, "apis/challenge/setTeamHabit", listener, BaseResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 挑战确认信息
     *
     * @param context
     * @param modle
     * @param listener
     * @return
     */
    public static NewRequest challengeConfirmationMessage(Context context, ChallengeModle modle,
                                                          CommonResponseListener<BaseResponse> listener) {

        HashMap<String, String> requestParam = new HashMap<String, String>();
        // The model's event id is sent as the challenge id, alongside the main team id.
        requestParam.put("challengeId", String.valueOf(modle.getEventId()));
        requestParam.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));
        requestParam.put("challengeTime", modle.getChallengeTime());//挑战时间
        requestParam.put("pitchId", String.valueOf(modle.getPitchId()));//球场id
        // format and cost come from the model's int getters, so they are sent as decimal text, not
        // as the display strings.
        requestParam.put("format", String.valueOf(modle.getIntFormat()));
        requestParam.put("cost", String.valueOf(modle.getIntCost()));//经费
        requestParam.put("pitchName", modle.getPitchName());//场地名字
        String remark = modle.getRemark();
        // TextUtils.isEmpty treats both null and "" as empty, so the remark key is left out in
        // either case instead of being sent blank.
        if (!TextUtils.isEmpty(remark)) {
            requestParam.put("remark", remark);//备注（非必填）
        }
        requestParam.put("ourJersey", modle.getOurJersey());

        L.i(TAG, requestParam.toString());

        NewRequest<BaseResponse> mRequest = NewRequest.postRequest(context, "apis/challenge/createConfirmInfo", listener, BaseResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 被挑战的确认信息
     *
     * @param context
     * @param challengeId
     * @param enemyJersey
     * @param listener
     * @return
     */
    public static NewRequest beChallengedConfirmationMessage(Context context, int challengeId,
                                                             String enemyJersey, CommonResponseListener<BaseResponse> listener) {

        //params
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("mainTeamId", String.valueOf(App.Quickly.getMainTeamId()));//被挑战球队
        requestParam.put("challengeId", String.valueOf(challengeId));
        // The enemyJersey argument is sent under the key "receiverJersey", paired with the main
        // team as the receiving side.
        requestParam.put("receiverJersey", enemyJersey);

        NewRequest<BaseResponse> mRequest = NewRequest.postRequest(context, "apis/challenge/receiverConfirm", listener, BaseResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 我的邀请
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewRequest getMyInvitationList(Context context, CommonResponseListener<MyInvitationList> listener) {

        //params
        HashMap<String, String> requestParam = new HashMap<>();
        // The user id is read from App.Quickly unconditionally, so an id of -1 is sent as "-1",
        // unlike the league calls that substitute "0".
        requestParam.put("login_user_id", String.valueOf(App.Quickly.getUserId()));

        NewRequest<MyInvitationList> mRequest = NewRequest.getRequest(context, "apis/invitation/myInvitations", listener, MyInvitationList.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 获取主页数据
     *
     * @param context
     * @param login_user_id
     * @param teamId
     * @param listener
     * @return
     */
    public static NewRequest getHomeListData(Context context, int login_user_id, int teamId,
                                             CommonResponseListener<HomeListBean> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // Both ids come from the caller, not from App.Quickly.
        params.put("teamId", String.valueOf(teamId));
        params.put("login_user_id", String.valueOf(login_user_id));

        NewRequest<HomeListBean> mRequest = NewRequest.getRequest(context, "apis/team/index", listener, HomeListBean.class, params);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 报名
     *
     * @param context
     * @param matchId
     * @param userId
     * @param teamId
     * @param listener
     * @return
     */
    public static NewRequest<BaseResponse> signUpMatch(Context context, int matchId, int userId, int teamId,
                                                       CommonResponseListener<BaseResponse> listener) {
        // The event code is reported through MobclickAgentUtil.onEvent before the request exists,
        // so it is recorded even if the request later fails.
        MobclickAgentUtil.onEvent("1326");
        Map<String, String> params = new HashMap<String, String>();
        params.put("teamId", String.valueOf(teamId));

        // signUpMatch, leaveMatch and waitMatch share the uri
        // apis/matches/{matchId}/users/{userId} and differ only in the factory used: postRequest,
        // deleteRequest or putRequest. Match 8 and user 3 give apis/matches/8/users/3.
        NewRequest<BaseResponse> mRequest = NewRequest.postRequest(context, "apis/matches/" + matchId + "/users/" + userId, listener, BaseResponse.class, params);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 请假
     *
     * @param context
     * @param matchId
     * @param userId
     * @param teamId
     * @param reason
     * @param listener
     * @return
     */
    public static NewRequest leaveMatch(Context context, int matchId, int userId, int teamId, String reason,
                                        CommonResponseListener<BaseResponse> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("teamId", String.valueOf(teamId));
        // A leave request adds the reason text to the teamId that the other two attendance calls
        // send.
        params.put("reason", reason);

        NewRequest<BaseResponse> mRequest = NewRequest.deleteRequest(context, "apis/matches/" + matchId + "/users/" + userId, listener, BaseResponse.class, params);

        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 待定
     *
     * @param context
     * @param matchId
     * @param userId
     * @param teamId
     * @param listener
     * @return
     */
    public static NewRequest waitMatch(Context context, int matchId, int userId, int teamId,
                                       CommonResponseListener<BaseResponse> listener) {
        // Reports its own event code before building the request, as signUpMatch does.
        MobclickAgentUtil.onEvent("1328");
        Map<String, String> params = new HashMap<String, String>();
        params.put("teamId", String.valueOf(teamId));

        // Uses the six-argument putRequest with a trailing null, unlike the five-argument
        // putRequest in netAddLeagueAtt.
        NewRequest<BaseResponse> mRequest = NewRequest.putRequest(context, "apis/matches/" + matchId + "/users/" + userId, listener, BaseResponse.class, params, null);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 获取打卡状态信息
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewRequest getClockState(Context context,
                                           CommonResponseListener<ClockDaysBean> listener) {
        // No parameters are passed. netClock posts to a different endpoint and gets the same
        // ClockDaysBean class back.
        NewRequest<ClockDaysBean> mRequest = NewRequest.getRequest(context, "apis/user/getUserClockState", listener, ClockDaysBean.class, null);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    public static NewRequest<ClockDaysBean> netClock(Context context,
                                                     int userId,
                                                     CommonResponseListener<ClockDaysBean> listener) {
        Map<String, String> requestParam = new HashMap<>();
        // The caller's userId is sent as login_user_id, not read from App.Quickly.
        requestParam.put("login_user_id", String.valueOf(userId));
        NewRequest<ClockDaysBean> request = NewRequest.postRequest(context, "apis/user/userClock", listener, ClockDaysBean.class, requestParam);
        // 9秒超时, 不重试
        DefaultRetryPolicy policy = new DefaultRetryPolicy(9000, 0, 1f);
        // The policy is attached before the request is added to the queue, so the queue uses it
        // from the first attempt; with zero retries the 1f backoff multiplier has no effect.
        request.setRetryPolicy(policy);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }


    /**
     * 领取奖励
     *
     * @param context
     * @param totleScore
     * @return
     */
    public static String getiWantReceiveAwardUrl(Context context, int totleScore, String invitationIds) {
        // The total score and the comma-free id string are added to the RequestAtomParam map
        // before it is encoded.
        Map<String, String> atomParam = RequestAtomParam.getInstance(context).get();
        //参数
        atomParam.put("totleScore", String.valueOf(totleScore));
        atomParam.put("invitationIds", invitationIds);
        // Built from a fixed host literal, not VolleyUtil.embed_web_server, so changing that
        // setting does not move this URL.
        StringBuilder url = new StringBuilder("http://203.0.113.10:80/free_kicker/web/invitation/receive_award?").append(NewRequest.encodeParameters(atomParam));
        L.i(TAG, url.toString());
        return url.toString();
    }

    /**
     * 获取奖章列表
     *
     * @param activity
     * @param teamId
     * @param listener
     * @return
     */
    public static NewRequest getMedalList(BaseActivity activity, int teamId,
                                          CommonResponseListener<MedalList> listener) {
        // This method takes a BaseActivity, which is passed wherever the other methods pass a
        // Context.
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));

        NewRequest<MedalList> mRequest = NewRequest.getRequest(activity, "apis/team/medal/list", listener, MedalList.class, params);
        VolleyUtil.getRequestQueue(activity).add(mRequest);
        return mRequest;
    }

    /**
     * 查询获取奖章信息
     *
     * @param context
     * @param teamId
     * @param medalId
     * @param lit
     * @param listener
     * @return
     */
    public static NewRequest getMedalDetail(Context context, int teamId, int medalId, int lit,
                                            CommonResponseListener<MedalDetail> listener) {
        Map<String, String> params = new HashMap<>();
        // The medal id goes into the path while teamId and lit are sent as parameters; medal 4
        // gives apis/team/medal/detail/4.
        String url = "apis/team/medal/detail/" + medalId;
        params.put("teamId", String.valueOf(teamId));
        params.put("lit", String.valueOf(lit));

        NewRequest<MedalDetail> mRequest = NewRequest.getRequest(context, url, listener, MedalDetail.class, params);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 是否可以获得奖章
     *
     * @param context
     * @param teamId
     * @param listener
     * @return
     */
    public static NewRequest hasGetMedal(Context context, int teamId,
                                         CommonResponseListener<MedalDetail> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(teamId));

        // Uses MedalDetail as the response class, the same as getMedalDetail, but sends only the
        // team id to the tips endpoint.
        NewRequest<MedalDetail> mRequest = NewRequest.getRequest(context, "apis/team/medal/tips", listener,
                MedalDetail.class, params);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 进入圆桌评论url(根据热点id)
     *
     * @param context
     * @param hotId
     * @return
     */
    public static String getDiscussDetailUrl(Context context, int hotId) {
        // hotId is already in the query, so the encoded map is joined with "&" instead of "?".
        // getDiscussDetailShareUrl(String) matches the host and path prefix built here.
        StringBuilder url = new StringBuilder("http://203.0.113.10:80/free_kicker/web/hotspot/detail?hotId=" + hotId + "&");
        //参数
        Map<String, String> atomParam = RequestAtomParam.getInstance(context).get();
        // Same substitution as the league calls: login_user_id "0" only when
        // App.Quickly.getUserId() is -1.
        if (App.Quickly.getUserId() == -1) {
            atomParam.put("login_user_id", "0");
        }
        url.append(NewRequest.encodeParameters(atomParam));
        L.e("NetRequest", "进入圆桌网页URL：" + url.toString());
        return url.toString();
    }

    /**
     * 进入圆桌评论url(根据uri)
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getDiscussDetailUrl(Context context, String uri) {
        // substring(1, …) drops the first character of uri, so "/web/hotspot/detail?hotId=7" is
        // joined as "web/hotspot/detail?hotId=7" after free_kicker/. An empty uri throws
        // StringIndexOutOfBoundsException.
        StringBuilder url = new StringBuilder("http://203.0.113.10:80/free_kicker/" + uri.substring(1, uri.length()));
        //参数
        Map<String, String> atomParam = RequestAtomParam.getInstance(context).get();
        if (App.Quickly.getUserId() == -1) {
            atomParam.put("login_user_id", "0");
        }
        // "&" is added unconditionally, so the uri must already carry a query; without one, the
        // encoded parameters would follow a path with no "?".
        url.append("&");
        url.append(NewRequest.encodeParameters(atomParam));
        L.e("NetRequest", "进入圆桌网页URL：" + url.toString());
        return url.toString();
    }

    /**
     * 圆桌讨论分享URL
     *
     * @param context
     * @param hotId
     * @return
     */
    public static String getDiscussDetailShareUrl(Context context, int hotId) {
        // The share form of a discussion page: share server hotSpot path, hotId, then the encoded
        // RequestAtomParam map.
        StringBuilder url = new StringBuilder(VolleyUtil.share_web_server + "free_kicker/share_pages/hotSpot?hotId=" + hotId + "&");
        //参数
        Map<String, String> atomParam = RequestAtomParam.getInstance(context).get();
        url.append(NewRequest.encodeParameters(atomParam));
        return url.toString();
    }

    /**
     * 根据进入html的URL生成对应的分享url
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getDiscussDetailShareUrl(Context context, String uri) {
        StringBuilder url = new StringBuilder();
        // Rewrites the prefix built by getDiscussDetailUrl(Context, int) into the share-server
        // hotSpot path and keeps the query, so hotId and the appended parameters carry over. A URL
        // without that prefix comes back unchanged.
        url.append(uri.replace("http://203.0.113.10:80/free_kicker/web/hotspot/detail",
                VolleyUtil.share_web_server + "free_kicker/share_pages/hotSpot"));
        return url.toString();
    }


    /**
     * 赞
     *
     * @param context
     * @param params
     * @param tweetId
     * @param listener
     * @return
     */
    public static NewRequest netFavor(Context context, String params,
                                      int tweetId,
                                      CommonResponseListener<BaseResponse> listener) {
        //params
        Map<String, String> p = new HashMap<>();
        // The praise value is forwarded exactly as the caller passes it, as a string under
        // "praise" next to the tweet id.
        p.put("praise", params);
        p.put("tweetId", String.valueOf(tweetId));
        //request
        NewRequest<BaseResponse> request = NewRequest.postRequest(context, "apis/tweet/praise", listener, BaseResponse.class, p);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 关注
     *
     * @param context
     * @param userId
     * @param listener
     * @return
     */
    public static NewRequest followPlayer(Context context,
                                          int userId,
                                          CommonResponseListener<BaseResponse> listener) {
        //params
        Map<String, String> params = new HashMap<>();
        // followPlayer and unFollowPlayer send the same single userId key and differ only in the
        // endpoint.
        params.put("userId", String.valueOf(userId));
        NewRequest<BaseResponse> request = NewRequest.postRequest(context, "apis/user/follow", listener, BaseResponse.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 取消关注
     *
     * @param context
     * @param userId
     * @param listener
     * @return
     */
    public static NewRequest unFollowPlayer(Context context,
                                            int userId,
                                            CommonResponseListener<BaseResponse> listener) {
        //params
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        NewRequest<BaseResponse> request = NewRequest.postRequest(context, "apis/user/unFollow", listener, BaseResponse.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 奖章说明
     *
     * @param context
     * @return
     */
    public static String getMedalExplainUtl(Context context) {
        // The query is only the encoded RequestAtomParam map; no other value is added.
        StringBuilder url = new StringBuilder("http://203.0.113.10:80/free_kicker/web/medal/medalState?");
        Map<String, String> param = RequestAtomParam.getInstance(context).get();
        url.append(NewRequest.encodeParameters(param));
        return url.toString();
    }


    /**
     * 赛事-取消关注
     *
     * @param context
     * @param championshipId
     * @param listener
     * @return
     */
    public static NewRequest<BaseResponse> netUnFollowMatch(Context context, int championshipId,
                                                            CommonResponseListener<BaseResponse> listener) {
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("championshipId", String.valueOf(championshipId));
        // Same path and deleteRequest call as netCancleLeagueAtt, but the reply is parsed as a
        // BaseResponse.
        NewRequest<BaseResponse> mRequest = NewRequest.deleteRequest(context,
                "apis/championship/cancelFollow/" + championshipId,
                listener, BaseResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }

    /**
     * 赛事--关注
     *
     * @param context
     * @param championshipId
     * @param listener
     * @return
     */
    public static NewRequest<BaseResponse> netFollowMatch(Context context, int championshipId,
                                                          CommonResponseListener<BaseResponse> listener) {
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("championshipId", String.valueOf(championshipId));
        // Same path and putRequest call as netAddLeagueAtt, with a BaseResponse result.
        NewRequest<BaseResponse> mRequest = NewRequest.putRequest(context, "apis/championship/championFollow/" + championshipId,
                listener, BaseResponse.class, requestParam);
        VolleyUtil.getRequestQueue(context).add(mRequest);
        return mRequest;
    }


    /**
     * 往期圆桌讨论
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewRequest<HistoryRoundTableBean> getHistoryRoundTableData(Context context,
                                                                             CommonResponseListener<HistoryRoundTableBean> listener) {
        // Passes a new empty map where other parameterless calls pass null.
        NewRequest<HistoryRoundTableBean> request = NewRequest.getRequest(context, "apis/hotspot/getOldHotspots", listener, HistoryRoundTableBean.class, new HashMap<String, String>());
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }


    /**
     * 人气奖贡献榜
     *
     * @param context
     * @param teamId
     * @return
     */
    public static String getHumanQiContributionListUrl(Context context, int teamId) {
        //轨迹信息
        Map<String, String> atomParam = RequestAtomParam.getInstance(context).get();
        //参数
        atomParam.put("teamId", String.valueOf(teamId));
        // teamId is added to the RequestAtomParam map before encoding, after the fixed host and
        // the contribute-list path.
        String url = "http://203.0.113.10:80/free_kicker/web/medal/contributeList?" + NewRequest.encodeParameters(atomParam);
        return url;
    }

    /**
     * 推荐好友
     *
     * @param context
     * @param nums
     * @param listener
     * @return
     */
    public static NewRequest<ModelPlayerItemList> getRecommendPlayer(Context context, String nums,
                                                                     CommonResponseListener<ModelPlayerItemList> listener) {
        //参数
        Map<String, String> param = new HashMap<>();
        // nums is one preformatted string of phone numbers, sent under "phoneList";
        // getRecommendTeam sends the same key to the teams endpoint.
        param.put("phoneList", nums);
        NewRequest<ModelPlayerItemList> request = NewRequest.postRequest(context, "apis/tweet/recommend/users", listener, ModelPlayerItemList.class, param);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 推荐球队
     *
     * @param context
     * @param nums
     * @param listener
     * @return
     */
    public static NewRequest<ModelTeamItemList> getRecommendTeam(Context context, String nums,
                                                                 CommonResponseListener<ModelTeamItemList> listener) {
        //参数
        Map<String, String> param = new HashMap<>();
        // Same phoneList input as getRecommendPlayer, answered with a ModelTeamItemList.
        param.put("phoneList", nums);
        NewRequest<ModelTeamItemList> request = NewRequest.postRequest(context, "apis/tweet/recommend/teams", listener, ModelTeamItemList.class, param);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 获取有视频集锦的数据
     *
     * @param context
     * @param start
     * @param count
     * @param listener
     * @return
     */
    public static NewRequest getPlayerVideoHighlights(Context context, int start, int count,
                                                      CommonResponseListener<BeanDynamicRefresh> listener) {
        Map<String, String> params = new HashMap<>();//参数
        // Only paging is sent; no user id is passed, unlike the team variant, which adds teamId.
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        NewRequest<BeanDynamicRefresh> request = NewRequest.getRequest(context, "apis/tweet/getVideoHighlightsByUserId", listener, BeanDynamicRefresh.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 获取有视频集锦的数据
     *
     * @param context
     * @param start
     * @param count
     * @param listener
     * @return
     */
    public static NewRequest<BeanDynamicRefresh> getTeamVideoHighlights(Context context, int start, int count,
                                                                        CommonResponseListener<BeanDynamicRefresh> listener,
                                                                        String teamId) {
        Map<String, String> params = new HashMap<>();//参数
        params.put("start", String.valueOf(start));
        // teamId arrives as a String and goes into the map unchanged; note that it is the last
        // parameter of this method, after the listener.
        params.put("teamId", teamId);
        params.put("count", String.valueOf(count));
        NewRequest<BeanDynamicRefresh> request = NewRequest.getRequest(context, "apis/tweet/getVideoHighlightsByTeamId", listener, BeanDynamicRefresh.class, params);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 检测更新url
     *
     * @param context
     * @return
     */
    public static String getCheckUpdateUrl(Context context) {
        // The fixed host and version path are followed by "?" and the encoded RequestAtomParam
        // map; nothing else is added.
        StringBuilder url = new StringBuilder("http://203.0.113.10:80/free_kicker/app/getLatestVersionApp?");
        Map<String, String> param = RequestAtomParam.getInstance(context).get();
        url.append(NewRequest.encodeParameters(param));
        L.e("NetRequest", url.toString());
        return url.toString();
    }

    /**
     * 电话簿内的球队
     *
     * @param context
     * @param users
     * @param listener
     * @return
     */
    public static NewRequest<ModelTeamItemList> getTeamListInTelephone(Context context, String users,
                                                                       CommonResponseListener<ModelTeamItemList> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("users", users);
        // users is passed in the slot where createVote passes its JSON body, with null in place of
        // a form map, so the string is sent as given.
        NewRequest<ModelTeamItemList> request = NewRequest.postRequest(context, "apis/team/getFriendTeams", listener, ModelTeamItemList.class, users, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 球队规约
     *
     * @param context
     * @param teamId
     * @return
     */
    public static String getTeamStipulate(Context context, int teamId) {
        Map<String, String> param = RequestAtomParam.getInstance(context).get();
        // Adds teamId to the RequestAtomParam map; the page URL uses the fixed host literal, not
        // VolleyUtil.embed_web_server.
        param.put("teamId", String.valueOf(teamId));
        String url = "http://203.0.113.10:80/free_kicker/web/team_data/team/rules?" + NewRequest.encodeParameters(param);
        L.e("NetRequest", url);
        return url;
    }

    /**
     * 创建团队规约
     *
     * @param context
     * @param teamId
     * @param teamTitle
     * @param teamText
     * @param listener
     * @return
     */
    public static NewRequest<BaseResponse> addTeamRule(Context context, int teamId, String teamTitle, String teamText,
                                                       CommonResponseListener<BaseResponse> listener) {
        Map<String, String> p = new HashMap<>();
        // The title and content strings are posted unchanged with the team id.
        p.put("teamId", String.valueOf(teamId));
        p.put("title", teamTitle);
        p.put("content", teamText);
        NewRequest<BaseResponse> request = NewRequest.postRequest(context, "apis/team/add/teamRules", listener, BaseResponse.class, p);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 最新动态/热门动态
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewRequest<ChoiceTweetPageVarientyBean> getChoiceTweetPageVarienty(Context context, CommonResponseListener<ChoiceTweetPageVarientyBean> listener) {
        // No parameters; the response is parsed into ChoiceTweetPageVarientyBean.
        NewRequest<ChoiceTweetPageVarientyBean> request = NewRequest.getRequest(context, "apis/tweet/getChoiceTweetPageVarienty", listener, ChoiceTweetPageVarientyBean.class, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }


    /**
     * 获取贴纸列表
     *
     * @param listener
     * @return
     */
    public static NewRequest<StickerListBean> getStickerList(CommonResponseListener<StickerListBean> listener) {
        // No Context argument: both the request and the queue use App.getAppContext(), so this can
        // be called from code that holds no Context.
        NewRequest<StickerListBean> request = NewRequest.getRequest(
                App.getAppContext(), "apis/tweet/getShootStickers", listener, StickerListBean.class, null);
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
        return request;
    }


    /**
     * 获得球员信息
     *
     * @param userId
     * @param listener
     * @return
     */
    public static NewRequest<PlayerInfoPopupWindow.Bean> getPlayerInfo(int userId, CommonResponseListener<PlayerInfoPopupWindow.Bean> listener) {
        Map<String, String> params = new HashMap<>();
        // Like getStickerList, this takes no Context and uses App.getAppContext() for both the
        // request and the queue.
        params.put("userId", String.valueOf(userId));

        NewRequest<PlayerInfoPopupWindow.Bean> request = NewRequest.getRequest(App.getAppContext(),
                "apis/user/userInfo", listener, PlayerInfoPopupWindow.Bean.class,
                params);
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);

        return request;
    }

    /**
     * 总支出
     *
     * @return
     */
    public static NewRequest<WrappersFund> getTotalExpenditure(int teamId, int start, int count,
                                                               CommonResponseListener<WrappersFund> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // The team id goes both into the path, for example teams/12/payouts for team 12, and into
        // the parameters. This uri starts with "api/v1/" rather than "apis/".
        String url = "api/v1/teams/" + teamId + "/payouts";
        // -1 means "leave out": start -1 with count 20 sends only count=20 and teamId=12, so the
        // server's own defaults apply to the missing value.
        if (start != -1) {
            params.put("start", String.valueOf(start));
        }
        if (count != -1) {
            params.put("count", String.valueOf(count));
        }
        params.put("teamId", String.valueOf(teamId));
        NewRequest<WrappersFund> request = NewRequest.getRequest(App.getAppContext(),
                url, listener, WrappersFund.class,
                params);
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
        return request;
    }

    /**
     * 总收入
     *
     * @return
     */
    public static NewRequest<WrappersFund> getGrossIncome(int teamId, int start, int count,
                                                          CommonResponseListener<WrappersFund> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // Mirrors getTotalExpenditure with the incomes path; the same -1 rule for start and count
        // applies.
        String url = "api/v1/teams/" + teamId + "/incomes";
        if (start != -1) {
            params.put("start", String.valueOf(start));
        }
        if (count != -1) {
            params.put("count", String.valueOf(count));
        }
        params.put("teamId", String.valueOf(teamId));
        NewRequest<WrappersFund> request = NewRequest.getRequest(App.getAppContext(),
                url, listener, WrappersFund.class,
                params);
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
        return request;
    }

    /**
     * 集锦点赞和取消点赞
     *
     * @param videoId
     * @param listener
     * @return
     */
    public static NewRequest<BaseResponse> videoPraise(int praise, int videoId,
                                                       CommonResponseListener<BaseResponse> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // praise is sent as decimal text of the int, for example 1 becomes "1"; the meaning of
        // each value is decided by the caller.
        params.put("praise", String.valueOf(praise));
        params.put("videoId", String.valueOf(videoId));
        NewRequest<BaseResponse> request = NewRequest.postRequest(App.getAppContext(),
                "apis/video/praise", listener, BaseResponse.class,
                params);
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
        return request;
    }

    /**
     * 集锦列表
     *
     * @param start
     * @param count
     * @param listener
     * @return
     */
    public static NewRequest<VideoItemBean> getVideoList(int start, int count, CommonResponseListener<VideoItemBean> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // As in the fund calls, a start or count of -1 is left out of the request; with both -1
        // the map goes out empty.
        if (start != -1) {
            params.put("start", String.valueOf(start));
        }
        if (count != -1) {
            params.put("count", String.valueOf(count));
        }
        NewRequest<VideoItemBean> request = NewRequest.getRequest(App.getAppContext(),
                "apis/video/getVideosByPage", listener, VideoItemBean.class,
                params);
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
        return request;
    }

    /**
     * 视频播放次数统计
     *
     * @param videoId
     */
    public static void playCountIncreas(int videoId) {
        // The video id is part of the path, and no listener and no parameters are given. The
        // method returns nothing, so callers cannot observe or cancel this request.
        String url = "apis/video/playTimes/increase/" + videoId;
        NewRequest<VideoItemBean> request = NewRequest.postRequest(App.getAppContext(),
                url, null, VideoItemBean.class,
                null);
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
    }

    /**
     * 获取用户的name和头像
     *
     * @param userId
     * @param listener
     */
    public static void getUserBasicInformation(int userId, SimpleResponseListener<BasicUserModel> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // This request takes a SimpleResponseListener instead of a CommonResponseListener and
        // returns nothing, so the caller gets no handle to cancel it.
        params.put("userId", String.valueOf(userId));
        NewRequest<BasicUserModel> request = NewRequest.getRequest(App.getAppContext(),
                "apis/user/IM/getUserNameImage", listener, BasicUserModel.class,
                params);
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
    }

    /**
     * 转会集市列表
     *
     * @param start
     * @param count
     * @param listener
     * @return
     */
    public static NewRequest<TransferMarketBean> getTransferMarketList(int typeNum, int activeAreaId,
                                                                       int start, int count, CommonResponseListener<TransferMarketBean> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // start and count follow the -1 rule; typeNum and activeAreaId are always sent, whatever
        // their value.
        if (start != -1) {
            params.put("start", String.valueOf(start));
        }
        if (count != -1) {
            params.put("count", String.valueOf(count));
        }
        params.put("typeNum", String.valueOf(typeNum));
        params.put("activeAreaId", String.valueOf(activeAreaId));

        NewRequest<TransferMarketBean> request = NewRequest.getRequest(App.getAppContext(),
                "apis/transfer/market/getTransferMore", listener, TransferMarketBean.class,
                params);
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
        return request;
    }

    /**
     * 获取个人账户列表
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewRequest<PersonAccountListBean> getPersonAccountList(Context context, CommonResponseListener<PersonAccountListBean> listener) {
        Map<String, String> p = new HashMap<>();
        // The endpoint takes no parameters here, and null is passed as the parameter map.
        NewRequest<PersonAccountListBean> request = NewRequest.getRequest(context, "apis/user/wallet", listener, PersonAccountListBean.class, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 获取个人账户余额
     *
     * @param context
     * @param listener
     * @return
     */
    public static NewRequest<MyBalanceBean> getPersonAccoutBalance(Context context, CommonResponseListener<MyBalanceBean> listener) {
        // Built with NewRequest.getRequestTest instead of getRequest, with no parameters.
        NewRequest<MyBalanceBean> request = NewRequest.getRequestTest(context, "apis/user/account/balance", listener, MyBalanceBean.class, null);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }

    /**
     * 获取俱乐部钱包列表
     *
     * @param context
     * @param teamId
     * @param listener
     * @return
     */
    public static NewRequest<TeamAccountListBean> getTeamAccountList(Context context, int teamId, CommonResponseListener<TeamAccountListBean> listener) {
        Map<String, String> p = new HashMap<>();
        // The team id is the only parameter, and the reply is parsed into TeamAccountListBean.
        p.put("teamId", String.valueOf(teamId));
        NewRequest<TeamAccountListBean> request = NewRequest.getRequest(context, "apis/team/wallet", listener, TeamAccountListBean.class, p);
        VolleyUtil.getRequestQueue(context).add(request);
        return request;
    }


    /**
     * 缺席请求
     *
     * @param userId
     * @param matchId
     * @return
     */
    public static NewRequest nonAttendance(int userId, int matchId, CommonResponseListener<BaseResponse> listener) {
        Map<String, String> params = new HashMap<>();
        // Uses App.getAppContext() instead of a Context argument and sends the match and user ids
        // as form values.
        params.put("matchId", String.valueOf(matchId));
        params.put("userId", String.valueOf(userId));

        NewRequest request = NewRequest.postRequest(App.getAppContext(),
                "apis/matches/nonAttendance", listener, BaseResponse.class,
                params);//发起请求
        VolleyUtil.getRequestQueue(App.getAppContext()).add(request);
        return request;
    }

    /**
     * 资讯连接
     *
     * @return
     */
    public static String getInfoWebLink() {
        // Returns a fixed string with no RequestAtomParam values appended, unlike the other page
        // URLs.
        StringBuilder url = new StringBuilder("http://news.example/news/");
        return url.toString();
    }
}
