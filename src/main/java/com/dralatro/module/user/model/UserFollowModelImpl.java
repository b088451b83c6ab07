/*
 * Sends follow and unfollow requests as POSTs that carry the target's id under "userId". Each
 * request goes to a VolleyModelProxy built in the constructor, which also serves the putRequest
 * and cancel methods. Each listener reports success with code 0 and the parsed DataWrapper, or
 * failure with code 0 alone, so callers cannot tell one kind of error from another.
 */
package com.dralatro.module.user.model;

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

public class UserFollowModelImpl implements UserFollowModel {


    /**
     * Cancel tags group requests in the proxy; follow and unfollow use different values, so
     * cancel(CANCEL_TAG_FOLLOW) leaves a pending unfollow untouched.
     */
    public static final int CANCEL_TAG_FOLLOW = 1;
    public static final int CANCEL_TAG_UN_FOLLOW = 2;

    private Context mContext;
    private VolleyModel volleyModel;

    public UserFollowModelImpl(Context context){
        mContext=context;
        // The proxy is tied to the same Context used to build the requests, and all queueing and
        // cancelling goes through it.
        volleyModel=new VolleyModelProxy(mContext);
    }

    @Override
    public void follow(int followedUserId, final HttpCallBack<DataWrapper> mCallBack) {

        Map<String,String> map = new HashMap<>();
        map.put("userId",String.valueOf(followedUserId));

        NewRequest request = NewRequest.postRequest(mContext, "apis/user/follow", new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {

                mCallBack.onSuccess(0,response);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {

                // The Volley error, response code and message are dropped here; only the code 0
                // reaches the callback.
                mCallBack.onError(0);
            }
        }, DataWrapper.class, map, null);

        // Queued under the follow tag with shouldCache set to true.
        volleyModel.putRequest(CANCEL_TAG_FOLLOW,request,true);

    }

    @Override
    public void unFollow(int followedUserId, final HttpCallBack<DataWrapper> mCallBack) {

        Map<String,String> map = new HashMap<>();
        map.put("userId",String.valueOf(followedUserId));

        NewRequest request = NewRequest.postRequest(mContext, "apis/user/unFollow", new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                mCallBack.onSuccess(0,response);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {
                mCallBack.onError(0);
            }
        }, DataWrapper.class, map, null);

        volleyModel.putRequest(CANCEL_TAG_UN_FOLLOW,request,true);
    }

    @Override
    public void putRequest(int cancelTag, NewRequest mNewRequest, boolean shouldCache) {
        volleyModel.putRequest(cancelTag,mNewRequest,shouldCache);
    }

    @Override
    public void cancel(int tag) {
        volleyModel.cancel(tag);
    }
}
