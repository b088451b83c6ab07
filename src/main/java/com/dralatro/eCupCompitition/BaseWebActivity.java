/*
 * Base web screen: a WebView with a progress bar, a back button, a title and an action container.
 * onCreate binds the views, adds the subclass's action view, then applies the WebView settings.
 * The WebViewClient and click listener are attached later through setListener. onBack,
 * onPagerFinished and share are empty hooks, so subclasses supply the behaviour.
 */
package com.dralatro.eCupCompitition;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.activity.BaseActivity;
import com.dralatro.mvp.view.IView;

public class BaseWebActivity extends BaseActivity implements IViewBaseWeb, IView {
    public WebView web;
    public ProgressBar progress;
    public LinearLayout action;
    public View back;
    public TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_web);
        web = (WebView) findViewById(R.id.webview);
        progress = (ProgressBar) findViewById(R.id.progress);
        action = (LinearLayout) findViewById(R.id.action);
        back = findViewById(R.id.back);
        // The title id comes from com.evrelia.mrqUtils.R, not the app's R.
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        // Runs during super.onCreate of a subclass, so an override must not rely on fields that
        // the subclass sets later in its own onCreate.
        View share = createActionView();
        if(share != null) {
            action.addView(share);
        }
        setView();
    }

    @Override
    public void setListener(WebViewClient client, View.OnClickListener click) {
        web.setWebViewClient(client);
        back.setOnClickListener(click);
        // Back and action share one listener, which tells them apart by view id.
        action.setOnClickListener(click);
    }

    @Override
    public void setView() {
        // setUseWideViewPort is called with false and later with true. The later call is the one
        // that holds.
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        web.setWebChromeClient(new WebChromeClient());
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar resets to 0 and the title is taken from the loaded page. Any other
            // value updates the bar.
            if(newProgress==100){
                progress.setProgress(0);
                title.setText(view.getTitle());
            }else{
                progress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void addRequest(NewRequest request) {
        addNewRequest(request);
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public void showToast(int msgid) {
        toast(msgid);
    }

    @Override
    public void onBackPressed() {
        // System back goes only to onBack, so super.onBackPressed never runs and the base class
        // ignores back.
        onBack();
    }

    @Override
    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    @Override
    public String getUrl() {
        // Null when there is no intent or no "url" extra.
        return getIntent() != null ? getIntent().getStringExtra("url") : null;
    }

    @Override
    public View createActionView() {
        return null;
    }

    @Override
    public Context getmContext() {
        return this;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onPagerFinished(WebView view, String ur) {

    }

    @Override
    public void share() {
    }
}
