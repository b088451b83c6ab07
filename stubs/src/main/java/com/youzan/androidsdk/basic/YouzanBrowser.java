// Stand-in for the Youzan SDK's (com.youzan.androidsdk.basic) YouzanBrowser: a WebView for the shop whose page messages (YouzanJSBridge.post(name, json)) reach the subscribed events; sync() sets the sign-in cookie.
package com.youzan.androidsdk.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.Event;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<Event> events = new ArrayList<>();

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "YouzanJSBridge");
    }

    private boolean hideTopbar;

    /** Whether the shop page's own title bar is hidden. */
    public void hideTopbar(boolean hide) {
        hideTopbar = hide;
    }

    public void subscribe(Event event) {
        events.add(event);
    }

    @JavascriptInterface
    public void post(final String name, final String data) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Event e : new ArrayList<>(events)) if (e.subscribe().equals(name)) e.call(getContext(), data);
            }
        });
    }

    public void sync(YouzanToken token) {
        String url = getUrl();
        if (url != null && token.getCookieKey() != null) {
            CookieManager.getInstance().setCookie(Uri.parse(url).getHost(), token.getCookieKey() + "=" + token.getCookieValue());
        }
        reload();
    }

    /** Shares the page shown: its title and address go to the "share" subscribers. */
    public void sharePage() {
        org.json.JSONObject o = new org.json.JSONObject();
        try {
            o.put("title", getTitle()).put("link", getUrl()).put("timeline_title", getTitle());
        } catch (org.json.JSONException e) {
            return;
        }
        post("share", o.toString());
    }
}
