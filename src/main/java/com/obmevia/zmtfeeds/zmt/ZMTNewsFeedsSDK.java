/*
 * Sets up a news-feed SDK as a single shared instance: a Builder collects a context, key and
 * secret, checks them, stores the key and secret through ZMTUserDAO, creates the instance once,
 * then requests the remote app configuration. The theme color methods pass their values to
 * ThemUtil right away, not at build time. The context sits in a static field shared by Builder and
 * SDK, and the config callback later reads it. That callback saves log-upload and ad-layout
 * settings into ZMTUserDAO.
 */
package com.obmevia.zmtfeeds.zmt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.obmevia.zmtfeeds.model.ZMTAppConfigInfo;
import com.obmevia.zmtfeeds.model.ZMTFeedsModelImpl;
import com.obmevia.zmtfeeds.model.ZMTNetResponseListener;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.service.ZMTService;
import com.obmevia.zmtfeeds.util.ThemUtil;

public class ZMTNewsFeedsSDK {

    private static String TAG = "ZMTNewsFeedsSDK";

    private static volatile ZMTNewsFeedsSDK instance = null;
    /**
     * Static and shared by every Builder and the SDK instance; the Builder sets it and getConfig
     * reads it.
     */
    private static Context context = null;


    public static final class Builder {
        private String app_key = null;
        private String app_secret = null;

        public Builder() {
            // Clears the shared static context, so build fails unless setContext is called on this
            // builder.
            context = null;
            app_key = null;
            app_secret = null;
        }

        public Builder setContext(Context ctx) {
            context = ctx != null ? ctx.getApplicationContext() : null;
            return this;
        }

        public Builder setAppKey(String key) {
            this.app_key = key;
            return this;
        }

        public Builder setAppSecret(String secret) {
            this.app_secret = secret;
            return this;
        }

        /**
         * 设置资讯主题颜色
         */
        public Builder setFeedsColors(String title_text_color, String select_color, String type_color, String subtype_color, String background_color_bottom, String background_color_top, String line_color, String back_color) {
            ThemUtil.getInstance().build(title_text_color, select_color, type_color, subtype_color, background_color_bottom, background_color_top, line_color, back_color);
            return this;
        }

        public Builder revertToDefaultColors() {
            // Default palette passed in the same parameter order as setFeedsColors, as hex strings
            // without a leading '#'.
            ThemUtil.getInstance().build("00B6FA", "000000", "ffffff","f1f1f5","FFFFFF","000000","A4A7B0","f1f1f5");
            return this;
        }

        /**
         * Returns null and logs the reason when the context, key or secret is missing; an empty
         * key or secret counts as missing.
         */
        public ZMTNewsFeedsSDK build() {
            if (context == null) {
                Log.e(TAG, "Context cannot be null!");
                return null;
            }
            if (TextUtils.isEmpty(app_key)) {
                Log.e(TAG, "AppKey cannot be null or empty!");
                return null;
            }
            if (TextUtils.isEmpty(app_secret)) {
                Log.e(TAG, "AppSecret cannot be null or empty!");
                return null;
            }

            // Runs on every valid build, even when the instance already exists, so a later build
            // replaces the stored key and secret.
            ZMTUserDAO dao = ZMTUserDAO.getInstance(context);
            dao.setAppKey(app_key);
            dao.setAppSecret(app_secret);

            // Double-checked locking; the volatile field makes a fully built instance visible to
            // other threads.
            if (instance == null) {
                synchronized (ZMTNewsFeedsSDK.class) {
                    if (instance == null) {
                        instance = new ZMTNewsFeedsSDK(this);
                    }
                }
            }

            // A configuration request is sent on every successful build, not only the first.
            getInstance().getConfig();
            return instance;
        }
    }

    private ZMTNewsFeedsSDK(Builder builder) {
    }

    /**
     * Throws NullPointerException until some build call has passed validation.
     */
    public static ZMTNewsFeedsSDK getInstance() {
        if (instance == null) {
            Log.e(TAG, "请检查是都配置了AppKey和AppSecret");
            throw new NullPointerException("请检查是都配置了AppKey和AppSecret");
        }
        return instance;
    }

    private void startZMTService() {
        Intent intent = new Intent(context, ZMTService.class);
        context.startService(intent);
    }

    private void getConfig() {
        new ZMTFeedsModelImpl().netAppConfig(context, new ZMTNetResponseListener<ZMTAppConfigInfo>() {
            @Override
            public void onSuccess(ZMTAppConfigInfo info) {
                if (info.getConfig() != null && info.getConfig().getBizLog() != null) {
                    Log.i(TAG,"获取配置成功");
                    ZMTUserDAO dao = ZMTUserDAO.getInstance(context);
                    int uploadTimer = info.getConfig().getBizLog().getUploadTimer();
                    // Each value is saved only if it falls inside its range, otherwise the stored
                    // value stays; for example uploadTimer 20 is ignored and 60 is saved.
                    if (uploadTimer >= 30 && uploadTimer <= 3600) {
                        dao.setUploadTimer(uploadTimer);
                    }
                    long keepInterval = info.getConfig().getBizLog().getMaxKeepInterval();
                    if (keepInterval >= 86400 && keepInterval <= 2592000) {
                        dao.setMaxKeepInterval(keepInterval);
                    }
                    int retryTimes = info.getConfig().getBizLog().getMaxRetryTimes();
                    if (retryTimes >= 1 && retryTimes <= 5) {
                        dao.setMaxRetryTimes(retryTimes);
                    }
                    // The ui values are copied without range checks and only when the bizLog block
                    // above was present.
                    if(info.getConfig().getUi() != null){
                        dao.setAdBigImageWidthMin(info.getConfig().getUi().getAdBigImageWidthMin());
                        dao.setCalcAdSizeByRealImage(info.getConfig().getUi().getCalcAdSizeByRealImage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
