package com.dralatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.dralatro.eCupCompitition.BaseWebActivity;

/**
 * Plain web page: loads the "url" extra in the page's own WebView; back goes back in the page's
 * history, then closes the screen.
 */
public class WebActivity extends BaseWebActivity {

    public static void start(Context context, String url, int type) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener(new WebViewClient(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == back) {
                    onBack();
                }
            }
        });
        loadUrl(getUrl());
    }

    @Override
    public void onBack() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }
    }
}
