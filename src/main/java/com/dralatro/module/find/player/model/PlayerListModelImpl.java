/*
 * Sends the player requests through RequestSender and adapts each answer to HttpCallBack with a
 * generic listener: any response goes to onSuccess with code 0, and any error to onError with code
 * 0. search passes the key, page and limit through unchanged. Both list calls send the phone list
 * from PhoneUtils, which is read again for each request. The first load asks for FIRST_COUNT rows
 * from offset 0, while getMoreNearBy lets the caller choose both values.
 */
package com.dralatro.module.find.player.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.model.wrappers.WrappersUsers;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.utilsclass.PhoneUtils;
import com.dralatro.model.wrapper.WrappersFindUser;
import com.dralatro.net.HttpCallBack;

/**
 * Finds players: recommended and nearby (from the phone's contacts) or by a search key. The first
 * int of the paging calls is the number of rows already loaded, the second the page size.
 */
public class PlayerListModelImpl implements PlayerListModel {
    /**
     * The first load covers rows 0 to 9.
     */
    private static final int FIRST_COUNT = 10;
    private Context mContext;

    public PlayerListModelImpl(Context context) {
        this.mContext = context;
    }

    /**
     * It is generic so that the search call (WrappersUsers) and the list calls (WrappersFindUser)
     * share one adapter.
     */
    private static <T> CommonResponseListener<T> listener(final HttpCallBack<T> callBack) {
        return new CommonResponseListener<T>() {
            @Override
            protected void handleResponse(T response) {
                callBack.onSuccess(0, response);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
                callBack.onError(0);
            }
        };
    }

    @Override
    public void search(String key, int page, int limit, HttpCallBack<WrappersUsers> callBack) {
        RequestSender.searchUsers(mContext, key, page, limit, listener(callBack));
    }

    @Override
    public void getRecommendAndNearBy(HttpCallBack<WrappersFindUser> callBack) {
        RequestSender.listUsers(mContext, PhoneUtils.getPhoneList(mContext), 0, FIRST_COUNT, listener(callBack));
    }

    @Override
    public void getMoreNearBy(int start, int count, HttpCallBack<WrappersFindUser> callBack) {
        RequestSender.listUsers(mContext, PhoneUtils.getPhoneList(mContext), start, count, listener(callBack));
    }
}
