/*
 * Exposes native actions to page JavaScript through a WebView bridge. When a JsCallBack is
 * supplied, alert, toast and share offer each call to it first and run their default only if it
 * returns false; the other methods act directly. Calls that open activities are posted to the main
 * looper, since bridge methods run off the main thread. mWebView's context is used to show dialogs
 * and toasts and as the launching context.
 */
package com.dralatro.activity.webpage.js;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.webpage.TeamRuleActivity;
import com.dralatro.model.ShareParams;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.UmShareUtils;
import com.google.gson.Gson;

public class JsInterface {

    /**
     * Null when built with the one-argument constructor, in which case every call takes the
     * default path.
     */
    public JsCallBack mCallBack;

    public final WebView mWebView;

    private static final String TAG = JsInterface.class.getSimpleName();

    public JsInterface(final WebView webView) {
        this.mWebView = webView;
    }

    public JsInterface(WebView webview, JsCallBack jsCall) {
        mCallBack = jsCall;
        mWebView = webview;
    }

    public interface JsCallBack {
        /**
         * function is the bridge method name, such as alert, and params its raw argument;
         * returning true marks the call as handled.
         */
        boolean onCall(String function, String params);
    }

    @JavascriptInterface
    public void alert(String message) {
        if (mCallBack != null) {
            if (mCallBack.onCall("alert", message)) return;
        }
        DialogUtil.showNotifyDialog(mWebView.getContext(), message);
    }

    @JavascriptInterface
    public int getOsSdk() {

        return Build.VERSION.SDK_INT;
    }


    /***
     * 供 JS 调用，返回当前用户信息的 JSON，未登录时返回空串
     */
    @JavascriptInterface
    public String getUserInfo() {
        ModelUsers user = App.Quickly.getUser();
        if (user != null) {
            return new Gson().toJson(user);
        }
        return "";
    }

    @JavascriptInterface
    public void toast(String message) {
        if (mCallBack != null) {
            if (mCallBack.onCall("toast", message)) return;
        }
        ToastUtils.showToast(mWebView.getContext(), message);
    }

    @JavascriptInterface
    public void share(String params) {
        if (mCallBack != null) {
            if (mCallBack.onCall("share", params)) return;
        }
        L.e("JsInterface", "Javascript call share params :" + params);
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, which ends the call here; malformed JSON
        // throws instead.
        ShareParams shareParams = gson.fromJson(params, ShareParams.class);
        if (shareParams == null) return;
        // The shared link is always the fixed server prefix followed by share_link as given.
        new UmShareUtils()
                .shareDetail((Activity) mWebView.getContext()
                        , shareParams.getShare_imgUrl(), shareParams.getShare_title()
                        , shareParams.getShare_desc(), "http://203.0.113.10:80/free_kicker/" + shareParams.getShare_link());
    }

    /**
     * H5 点击店铺，打开店铺页面
     */
    @JavascriptInterface
    public void enterStore(final String url) {
        if (!TextUtils.isEmpty(url)) {
            // Runs the launch on the main thread; an empty url is dropped before anything is
            // posted.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    YouzanStoreActivity.open(mWebView.getContext(), url);
                }
            });
        }
    }

    @JavascriptInterface
    public void exitRule() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TeamRuleActivity.open(mWebView.getContext(), App.Quickly.getMainTeamId());
            }
        });
    }

    @JavascriptInterface
    public void startUserDetail(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Accepts only digit strings with at least one non-zero digit: 42 and 007 pass, while 0,
        // 000 and -5 are logged and ignored.
        if (userId.matches("^[0-9]*[1-9][0-9]*$")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ActivityNewPlayerInfo.openActivity(mWebView.getContext(), userId);
                }
            });
        } else {
            L.e(TAG, userId + " 不合法");
        }
    }

    @JavascriptInterface
    public void startTeamDetail(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        try {
            // Parsing runs here on the calling thread, so 12a, a leading space or 2147483648
            // throws NumberFormatException and nothing opens.
            final int id = Integer.parseInt(teamId);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ActivityNewTeamInfo.openActivity(mWebView.getContext(), id);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            L.e(TAG, teamId + " 不合法");
        }

    }

    @JavascriptInterface
    public String getTestString() {
        return "返回字符串";
    }

    @JavascriptInterface
    public int getXunQiuClientVersion() {
        // Fixed value returned to pages; it is a literal, not read from the installed package.
        return 331;
    }
}
