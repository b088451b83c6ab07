/*
 * Backs the splash screen with a SharedPreferences file named splash. The file keeps a first-open
 * flag and the last slogan fetched from the server. getSlogan requests the slogan through
 * RequestSender and, when the status is successful, stores its fields. getCacheSlogan can then
 * rebuild a ModelSlogan later without the network. Once firstOpened has been called, isFirstOpen
 * returns false.
 */
package com.dralatro.module.launch.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.model.ModelSlogan;
import com.dralatro.model.wrapper.WrapperSlogan;
import com.dralatro.module.schedule.match.model.MatchModel;

public class SplashModelImpl implements SpModel {

    private Context mContext;
    private SharedPreferences sp;

    public SplashModelImpl(Context context) {
        mContext = context;
        sp = context.getSharedPreferences("splash", Context.MODE_APPEND);
    }

    @Override
    public boolean isFirstOpen() {
        // Defaults to true when the key was never written, so a fresh install counts as a first
        // open.
        return sp.getBoolean("first_open", true);
    }

    @Override
    public void firstOpened() {
        sp.edit().putBoolean("first_open", false).apply();
    }

    @Override
    public void getSlogan(int type, int id, final MatchModel.HttpCallBack<WrapperSlogan> callBack) {
        RequestSender.getSlogan(mContext, type, id,
                new CommonResponseListener<WrapperSlogan>() {
                    @Override
                    protected void handleResponse(WrapperSlogan response) {
                        ModelSlogan modelSlogan;
                        // The caching code sits inside this check, so nothing is cached when no
                        // callback is given.
                        if (null != callBack) {
                            // Only a status above 0 with non-null data updates the cache, yet
                            // onSuccess below gets the response for any status, so callers must
                            // check the status themselves.
                            if (response.getStatus() > 0) {
                                // 把数据缓存到本地
                                modelSlogan = response.getData();
                                if (null != modelSlogan) {
                                    modelSlogan.setSloganUrl(modelSlogan.getSloganUrl());
                                    modelSlogan.setSloganName(modelSlogan.getSloganName());
                                    modelSlogan.setDisplay(modelSlogan.getDisplay());
                                    modelSlogan.setSloganImgSrc(modelSlogan.getSloganImgSrc());
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("display", modelSlogan.getDisplay());
                                    editor.putString("imgSrc", modelSlogan.getSloganImgSrc());
                                    editor.putString("sloganName", modelSlogan.getSloganName());
                                    editor.putString("sloganUrl", modelSlogan.getSloganUrl());
                                    // commit writes synchronously, so the cache is updated before
                                    // the callback runs.
                                    editor.commit();
                                }
                            }
                            callBack.onSuccess(response);
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String errMsg) {
                        if (null != callBack) {
                            // Network failures reach the caller only as a bare onError, without
                            // the error details.
                            callBack.onError();
                        }
                    }
                }
        );
    }

    @Override
    public ModelSlogan getCacheSlogan() {
        // Before any successful fetch every key is missing, so this returns display 1 with empty
        // image, name and URL strings.
        ModelSlogan modelSlogan = new ModelSlogan();
        modelSlogan.setDisplay(sp.getInt("display", 1));
        modelSlogan.setSloganImgSrc(sp.getString("imgSrc", ""));
        modelSlogan.setSloganName(sp.getString("sloganName", ""));
        modelSlogan.setSloganUrl(sp.getString("sloganUrl", ""));
        return modelSlogan;
    }
}
