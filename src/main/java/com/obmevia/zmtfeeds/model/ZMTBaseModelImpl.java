/*
 * Builds the JSON request bodies from one shared map. commonParams adds the app key, a timestamp
 * in seconds, its signature and a device block, and each body method adds its own fields before
 * Gson turns the map into a string. Every call builds a fresh map, so the timestamp and signature
 * are new for each request.
 */
package com.obmevia.zmtfeeds.model;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obmevia.zmtfeeds.dao.ActionsEntity;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 各接口共用的请求体和主线程回调
 */
public class ZMTBaseModelImpl {
    private static final String SDK_VERSION = "1.0.0";

    /** 回调都在主线程执行 */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected String getVersion() {
        return SDK_VERSION;
    }

    /** appKey、时间戳、签名(md5(appKey + timestamp + appSecret)) 和设备信息 */
    private Map<String, Object> commonParams(Context context) {
        ZMTUserDAO dao = ZMTUserDAO.getInstance(context);
        // The same timestamp value is both sent and signed, so the two always agree.
        long timestamp = System.currentTimeMillis() / 1000;
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", dao.getAppKey());
        params.put("timestamp", timestamp);
        // Plain concatenation: key k1, timestamp 100 and secret s2 sign the text k1100s2.
        params.put("sign", md5(dao.getAppKey() + timestamp + dao.getAppSecret()));
        Map<String, Object> device = new HashMap<>();
        device.put("os", "android");
        device.put("osVersion", Build.VERSION.RELEASE);
        device.put("model", Build.MODEL);
        // Screen size in physical pixels, taken from the current display metrics.
        device.put("screenWidth", context.getResources().getDisplayMetrics().widthPixels);
        device.put("screenHeight", context.getResources().getDisplayMetrics().heightPixels);
        params.put("device", device);
        return params;
    }

    protected String getConfigCommonBody(Context context) {
        return new Gson().toJson(commonParams(context));
    }

    protected String getCommonBody(Context context) {
        // Produces the same JSON as getConfigCommonBody.
        return new Gson().toJson(commonParams(context));
    }

    protected String getAdCommonBody(Context context, int page, int pageSize, ArrayList<String> allCatList) {
        Map<String, Object> params = commonParams(context);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("catIds", allCatList);
        return new Gson().toJson(params);
    }

    /** 没有待回传的日志时返回空串 */
    protected String getLogCommonBody(Context context, ArrayList<ActionsEntity> actions) {
        if (actions == null || actions.isEmpty()) {
            return "";
        }
        Map<String, Object> params = commonParams(context);
        // Gson writes each ActionsEntity's fields but leaves out the transient id.
        params.put("actions", actions);
        return new Gson().toJson(params);
    }

    protected String getGeneralLogBody(Context context) {
        ZMTLogDAO log = ZMTLogDAO.getInstance(context);
        Map<String, Object> params = commonParams(context);
        // The four counters are read as they stand; nothing here resets them after the body is
        // built.
        params.put("listPagePv", log.getList_page_pv());
        params.put("listPageStay", log.getList_page_stay());
        params.put("detailPagePv", log.getDetail_page_pv());
        params.put("detailPageStay", log.getDetail_page_stay());
        return new Gson().toJson(params);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so each byte becomes two lower-case
                // hex digits and the digest 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure yields an empty sign instead of an exception.
            return "";
        }
    }
}
