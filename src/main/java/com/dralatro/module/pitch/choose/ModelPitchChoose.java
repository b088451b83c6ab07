/*
 * Runs paged pitch searches through RequestSender and keeps the combined results in one list,
 * which getDatas exposes to the presenter. A response for start 0 replaces the list and reports
 * FRESH_ALL; when searching, a placeholder row with pitch id -1 is put first. Later pages are
 * appended and report FRESH_MORE. A response with no data and a network error both report
 * FRESH_MORE through onError.
 */
package com.dralatro.module.pitch.choose;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.wrappers.WrappersPitch;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.mvp.view.IModelA;
import com.dralatro.net.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class ModelPitchChoose implements IModelA<ModelPitch >,IModelPitchChoose{

    /**
     * Refresh types passed to HttpCallBack: FRESH_ALL after the list was rebuilt from the first
     * page, FRESH_MORE after an append or on any failure.
     */
    public static final int FRESH_ALL=1,FRESH_MORE=0;
    /**
     * The presenter reads this same list through getDatas, and the callback receives it too, so
     * later responses change what was already handed out.
     */
    private List<ModelPitch> datas = new ArrayList<>();

    @Override
    public List<ModelPitch> getDatas() {
        return datas;
    }

    @Override
    public NewRequest<WrappersPitch> loadPitchs(final boolean isSearching, Context context, String content, double longitude, double latitude, final int start, int pageSize, final HttpCallBack<List<ModelPitch>> callBack) {
        // The page size sent is always 10, and start is the offset the presenter computes.
        return RequestSender.searchPitch(context, content, longitude, latitude, start, 10,new CommonResponseListener<WrappersPitch>() {
            @Override
            protected void handleResponse(WrappersPitch response) {
                List<ModelPitch> mData = response.getData();
                if (mData == null) {
                    callBack.onError(FRESH_MORE);
                } else if (start == 0) {
                    datas.clear();
                    if (isSearching) {
                        ModelPitch modelPitch = new ModelPitch();
                        modelPitch.setPitchId(-1);
                        datas.add(modelPitch);
                    }
                    datas.addAll(mData);
                    callBack.onSuccess(FRESH_ALL,datas);
                } else {
                    datas.addAll(mData);
                    callBack.onSuccess(FRESH_MORE, datas);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode errCode, String errMsg) {
                callBack.onError(FRESH_MORE);
            }
        });
    }
}
