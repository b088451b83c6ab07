/*
 * Applies one fixed set of WebView settings, and can add a chrome client that mirrors the load
 * progress into a progress bar and hides the bar when loading ends.
 */
package com.dralatro.utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * The app's web view settings, with an optional progress bar that follows the page's loading.
 */
public class WebViewUtil {

	public static void initWebViewSetting(WebView webView) {
		WebSettings settings = webView.getSettings();
		// Pages get JavaScript and DOM storage, which many web apps need to run.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Wide viewport with overview mode lays the page out at its own width and zooms out to fit
		// the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
	}

	public static void initWebViewSetting(WebView webView, final ProgressBar progressBar) {
		initWebViewSetting(webView);
		// Replaces any chrome client already set on the view.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar shows while progress is below 100 and is gone at 100.
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
	}
}
