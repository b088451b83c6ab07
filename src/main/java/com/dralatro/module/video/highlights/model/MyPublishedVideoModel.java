/*
 * Fetches a page of video-highlight items from the network and turns the response into success or
 * error calls on a callback. The constructor requests the first page, with id 0 and page size 10,
 * and getData can be called again for later pages. The request is queued through the activity, so
 * the context must be a BaseActivity.
 */
package com.dralatro.module.video.highlights.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.BeanDynamicRefresh;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.net.HttpCallBack;
import com.dralatro.net.NetRequest;

import java.util.List;

public class MyPublishedVideoModel {

    public MyPublishedVideoModel(Context mContext, HttpCallBack<List<BeanItemDynamicRefresh>> callBack, int sortType, String type) {
        getData(mContext, callBack, 0, 10, sortType, type);
    }

    public void getData(final Context mContext, final HttpCallBack<List<BeanItemDynamicRefresh>> callBack, final int id, final int pageSize, int sortType, String type) {
        CommonResponseListener<BeanDynamicRefresh> responseListener = new CommonResponseListener<BeanDynamicRefresh>() {

            @Override
            protected void handleResponse(BeanDynamicRefresh beanDynamicRefresh) {
                if (beanDynamicRefresh != null) {
                    List<BeanItemDynamicRefresh> dataArray = beanDynamicRefresh.getDatas();
                    // Code 0 carries a non-empty page. An empty or null list on a later page (id
                    // not 0) goes to onSuccess with code 1, while the same on the first page goes
                    // to onError(0).
                    if (dataArray != null && !dataArray.isEmpty()) {
                        callBack.onSuccess(0, dataArray);
                    } else {
                        if (id != 0) {
                            callBack.onSuccess(1, dataArray);
                        } else {
                            callBack.onError(0);
                        }
                    }
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String subCode) {
                // Network failures use code 1, distinct from the empty-first-page code 0.
                callBack.onError(1);
            }

        };

        // sortType 1 asks for team highlights and passes type along; any other value asks for
        // player highlights and ignores type.
        if (sortType == 1) {
            ((BaseActivity) mContext).addNewRequest(NetRequest.getTeamVideoHighlights(mContext, id, pageSize, responseListener, type));
        } else {
            ((BaseActivity) mContext).addNewRequest(NetRequest.getPlayerVideoHighlights(mContext, id, pageSize, responseListener));
        }
    }

}
