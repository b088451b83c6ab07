/*
 * Stores the SDK's app key, app secret, log-upload timing, retry limit and ad-size settings in a
 * private SharedPreferences file named "zmtfeedssdk_user". Each getter reads its key with a
 * built-in default, so a value that was never set still gives a usable result. Each setter writes
 * through the one shared editor and commits synchronously before returning. getInstance hands out
 * a lazily created shared object, and the log database reads the keep interval and the retry limit
 * through it.
 */
package com.obmevia.zmtfeeds.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 资讯SDK的账号与配置（AppKey、AppSecret、日志上传策略、广告尺寸参数）
 */
public class ZMTUserDAO {
    /**
     * Created on the first getInstance call; later calls reuse it and ignore their context
     * argument.
     */
    private static ZMTUserDAO mInstance;
    private SharedPreferences preference;
    /**
     * One editor reused by every setter; commit() writes to disk on the calling thread.
     */
    private SharedPreferences.Editor editor;

    /**
     * Preference key names; each key string is the same as its field name.
     */
    private String APP_KEY = "APP_KEY";
    private String APP_SECRET = "APP_SECRET";
    private String UPLOAD_TIMER = "UPLOAD_TIMER";
    private String MAX_KEEP_INTERVAL = "MAX_KEEP_INTERVAL";
    private String MAX_RETRY_TIMES = "MAX_RETRY_TIMES";
    private String AD_BIG_IMAGE_WIDTH_MIN = "AD_BIG_IMAGE_WIDTH_MIN";
    private String CALC_AD_SIZE_BY_REAL_IMAGE = "CALC_AD_SIZE_BY_REAL_IMAGE";

    public ZMTUserDAO(Context context) {
        this.preference = context.getSharedPreferences("zmtfeedssdk_user", Context.MODE_PRIVATE);
        this.editor = preference.edit();
    }

    /**
     * The context passed on the first call decides which app's preferences file is opened.
     */
    public static ZMTUserDAO getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ZMTUserDAO(context);
        }
        return mInstance;
    }

    public String getAppKey() {
        // Empty string when no key has been stored.
        return preference.getString(APP_KEY, "");
    }

    public void setAppKey(String appKey) {
        editor.putString(APP_KEY, appKey);
        editor.commit();
    }

    public String getAppSecret() {
        return preference.getString(APP_SECRET, "");
    }

    public void setAppSecret(String appSecret) {
        editor.putString(APP_SECRET, appSecret);
        editor.commit();
    }

    /** 日志上传间隔（秒），配置接口允许 30~3600 */
    public int getUploadTimer() {
        // 60 seconds when never set.
        return preference.getInt(UPLOAD_TIMER, 60);
    }

    public void setUploadTimer(int uploadTimer) {
        editor.putInt(UPLOAD_TIMER, uploadTimer);
        editor.commit();
    }

    /** 日志最长保留时间（秒），配置接口允许 1~30 天 */
    public long getMaxKeepInterval() {
        // 86400 seconds (one day) when unset; DbUtil.sendLog deletes log rows older than now minus
        // this value.
        return preference.getLong(MAX_KEEP_INTERVAL, 86400);
    }

    public void setMaxKeepInterval(long maxKeepInterval) {
        editor.putLong(MAX_KEEP_INTERVAL, maxKeepInterval);
        editor.commit();
    }

    public int getMaxRetryTimes() {
        // 3 when unset; DbUtil.resetLogDb deletes a row once its retry count reaches this value.
        return preference.getInt(MAX_RETRY_TIMES, 3);
    }

    public void setMaxRetryTimes(int maxRetryTimes) {
        editor.putInt(MAX_RETRY_TIMES, maxRetryTimes);
        editor.commit();
    }

    public int getAdBigImageWidthMin() {
        // 600 when unset.
        return preference.getInt(AD_BIG_IMAGE_WIDTH_MIN, 600);
    }

    public void setAdBigImageWidthMin(int adBigImageWidthMin) {
        editor.putInt(AD_BIG_IMAGE_WIDTH_MIN, adBigImageWidthMin);
        editor.commit();
    }

    public boolean getCalcAdSizeByRealImage() {
        // false when unset.
        return preference.getBoolean(CALC_AD_SIZE_BY_REAL_IMAGE, false);
    }

    public void setCalcAdSizeByRealImage(boolean calcAdSizeByRealImage) {
        editor.putBoolean(CALC_AD_SIZE_BY_REAL_IMAGE, calcAdSizeByRealImage);
        editor.commit();
    }
}
