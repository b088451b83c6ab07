/*
 * Shows the item passed as the ZMTItemProBean extra in a WebView with JavaScript on. Each visible
 * stretch, from onResume to onPause, is added to the detail stay total kept by ZMTLogDAO.
 */
package com.obmevia.zmtfeeds.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmevia.zmtfeeds.model.ZMTItemProBean;
import com.obmevia.zmtfeeds.model.ZMTLogDAO;

/**
 * 资讯详情：用网页打开这条资讯（文章、广告打开 clickUrl，视频和组图打开 detailUrl），并累计详情页停留时间
 */
public class ZMTDetailActivity extends Activity {
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getUrl((ZMTItemProBean) getIntent().getSerializableExtra("ZMTItemProBean"));
        if (url != null) {
            // Protocol-relative links such as //host/path get the https: scheme.
            webView.loadUrl(url.startsWith("//") ? "https:" + url : url);
        }
    }

    static String getUrl(ZMTItemProBean item) {
        if (item == null) {
            return null;
        }
        // Checks the video bean first, then the image bean, then the article or ad bean; returns
        // null when none is set.
        if (item.getZmtVideoItemBean() != null) {
            return item.getZmtVideoItemBean().getDetailUrl();
        }
        if (item.getZmtImageItemBean() != null) {
            return item.getZmtImageItemBean().getDetailUrl();
        }
        return item.getZmtItemBean() == null ? null : item.getZmtItemBean().getClickUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZMTLogDAO dao = ZMTLogDAO.getInstance(this);
        // Counts whole seconds: resumed at second 1000 and paused at 1030 adds 30.
        dao.setDetail_page_stay(dao.getDetail_page_stay() + System.currentTimeMillis() / 1000 - startTime);
    }
}
