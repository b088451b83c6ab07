/*
 * Builds each team-member operation as a POST to the same "apis/team/manageTeamMember" endpoint;
 * the requests differ only in their form fields, chiefly the operationType number. Each request is
 * queued through this class's own putRequest, which forwards to a VolleyModelProxy made in the
 * constructor. Three operations send the signed-in user from App.Quickly as "userId" and the
 * target as "memberId"; agreeInTeam sends the target in both fields and takes its operationType
 * from the caller. Every listener maps success to onSuccess(0, response) and any error to
 * onError(0).
 */
package com.dralatro.module.user.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.mvp.model.VolleyModelProxy;
import com.dralatro.net.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：用户相关管理operationType
 */
public class UserManageModelImpl implements UserManageModel, VolleyModel {

    /**
     * There is one cancel tag per operation, so each kind of request can be cancelled without
     * affecting the others.
     */
    private static final int CANCEL_TAG_TRANSFER_CAPTAIN = 1;
    private static final int CANCEL_TAG_REMOVE_USER_FROM_TEAM = 2;
    private static final int CANCEL_TAG_AGREE_USER_IN_TEAM = 3;
    private static final int CANCEL_TAG_INVITE_IN_TEAM = 4;

    private Context mContext;
    private VolleyModel volleyModel;

    public UserManageModelImpl(Context context){
        this.mContext=context;
        volleyModel=new VolleyModelProxy(mContext);
    }

    @Override
    public void transferCaptain(int targetId, int teamId, final HttpCallBack<DataWrapper> mCallBack) {

        Map<String,String> params = new HashMap<>();
        params.put("teamId",String.valueOf(teamId));
        // The id is read at call time, so it reflects whoever is signed in when the request is
        // built.
        params.put("userId",String.valueOf(App.Quickly.getUserId()));
        params.put("memberId",String.valueOf(targetId));
        params.put("operationType",String.valueOf(11));//转移队长

        NewRequest request = NewRequest.postRequest(mContext, "apis/team/manageTeamMember", new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                mCallBack.onSuccess(0,response);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {
                mCallBack.onError(0);
            }
        }, DataWrapper.class, params, null);

        // Goes through this class's putRequest rather than straight to the proxy; both paths end
        // in the same proxy, with caching requested.
        putRequest(CANCEL_TAG_TRANSFER_CAPTAIN,request,true);
    }

    @Override
    public void removeUserFromTeam(int targetId, int teamId, final HttpCallBack<DataWrapper> mCallBack) {

        Map<String,String> params = new HashMap<>();
        params.put("teamId",String.valueOf(teamId));
        params.put("userId",String.valueOf(App.Quickly.getUserId()));
        params.put("memberId",String.valueOf(targetId));
        // Unlike the transfer request, this one also carries a "type" field alongside its
        // operationType.
        params.put("type",String.valueOf(3));
        params.put("operationType",String.valueOf(9));//踢人出队

        NewRequest request = NewRequest.postRequest(mContext, "apis/team/manageTeamMember", new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                mCallBack.onSuccess(0,response);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {

                mCallBack.onError(0);
            }
        }, DataWrapper.class, params, null);

        putRequest(CANCEL_TAG_REMOVE_USER_FROM_TEAM,request,true);
    }

    @Override
    public void agreeInTeam(int targetId, int teamId, int operation, final HttpCallBack<DataWrapper> mCallBack) {

        Map<String,String> params = new HashMap<>();
        params.put("teamId",String.valueOf(teamId));
        params.put("userId",String.valueOf(targetId));
        params.put("memberId",String.valueOf(targetId));
        params.put("type",String.valueOf(0));
        params.put("state",String.valueOf(0));
        params.put("operationType",String.valueOf(operation));

        NewRequest request = NewRequest.postRequest(mContext, "apis/team/manageTeamMember", new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                mCallBack.onSuccess(0,response);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {

                mCallBack.onError(0);
            }
        }, DataWrapper.class, params, null);

        putRequest(CANCEL_TAG_AGREE_USER_IN_TEAM,request,true);
    }

    @Override
    public void inviteTeam(int targetId, int teamId, final HttpCallBack<DataWrapper> mCallBack) {

        Map<String,String> params = new HashMap<>();
        params.put("teamId",String.valueOf(teamId));
        params.put("userId",String.valueOf(App.Quickly.getUserId()));
        params.put("memberId",String.valueOf(targetId));
        // Sent with a fixed "state" and operationType and with no "type" field.
        params.put("state",String.valueOf(3));
        params.put("operationType",String.valueOf(1));

        NewRequest request = NewRequest.postRequest(mContext, "apis/team/manageTeamMember", new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                mCallBack.onSuccess(0,response);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {
                mCallBack.onError(0);
            }
        }, DataWrapper.class, params, null);

        putRequest(CANCEL_TAG_INVITE_IN_TEAM,request,true);
    }

    @Override
    public void putRequest(int cancelTag, NewRequest request, boolean b) {
        volleyModel.putRequest(cancelTag,request,b);
    }

    @Override
    public void cancel(int tag) {
        volleyModel.cancel(tag);
    }
}
