/*
 * Turns each model call into a RequestSender request and, through listener, adapts its
 * CommonResponseListener to the HttpCallBack given by the caller. Recommended and nearby loads
 * send the phone list from PhoneUtils on every call, and the first load asks from 0 for
 * FIRST_COUNT rows.
 */
package com.dralatro.module.find.team.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.model.wrappers.WrappersSearchTeamInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.utilsclass.PhoneUtils;
import com.dralatro.model.wrapper.WrappersFindTeam;
import com.dralatro.net.HttpCallBack;

/**
 * Finds teams: recommended and nearby (from the phone's contacts) or by a search key. page is the
 * number of rows already loaded.
 */
public class TeamListModelImpl implements TeamListModel {
    private static final int FIRST_COUNT = 10;
    private Context mContext;

    public TeamListModelImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Success always reports request code 0 and failure calls onError(0), dropping the
     * VolleyError, code and message, so callers cannot tell one failure from another.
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
    public void search(String key, int page, int count, HttpCallBack<WrappersSearchTeamInfo> callBack) {
        RequestSender.searchTeamByPhone(mContext, key, null, page, count, listener(callBack));
    }

    @Override
    public void getRecommendAndNearBy(HttpCallBack<WrappersFindTeam> callBack) {
        RequestSender.listTeams(mContext, PhoneUtils.getPhoneList(mContext), 0, FIRST_COUNT, listener(callBack));
    }

    @Override
    public void getMoreNearBy(int page, int count, HttpCallBack<WrappersFindTeam> callBack) {
        // The phone list is read again for every further page.
        RequestSender.listTeams(mContext, PhoneUtils.getPhoneList(mContext), page, count, listener(callBack));
    }
}
