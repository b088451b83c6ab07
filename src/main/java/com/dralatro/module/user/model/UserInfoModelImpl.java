/*
 * Fetches a user's detail record through RequestSender.detailUser, queues it on a VolleyModelProxy
 * and keeps the latest successful response in a field. The no-argument getter only reads that
 * field, so it returns null until a fetch has succeeded and afterwards returns the most recent
 * result.
 */
package com.dralatro.module.user.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.mvp.model.VolleyModelProxy;
import com.dralatro.net.HttpCallBack;

/*用于网络请求处理*/
public class UserInfoModelImpl implements UserInfoModel {

    private Context mContext;
    /**
     * Written only by the success listener, and overwritten by every later success.
     */
    private WrapperAdvanceUser user;
    private static final int CANCEL_TAG_USER =1;

    private VolleyModel volleyModel;

    public UserInfoModelImpl(Context mContext) {
        this.mContext = mContext;
        volleyModel=new VolleyModelProxy(mContext);
    }

    @Override
    public WrapperAdvanceUser getWrapperAdvanceUser() {
        return user;
    }

    @Override
    public void getWrapperAdvanceUser(int targetId, String myCenterPlayer, final HttpCallBack<WrapperAdvanceUser> mCallBack) {

        NewRequest request = RequestSender.detailUser(mContext, targetId, myCenterPlayer, new CommonResponseListener<WrapperAdvanceUser>() {
            @Override
            protected void handleResponse(WrapperAdvanceUser response) {
                // Stored before the callback runs, so a callback that calls the getter already
                // sees the new record.
                user = response;
                mCallBack.onSuccess(0,user);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {
                mCallBack.onError(0);
            }
        });

        // Queued without caching, under the single tag this class uses.
        volleyModel.putRequest(CANCEL_TAG_USER,request,false);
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
