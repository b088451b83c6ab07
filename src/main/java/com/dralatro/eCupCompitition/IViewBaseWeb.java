/*
 * Contract between the web activity and PresentECup: view setup, listener wiring, URL loading, and
 * the page, back and share hooks.
 */
package com.dralatro.eCupCompitition;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface IViewBaseWeb {
    void setView();
    void setListener(WebViewClient webViewClient, View.OnClickListener click);
    void onBack();
    void onPagerFinished(WebView view, String url);
    View createActionView();
    void loadUrl(String url);
    String getUrl();
    void share();
}
