/*
 * Implements the fund model by building Volley requests against a team's arrearage endpoints and
 * passing their outcomes to the caller's callback. Each method builds a relative URL from the team
 * id and wraps the callback in a response listener. It then registers the request through
 * putRequest under its own cancel tag. Queueing and cancelling are delegated to a VolleyModelProxy
 * created in the constructor, so a caller can cancel a pending call by its tag.
 */
package com.dralatro.module.fund.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.model.wrapper.WrappersRemindPlayer;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.mvp.model.VolleyModelProxy;
import com.dralatro.net.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class FundModelImpl implements FundModel,VolleyModel {

    /**
     * Each call type has its own tag, and cancel(1) or cancel(2) is forwarded to the proxy
     * unchanged.
     */
    public static final int CANCEL_TAG_GET_REMIND_PLAYERS = 1;
    public static final int CANCEL_TAG_SEND_REMIND = 2;

    private Context context;
    private VolleyModel volleyModel;

    public FundModelImpl(Context context) {
        this.context = context;
        volleyModel = new VolleyModelProxy(context);
    }

    @Override
    public void getRemindPlayers(int teamId, final HttpCallBack<WrappersRemindPlayer> callBack) {
        // For teamId 7 this yields "api/v1/teams/7/funds/arrearage", and the empty map adds no
        // parameters to the request.
        String url = "api/v1/teams/" + teamId + "/funds/arrearage";
        HashMap<String, String> map = new HashMap<>();

        NewRequest req = NewRequest.getRequest(context, url,
                new CommonResponseListener<WrappersRemindPlayer>() {
                    @Override
                    protected void handleResponse(WrappersRemindPlayer data) {
                        callBack.onSuccess(0, data);
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String s) {
                        // Success and failure both report code 0, so callers can only tell them
                        // apart by which callback method runs.
                        callBack.onError(0);
                    }
                }, WrappersRemindPlayer.class, map);

        putRequest(CANCEL_TAG_GET_REMIND_PLAYERS, req, true);
    }

    @Override
    public void sendRemind(int teamId, String userIds, final HttpCallBack<DataWrapper> callBack) {
        String url = "api/v1/teams/" + teamId + "/funds/arrearage/remind";
        Map<String, String> map = new HashMap<>();
        // userIds is sent unchanged as a single form value, so any joining of several ids has to
        // happen in the caller.
        map.put("userIds", userIds);

        NewRequest req = NewRequest.postRequest(context, url,
                new CommonResponseListener<DataWrapper>() {
                    @Override
                    protected void handleResponse(DataWrapper data) {
                        callBack.onSuccess(0, data);
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String s) {
                        callBack.onError(0);
                    }
                }, DataWrapper.class, map, null);

        putRequest(CANCEL_TAG_SEND_REMIND, req, true);
    }

    @Override
    public void putRequest(int requestTag, NewRequest request, boolean shouldCache) {
        volleyModel.putRequest(requestTag, request, shouldCache);
    }

    @Override
    public void cancel(int requestTag) {
        volleyModel.cancel(requestTag);
    }

}
