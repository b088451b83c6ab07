/*
 * Shows a web page whose address arrives in the fragment arguments under loadUrl. The URL is read
 * once in onCreate. Each onCreateView injects the views, applies the shared web view settings and
 * loads the page, and onDestroyView clears the injected view references.
 */
package com.dralatro.module.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.dralatro.utils.L;
import com.dralatro.utils.WebViewUtil;

public class QiubiStoreFragment extends Fragment {

    ProgressBar mProgressBar;
    WebView mWebView;
    private String mLoadUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments must have been set before the fragment is created; otherwise getArguments
        // returns null and this line throws.
        mLoadUrl = arguments.getString("loadUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view, null, false);
        // Injection must come first, because the settings call and load use the fields it assigns.
        ButterKnife.inject(this, view);
        WebViewUtil.initWebViewSetting(mWebView, mProgressBar);
        load();
        return view;
    }

    private void load() {
        L.e("loadUrl", mLoadUrl);
        mWebView.loadUrl(mLoadUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
