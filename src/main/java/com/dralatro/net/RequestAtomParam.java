/*
 * Holds the values sent with requests and web addresses: login user id and token, plus device
 * UUID, serial number and app version. One lazily created instance keeps the device values. The id
 * and token are static fields shared across the process and saved to private SharedPreferences by
 * set. get loads any missing login value, then builds a new map on each call.
 */
package com.dralatro.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.utils.DeviceUtil;

import java.util.HashMap;

/**
 * 网络请求 需要带上的 (用户 设备)信息
 *
 */
public class RequestAtomParam {
    public static final String LOGIN_USER_ID = "login_user_id";
    public static final String LOGIN_TOKEN = "login_token";
    private static RequestAtomParam requestAtomParam;
    private static final Object lock = new Object();
    private Context context;
    private String uuid;
    private String deviceId;
    @Deprecated
    private String Rtoken;

    /**
     * -1 and an empty token mean the value is not loaded; get keeps reloading them while they stay
     * so.
     */
    private static int login_user_id = -1;
    private static String login_token = "";

    private RequestAtomParam(Context context) {
        super();
        this.context = context;
        uuid = DeviceUtil.getUUID(context);
        deviceId = DeviceUtil.getSerialNumber();
    }

    public static RequestAtomParam getInstance(Context context) {
        // Double-checked creation under lock; only the first caller's context is kept.
        if (requestAtomParam == null) {
            synchronized (lock) {
                if (requestAtomParam == null) {
                    requestAtomParam = new RequestAtomParam(context);
                }
            }
        }
        return requestAtomParam;
    }

    public void set(int id, String token) {
        login_user_id = id;
        login_token = token;
        // The static fields change at once while apply saves in the background, so the next get
        // already sees the new login.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(LOGIN_USER_ID, id);
        editor.putString(LOGIN_TOKEN, token);
        editor.apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("RequestAtomParam", Context.MODE_PRIVATE);
    }

    /**
     * 返回 用户和设备必备参数
     */
    public HashMap<String, String> get() {
        //首次加载时
        if (login_user_id == -1) {
            AccountHelper accountHelper = ((AccountHelper) Api.account.getHandler());
            // The framework id is only the default for getInt, so a stored preference wins. A
            // result of zero or less becomes -1 and is pushed back to the framework, so a stored 0
            // leaves the next get retrying.
            login_user_id = Integer.parseInt(accountHelper.getUserId());
            login_user_id = getPreferences().getInt(LOGIN_USER_ID, login_user_id);
            if (login_user_id <= 0) {
                login_user_id = -1;
            }
            accountHelper.setUserId(login_user_id);
        }

        if (TextUtils.isEmpty(login_token)) {
            AccountHelper accountHelper = ((AccountHelper) Api.account.getHandler());
            login_token = accountHelper.getUserAccessToken();
            // The token follows the same order: the preference wins over the framework value,
            // which serves only as its default.
            login_token = getPreferences().getString(LOGIN_TOKEN, login_token);
            accountHelper.setUserAccessToken(login_token);
        }

        // Retried here in case the constructor got null.
        if (uuid == null) {
            uuid = DeviceUtil.getUUID(context);
        }
        if (deviceId == null) {
            deviceId = DeviceUtil.getSerialNumber();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(LOGIN_USER_ID, String.valueOf(login_user_id));
        params.put(LOGIN_TOKEN, login_token);
        params.put("uuid", uuid);
        params.put("deviceId", deviceId);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("version", "android_" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static String getUrl(String baseUrl, Context context) {
        HashMap<String, String> get = RequestAtomParam.getInstance(context).get();
        // Adds '?' only when baseUrl lacks a trailing one, so "a/b" and "a/b?" both give "a/b?"
        // plus the encoded parameters.
        if (baseUrl.endsWith("?")) {
            return baseUrl + NewRequest.encodeParameters(get);
        }
        return baseUrl + "?" + NewRequest.encodeParameters(get);
    }

    public static int getLoginId() {
        return login_user_id;
    }

    public static String getLoginToken() {
        return login_token;
    }

}
