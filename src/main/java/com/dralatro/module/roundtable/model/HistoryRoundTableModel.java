/*
 * Requests the history round-table data through NetRequest and relays the outcome to a CallBack. A
 * parsed response goes to onSuccess, while any failure calls onError with no arguments, so the
 * Volley error, response code and message go no further than this class.
 */
package com.dralatro.module.roundtable.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.listener.CallBack;
import com.dralatro.module.roundtable.bean.HistoryRoundTableBean;
import com.dralatro.net.NetRequest;

public class HistoryRoundTableModel {

    /**
     * Passed to every request this model makes.
     */
    public final Context mContext;

    public HistoryRoundTableModel(Context context){
        mContext = context;
    }

    public void getData(final CallBack<HistoryRoundTableBean> callBack) {
        NetRequest.getHistoryRoundTableData(mContext, new CommonResponseListener<HistoryRoundTableBean>() {
            @Override
            protected void handleResponse(HistoryRoundTableBean response) {
                callBack.onSuccess(response);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String errorMsg) {
                // The caller learns only that the request failed, not why.
                callBack.onError();
            }
        });
    }
}
