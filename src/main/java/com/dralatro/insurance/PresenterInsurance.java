/*
 * Wires up a web page screen. The constructor reads the flag, has the view build its action,
 * attach the client and listener and configure its settings, and then loads the launch URL. The
 * WebViewClient reports each finished page, and the click listener turns back and action taps into
 * onBack and share, each call passing the stored flag.
 */
package com.dralatro.insurance;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.code.space.ss.freekicker.R;
import com.dralatro.mvp.view.IView;

public class PresenterInsurance {
    IView view ;
    IViewInsurance viewInsurance ;
    int flag;
    WebViewClient viewClient=new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it
            // elsewhere.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            viewInsurance.onPagerFinished(flag,view,url);
        }
    };
    View.OnClickListener clickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The back and action views share this one listener, so the view id alone picks the
            // branch.
            int i = v.getId();
            if (i == R.id.back) {
                viewInsurance.onBack(flag);
            } else if (i == R.id.action) {
                viewInsurance.share(flag);
            }
        }
    };

    public PresenterInsurance(Intent intent, JwebActivity view) {
        flag = intent.getIntExtra("flag",0) ;
        this.view = view ;
        this.viewInsurance =view ;
        onCreate();
        viewInsurance.loadUrl(intent.getStringExtra("url"));
    }

    private void onCreate() {
        viewInsurance.createActionView(flag);
        viewInsurance.setListener(flag,viewClient,clickListener);
        viewInsurance.setView(flag);
    }


}
