/*
 * Binds QiubiStoreFragment's views for ButterKnife. inject looks up the progress bar and the web
 * view in source and assigns them to the fragment's package-private fields, failing if either view
 * is missing, and reset clears both fields.
 */
package com.dralatro.module.store;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.evrelia.mrqUtils.R;

public class QiubiStoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralatro.module.store.QiubiStoreFragment target, Object source) {
    target.mProgressBar = (ProgressBar) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mWebView = (WebView) finder.findRequiredView(source, com.example.socialutils.R.id.webView, "field 'mWebView'");
  }

  public static void reset(com.dralatro.module.store.QiubiStoreFragment target) {
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
