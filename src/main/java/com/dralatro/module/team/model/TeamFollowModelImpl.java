/*
 * Builds POST requests that follow or unfollow a team and hands them to a VolleyModelProxy under a
 * fixed tag per action. Each listener turns the network outcome into an HttpCallBack call.
 * putRequest and cancel only delegate to that proxy, so cancel with the same tag reaches a request
 * that putRequest registered.
 */
package com.dralatro.module.team.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.mvp.model.VolleyModelProxy;
import com.dralatro.net.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 调用方法前先将请求对象以唯一tag值 add 到 {@link #volleyModel}
 */
public class TeamFollowModelImpl implements TeamFollowModel {
    private Context mContext;
    /**
     * Every registration and cancellation is delegated to this proxy, which is built once from the
     * same Context the requests use.
     */
    private VolleyModel volleyModel;

    public TeamFollowModelImpl(Context mContext) {
        this.mContext = mContext;
        volleyModel = new VolleyModelProxy(mContext);
    }

    /**
     * One tag per action, so cancel(CANCEL_TAG_FOLLOW) affects only follow requests and
     * cancel(CANCEL_TAG_UN_FOLLOW) affects only unfollow requests.
     */
    public static final int CANCEL_TAG_FOLLOW = 0x01;
    public static final int CANCEL_TAG_UN_FOLLOW = 0x02;

    @Override
    public void follow(int follwerTeamId, final HttpCallBack<DataWrapper> callBack) {
        Map<String, String> map = new HashMap<>();
        // The id goes into the form body as a string under "teamId", so 42 is sent as "42".
        map.put("teamId", String.valueOf(follwerTeamId));

        NewRequest request = NewRequest.postRequest(mContext,
                "apis/team/follow",
                new CommonResponseListener<DataWrapper>() {
                    @Override
                    protected void handleResponse(DataWrapper response) {
                        // The first argument is always 0 here, so callers cannot tell responses
                        // apart by that code.
                        callBack.onSuccess(0, response);
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String errorMsg) {
                        // The VolleyError, response code and message are not forwarded; the caller
                        // only receives 0.
                        callBack.onError(0);
                    }
                }
                , DataWrapper.class, map, null);

        // The request is registered under the follow tag with the caching flag set to true.
        putRequest(CANCEL_TAG_FOLLOW, request, true);
    }

    @Override
    public void unFollow(int followerTeamId, final HttpCallBack<DataWrapper> callBack) {

        Map<String, String> map = new HashMap<>();
        map.put("teamId", String.valueOf(followerTeamId));

        NewRequest request = NewRequest.postRequest(mContext,
                "apis/team/unFollow",
                new CommonResponseListener<DataWrapper>() {
                    @Override
                    protected void handleResponse(DataWrapper response) {
                        callBack.onSuccess(0, response);
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String errorMsg) {
                        callBack.onError(0);
                    }
                }
                , DataWrapper.class, map, null);

        // The same flow as follow, but under the unfollow tag, so the two actions can be cancelled
        // separately.
        putRequest(CANCEL_TAG_UN_FOLLOW, request, true);
    }

    @Override
    public void putRequest(int tag, NewRequest request, boolean doCache) {
        volleyModel.putRequest(tag, request, doCache);
    }

    @Override
    public void cancel(int cancelTag) {
        volleyModel.cancel(cancelTag);
    }
}
