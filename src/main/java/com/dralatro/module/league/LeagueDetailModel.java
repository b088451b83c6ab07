/*
 * Fetches one championship's detail over the network and keeps it for the presenter. onLoading
 * fires before the request is made. A response with a positive status stores the data and calls
 * onHaveData, a zero or negative status calls onNoData, and a network error calls onFailed.
 */
package com.dralatro.module.league;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.net.NetRequest;

public class LeagueDetailModel implements IModelLeagueDetail {

    /**
     * Null until a response with a positive status arrives; getBeanLDData returns whatever was
     * stored last.
     */
    private BeanLDData beanLDData;

    @Override
    public NewRequest<BeanLDResponse> netGetLeaguList(Context context, int championshipId, final IModelLeaguList.HttpListener listener) {
        listener.onLoading();
        return NetRequest.netGetLeagueDetail(context, championshipId, new CommonResponseListener<BeanLDResponse>() {
            @Override
            protected void handleResponse(BeanLDResponse beanLDResponse) {
                if (beanLDResponse.getStatus() > 0) {
                    beanLDData = beanLDResponse.getData();
                    listener.onHaveData();
                } else {
                    listener.onNoData();
                }
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode netResponseCode, String errors) {
                listener.onFailed();
            }
        });
    }

    @Override
    public BeanLDData getBeanLDData() {
        return beanLDData;
    }
}
