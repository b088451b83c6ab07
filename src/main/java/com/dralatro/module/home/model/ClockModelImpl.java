/*
 * Fetches clock state over the network and serves it through the ClockModel getters. The
 * constructor queues a request with this object as its own response listener. handleResponse
 * stores the bean's data and then forwards the whole bean to the caller's listener. handleErr
 * forwards only the error. Until a response with data arrives, every getter returns an empty array
 * or an empty string, so callers should read values from inside or after their callback.
 */
package com.dralatro.module.home.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.home.bean.ClockDaysBean;
import com.dralatro.net.NetRequest;

/**
 * 打卡模型
 */
public class ClockModelImpl extends CommonResponseListener<ClockDaysBean> implements ClockModel {
    private final BaseActivity activity;

    /**
     * The caller's listener: it receives the whole bean on success, but only the VolleyError on
     * failure, because the response code and message are not passed on.
     */
    private final CommonResponseListener<ClockDaysBean> callBack;
    /**
     * Null until a non-null response arrives; if a later bean's getData returns null, this is
     * reset to null and the getters fall back to their defaults.
     */
    private ClockDaysBean.Data data;

    public ClockModelImpl(BaseActivity activity, CommonResponseListener<ClockDaysBean> callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // Because the request is sent from the constructor, every new instance issues a fresh
        // request.
        activity.addNewRequest(NetRequest.getClockState(activity, this));
    }

    /**
     * Before a response, or when the response has no data, this returns {}.
     * Example: "1,3,5" gives {1,3,5}, and "1,3," gives {1,3} because split drops trailing empty
     * pieces. A null or empty list gives {}. Pieces are parsed as they are, so " 3" or "1,,3"
     * throws NumberFormatException.
     */
    @Override
    public int[] getClockDays() {
        if (data == null)
            return new int[]{};
        String days = data.getWeekDayClocks();
        if (!TextUtils.isEmpty(days)) {
            String[] stringDays = days.split(",");
            int[] intDays = new int[stringDays.length];
            for (int i = 0; i < stringDays.length; i++) {
                intDays[i] = Integer.parseInt(stringDays[i]);
            }
            return intDays;
        }
        return new int[]{};
    }

    @Override
    public String getYouzanStorePic() {
        if (data == null)
            return "";
        // Passes the bean's value through unchanged, with no empty check, unlike the QuYunDong
        // getters below.
        return data.getYouzanPic();
    }

    @Override
    public String getYouzanStoreText() {
        if (data == null)
            return "";
        return data.getYouzanWords();
    }


    @Override
    protected void handleResponse(ClockDaysBean clockDaysBean) {
        // A null bean is ignored: data keeps its previous value and the caller's listener is not
        // notified.
        if (clockDaysBean != null) {
            data = clockDaysBean.getData();
            callBack.onResponse(clockDaysBean);
        }
    }

    @Override
    public String getQuYunDongWebLink() {
        if (data == null)
            return "";
        // Both a null link and an empty link come back as "".
        return !TextUtils.isEmpty(data.getQuyundongLink()) ? data.getQuyundongLink() : "";
    }


    @Override
    public String getQuYunDongIconWebLink() {
        if (data == null)
            return "";
        return !TextUtils.isEmpty(data.getQuyundongIcon()) ? data.getQuyundongIcon() : "";
    }

    @Override
    public String getQuYunDongText() {
        if (data == null)
            return "";
        return !TextUtils.isEmpty(data.getQuyundongWords()) ? data.getQuyundongWords() : "";
    }

    @Override
    protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String msg) {
        callBack.onErrorResponse(error);
    }
}
