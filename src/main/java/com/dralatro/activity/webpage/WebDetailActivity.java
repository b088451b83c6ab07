/*
 * Shows a web page in a WebView on a screen opened through the static start methods, which put the
 * link, an optional auto-play flag and optional share parameters into the Intent extras. onCreate
 * injects the views and calls initView, which loads the link and registers a JavaScript bridge
 * named "obj". Through that bridge the page can show or hide the share button and replace the
 * share parameters. After each page finishes loading, the title bar shows the page title and, if
 * the flag is set, the first video is started. Sharing uses the share parameters when present,
 * otherwise the page's own title and URL.
 */
package com.dralatro.activity.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.webpage.js.JsInterface;
import com.dralatro.model.ShareParams;
import com.dralatro.utils.L;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.WebViewUtil;
import com.google.gson.Gson;

public class WebDetailActivity extends BaseActivity {


    /**
     * Extra key for the auto-play flag; onPageFinished reads the same key as the literal
     * "auto_play", so both must change together.
     */
    private static final String VIDEo_AUTO_PLAY = "auto_play";

    /**
     * Params are added only when non-null, so a null leaves mShareParams null after onCreate and
     * share() falls back to the page title and URL.
     */
    public static void start(Context context, String webLink, boolean autoPlay, ShareParams params) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("webLink", webLink);
        //share_title ,share_link ,share_imgUrl ,share_desc
        if (params != null) {
            intent.putExtra("param", params);
        }
        //auto play video
        intent.putExtra(VIDEo_AUTO_PLAY, autoPlay);
        context.startActivity(intent);
    }

    public static void start(Context context, String webLink, ShareParams params) {
        start(context, webLink, false, params);
    }

    public static void start(Context context, String webLink, boolean autoPlay) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("webLink", webLink);
        //auto play video
        intent.putExtra(VIDEo_AUTO_PLAY, autoPlay);
        context.startActivity(intent);
    }


    /**
     * No flag extra is written, so onPageFinished reads its default of false and no video is
     * started.
     */
    public static void start(Context context, String webLink) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("webLink", webLink);
        context.startActivity(intent);
    }

    TextView mTitle;

    ImageView mShareButton;

    WebView mWebView;
    ProgressBar mProgressBar;


    /**
     * Page scripts call these methods through the "obj" name on a thread other than the main
     * thread, which is why view changes are posted to the main looper.
     */
    private class JSInterface extends JsInterface {

        JSInterface(final WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void showShareButton(final int index) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Any positive index shows the button; zero or a negative value hides it and
                    // frees its layout space.
                    mShareButton.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void setShareParam(String param) {
            Gson gson =new Gson();
            // Overwrites any params that came with the Intent; share() reads the field only when
            // the button is tapped, so the latest call wins.
            mShareParams = gson.fromJson(param, ShareParams.class);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        ButterKnife.inject(this);
        initView();
        mShareParams = getIntent().getParcelableExtra("param");
    }

    private void initView() {
        WebViewUtil.initWebViewSetting(mWebView, mProgressBar);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mTitle.setText(view.getTitle());
                // Checked on every finished page, so each navigation inside the WebView tries to
                // start a video again.
                if (getIntent().getBooleanExtra("auto_play", false)) {
                    autoPlay(view);
                }

            }
        });
        String url = getIntent().getStringExtra("webLink");
        // With no link, neither the bridge nor a load is set up and the WebView stays empty.
        if (url == null) return;
        L.e("loadUrl", url);
        mWebView.addJavascriptInterface(new JSInterface(mWebView), "obj");
        mWebView.loadUrl(url);

    }

    private void autoPlay(WebView view) {
        // Runs the script in the current page, starting the first video element in document order.
        view.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.play(); ");
    }


    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and leaves the screen only when there is
        // none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_btn:
                share();
                break;

        }
    }

    private void share() {
        if (mShareParams == null) {
            new UmShareUtils()
                    .shareDetail(this, mWebView.getTitle()
                            , "来自示例体育", mWebView.getUrl());
        } else {
            String link = mShareParams.getShare_link();
            // A link that does not start with "http" is treated as a path under a fixed server
            // base, so "news/1" becomes that base followed by "news/1".
            if (!link.startsWith("http")) {
                link = "http://203.0.113.10:80/free_kicker/" + link;
            } else {
                link = mShareParams.getShare_link();
            }
            new UmShareUtils()
                    .shareDetail((Activity) mWebView.getContext(), mShareParams.getShare_imgUrl()
                            , mShareParams.getShare_title()
                            , mShareParams.getShare_desc(), link);
        }
    }

    /**
     * Filled both from the Intent in onCreate and from page scripts through setShareParam.
     */
    public ShareParams mShareParams;

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null)
            mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }
}
