/*
 * View contract driven by PresenterInsurance. Most methods take the page flag, which lets the view
 * vary setup, page-finish handling, sharing and back navigation by page type.
 */
package com.dralatro.insurance;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface IViewInsurance {
    void setListener(int flag,final WebViewClient webViewClient,View.OnClickListener clickListener);
    void setView(int flag);
    void createActionView(int flag);
    void onPagerFinished(int flag, WebView view, String url);
    void share(int flag);
    void onBack(int flag);
    void loadUrl(String url);
}
