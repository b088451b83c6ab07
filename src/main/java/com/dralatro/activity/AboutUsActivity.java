/*
 * Shows a remote page in a WebView with a back button that closes the screen and a progress bar
 * that tracks page loading. JavaScript is enabled before anything is loaded.
 */
package com.dralatro.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.code.space.ss.dralatro.R;

public class AboutUsActivity extends BaseActivity {

	private ProgressBar pg;
	private ImageView aboutus_title_back;
	private WebView webview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		pg =(ProgressBar) findViewById(R.id.progress_ency);
		pg.setMax(100);
		webview = (WebView) findViewById(R.id.aboutus_webView);
		aboutus_title_back = (ImageView) findViewById(R.id.aboutus_title_back);
		webview.getSettings().setJavaScriptEnabled(true);
		aboutus_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each followed link is loaded into this same WebView, and returning true tells the
		// WebView the app already handled it, so no outside browser opens.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view,int newProgress) {
				// The bar is shown again only if it was hidden, and it is hidden once progress
				// reaches 100.
				if(pg.getVisibility() == View.GONE){
					pg.setVisibility(View.VISIBLE);
					pg.setProgress(newProgress);
				}
				if(newProgress==100){
					pg.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webview.loadUrl("http://www.about-us.example");
	}
}
