/*
 * Presenter for the cup pages. The constructor wires the WebViewClient and click handler into the
 * activity, loads the start URL and registers a broadcast receiver. A share counts as successful
 * through either the SnsPostListener (code 200) or the broadcast, and both call reward with the
 * activity's current share type. A positive response sets shouldShowDialog; showDialog consumes
 * that flag once, either at once or on the next onResume. unregisterReceiver must be called when
 * the activity is destroyed.
 */
package com.dralatro.eCupCompitition;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.dialog.DialogForNoticeDark;
import com.dralatro.listener.OnDialogListener;
import com.dralatro.mvp.view.IView;
import com.dralatro.net.Jnet;
import com.dralatro.utils.L;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentECup {
    IView view;
    IViewBaseWeb viewBaseWeb;
    IViewEcup viewEcup;

    /**
     * The view is later cast to Activity, so it must be one. Listeners are set before loadUrl so
     * the first page's finish reaches onPagerFinished.
     */
    public PresentECup(BaseWebActivity view, IViewEcup viewEcup) {
        this.view = view;
        viewBaseWeb = view;
        this.viewEcup = viewEcup;
        viewBaseWeb.setListener(client, click);
        viewBaseWeb.loadUrl(viewBaseWeb.getUrl());
        registerReceiver();
    }

    private void registerReceiver() {
        // Any broadcast carrying this action string triggers reward.
        IntentFilter filter = new IntentFilter("wxshare_success_recever");
        receiver = new WXShareSuccessReceiver();
        ((Activity) view).registerReceiver(receiver, filter);
    }

    /**
     * Field initializers run before the constructor body, so client and click already exist when
     * setListener receives them.
     */
    WebViewClient client = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            viewBaseWeb.onPagerFinished(view, url);
        }
    };
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks on any other id are ignored.
            switch (v.getId()) {
                case R.id.back:
                    viewBaseWeb.onBack();
                    break;
                case R.id.action:
                    Log.e("click_share?", "share");
                    viewBaseWeb.share();
                    break;
            }
        }
    };
    /**
     * These match the values that ActivityECup.share stores and that showDialog switches on.
     */
    public static final int TYPE_INVITE = 1;
    public static final int TYPE_SHAIDAN = 2;

    SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {
            L.e("share_ecup_listener", "start");
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int code, SocializeEntity entity) {
            L.e("share_ecup_listener", "complete" + ":" + code);
            // Only code 200 leads to a reward; any other code is just logged.
            if(code == 200) {
                reward(viewEcup.getShareType());

            }
        }
    };

    public SocializeListeners.SnsPostListener getShareListener() {
        return shareListener;
    }

    public void reward(int type) {
        NewRequest<String> request = Jnet.netRewardShare(view.getmContext(), type, new CommonResponseListener<String>() {
            @Override
            protected void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.getInt("status");
                    String msg = json.getString("msg");
                    // A JSON body without status or msg throws and is caught, so no dialog
                    // appears.
                    if(status > 0) {
                        shouldShowDialog = true;
                        // While paused the flag stays set, and ActivityECup.onResume shows the
                        // dialog later.
                        if(!viewEcup.isInBack())
                            showDialog("ok", viewEcup.getShareType());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode code, String message) {
                // On failure only a toast is shown, and the flag is left unchanged.
                view.showToast(R.string.network_error);
            }
        });
        // Queued through the activity's addNewRequest.
        view.addRequest(request);
    }


    /**
     * json is used as the OK button text; callers pass "ok".
     */
    public void showDialog(String json, int type) {
        if(!shouldShowDialog)
            return;
        // The flag is cleared before the type check, so an unknown type such as 0 discards the
        // pending dialog.
        shouldShowDialog = false;
        String notice = "";
        switch (type) {
            case TYPE_INVITE:
                notice = "分享成功，你获得了200金币。";
                break;
            case TYPE_SHAIDAN:
                notice = "晒单成功，你获得了100金币。";
                break;
            default:
                return;
        }
        Context context = view.getmContext();
        if(context == null)
            return;
        DialogForNoticeDark noticeDialog = new DialogForNoticeDark.Sbuilder(context).
                setOk(json).
                setNotice(notice).setOkListener(
                        new OnDialogListener() {

                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }
                ).create();
        // The dialog closes on an outside touch or on OK.
        noticeDialog.setCanceledOnTouchOutside(true);
        noticeDialog.show();
    }

    private WXShareSuccessReceiver receiver;
    boolean shouldShowDialog;

    public void unregisterReceiver() {
        if(receiver != null)
            ((Activity) view).unregisterReceiver(receiver);
    }

    private class WXShareSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("share_ecup_listener", "WXShareSuccessReceiver" + ":");
            reward(viewEcup.getShareType());
        }

    }
}
