/*
 * Shows a web page from the "url" extra. Every link navigation is kept inside the same WebView. A
 * JavaScript bridge named "obj" lets the page share a red-package invite or open a prize URL in
 * the store screen. The inner WebChromeClient drives the progress bar and copies page titles into
 * the header. The back button steps through web history and finishes with RESULT_OK only when no
 * history remains.
 */
package com.dralatro.activity.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.ShareParamsRedPackage;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.WebViewUtil;
import com.google.gson.Gson;

/**
 * 春节红包
 */
public class RedPackageActivity extends BaseActivity {
    private WebView webview;
    private ProgressBar progress;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package2);

        findViewById(R.id.feedback_title_back).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.feedback_title_title);

        webview = (WebView) findViewById(R.id.webView1);
        WebViewUtil.initWebViewSetting(webview);
        webview.getSettings().setDomStorageEnabled(true);
        // The bridge is attached before any URL is loaded, so the first page can already call
        // inviteFn and accPrize.
        webview.addJavascriptInterface(new MJavascriptInterface(this), "obj");
        progress = (ProgressBar) findViewById(com.evrelia.mrqUtils.R.id.progressBar);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                L.v("news " + url);
                // Returning true after loading the URL here keeps every navigation in this WebView
                // instead of handing it to another app.
                return true;
            }
        });

        // WebChromeClient here resolves to the inner class below, not
        // android.webkit.WebChromeClient, so the progress and title handling is active.
        webview.setWebChromeClient(new WebChromeClient());

        String url = getIntent().getStringExtra("url");

        // A null or empty URL leaves the web view blank.
        if (!TextUtils.isEmpty(url))
            webview.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.feedback_title_back:
                if (!goBack()) {
                    // RESULT_OK is set only when web history is used up, so a caller that started
                    // this with a request code gets it only on a real exit.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Returns true when it consumed the back step by moving one page back in history. It returns
     * false when there is no web view or no history left.
     */
    public boolean goBack() {
        if (webview == null)
            return false;

        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    public static void start(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, RedPackageActivity.class);
        intent.putExtra("url", url);
        // A request code of 0 starts the activity without asking for a result, so the RESULT_OK
        // set on exit reaches no caller.
        if (requestCode == 0)
            activity.startActivity(intent);
        else
            activity.startActivityForResult(intent, requestCode);
    }

    public class MJavascriptInterface {

        Context mContxt;

        public MJavascriptInterface(Context c) {
            mContxt = c;
        }

        @JavascriptInterface
        public void inviteFn(String shareparams) {
            com.dralatro.utils.L.e("inviteFn", "Javascript call share params :" + shareparams);
            Gson gson = new Gson();
            ShareParamsRedPackage sprp = gson.fromJson(shareparams, ShareParamsRedPackage.class);
            // Gson returns null for an empty or JSON-null string. In that case the call is ignored
            // and nothing is shared.
            if (sprp == null)
                return;
            share(sprp);
        }

        @JavascriptInterface
        public void accPrize(String url) {
            YouzanStoreActivity.open(RedPackageActivity.this, url);
        }
    }

    private void share(ShareParamsRedPackage sprp) {
        new UmShareUtils().shareDetail(
                RedPackageActivity.this,
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_spring_red_package),
                sprp.getTitle(),
                sprp.getDesc(),
                sprp.getUrl());

    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any other value, for example 40, shows the bar again if it
            // was hidden and sets it to 40.
            if (newProgress == 100) {
                progress.setVisibility(View.GONE);
            } else {
                if (progress.getVisibility() == View.GONE)
                    progress.setVisibility(View.VISIBLE);
                progress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // An empty title keeps the text already shown in the header.
            if (!TextUtils.isEmpty(title))
                mTitle.setText(title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    }

}
