/*
 * Uses a YouzanBrowser built in code as the fragment's whole view and logs it in through
 * YouzanUtil. Every link the page tries to open is handed to a new YouzanStoreActivity instead of
 * loading in place. While the browser has history, the back key walks that history.
 */
package com.dralatro.module.store;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatro.fragment.BaseFragment;
import com.dralatro.utils.YouzanUtil;
import com.youzan.androidsdk.basic.YouzanBrowser;

public class YouzanStoreFragment extends BaseFragment implements View.OnKeyListener {

    /**
     * Key shared with StoreActivity and YouzanStoreActivity for passing the URL as an argument or
     * extra.
     */
    public static String LOAD_URL = "youzanLoadUrl";
    public YouzanBrowser mWebView;
    public String mLoadUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set; StoreActivity supplies them through Fragment.instantiate.
        mLoadUrl = getArguments().getString(LOAD_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh browser is created each time the view is created.
        mWebView =  new YouzanBrowser(getContext());
        init();
        return mWebView;
    }

    private void init(){
        mWebView.setOnKeyListener(this);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.hideTopbar(false);

        YouzanUtil.youZanLogin(mWebView, getActivity());
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checking ACTION_DOWN makes one press go back one page rather than reacting to both the
        // down and the up event. Returning false when there is no history leaves the back key to
        // the activity.
        if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops this browser from navigating, so every URL, including same-site
            // ones, opens in a new activity.
            YouzanStoreActivity.open(getActivity(), url);
            return true;
        }

    }
}
