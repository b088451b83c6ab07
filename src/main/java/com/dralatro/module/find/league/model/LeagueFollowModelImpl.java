/*
 * Sends follow and unfollow requests for a league through RequestSender and hands each request to
 * a VolleyModelProxy under its own tag. Both response listeners reduce the result to the shared
 * HttpCallBack. Success passes code 0 with the DataWrapper. Every error becomes onError(0), which
 * drops the Volley error, the response code and the message.
 */
package com.dralatro.module.find.league.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.mvp.model.VolleyModelProxy;
import com.dralatro.net.HttpCallBack;

public class LeagueFollowModelImpl implements LeagueFollowModel {

    /**
     * Tag values given to putRequest and accepted by cancel; the follow and unfollow requests use
     * different values.
     */
    public static final int CANCEL_TAG_FOLLOW =1;
    public static final int CANCEL_TAG_UN_FOLLOW =2;

    private VolleyModel volleyModel;

    private Context mContext;

    public LeagueFollowModelImpl(Context context){
        this.mContext = context;
        this.volleyModel = new VolleyModelProxy(context);
    }

    @Override
    public void follow(int id, final HttpCallBack<DataWrapper> callBack) {
        NewRequest<DataWrapper> request = RequestSender.favoriteLeague(mContext, id, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                callBack.onSuccess(0,response);
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
                callBack.onError(0);
            }
        });
        // Hands the request to the proxy under the follow tag with the add flag false.
        putRequest(CANCEL_TAG_FOLLOW,request,false);
    }

    @Override
    public void unFollow(int id, final HttpCallBack<DataWrapper> callBack) {
        NewRequest<DataWrapper> request = RequestSender.unFavoriteLeague(mContext, id, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                callBack.onSuccess(0,response);
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
                callBack.onError(0);
            }
        });
        putRequest(CANCEL_TAG_UN_FOLLOW,request,false);
    }

    /**
     * Both VolleyModel methods only delegate to the proxy built in the constructor.
     */
    @Override
    public void putRequest(int tag, NewRequest request, boolean add) {
        this.volleyModel.putRequest(tag,request,add);
    }

    @Override
    public void cancel(int tag) {
        volleyModel.cancel(tag);
    }
}
