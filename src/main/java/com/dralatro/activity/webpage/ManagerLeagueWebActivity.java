/*
 * Hosts a web page for creating or managing a league inside a WebView, wrapped in a native title
 * bar. The static starters put the URL and a mode flag into the Intent, and onCreate hands them to
 * initView, which sets up the header buttons, the WebView clients and a JavaScript bridge before
 * loading the page. The page calls back through the bridge to show the share button, supply share
 * data or close the screen. Its file inputs open an image picker whose result returns through
 * onActivityResult to whichever WebView callback is waiting. mShareParams is written by the Intent
 * extra and by the bridge, and read by share().
 */
package com.dralatro.activity.webpage;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.webpage.js.JsInterface;
import com.dralatro.model.ShareParams;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.WebViewUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 创建/管理赛事web页
 *
 */
public class ManagerLeagueWebActivity extends BaseActivity {

    /**
     * Ties the picker started in take() to its result in onActivityResult; other request codes are
     * ignored there.
     */
    private static final int REQUEST_CODE = 200;

    TextView mTitle;
    ImageView mShareButton;
    ImageView mLookAtPc;
    WebView mWebView;
    ProgressBar mProgressBar;

    /**
     * Pending file-chooser callbacks, one per WebView API style; each is cleared after it gets its
     * value so the next chooser starts fresh.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    public ShareParams mShareParams;

    /**
     * 打开管理赛事
     */
    public static void startManagerLeague(Context context, String url) {
        Intent intent = new Intent(context, ManagerLeagueWebActivity.class);
        intent.putExtra("webLink", url);
        // Mode flag read by isCreateLeague(): 1 means manage, so the PC-link button is shown.
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * 打开创建赛事
     */
    public static void startCreateLeague(Context context, String url) {
        Intent intent = new Intent(context, ManagerLeagueWebActivity.class);
        intent.putExtra("webLink", url);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    private ArrayList<String> selectedArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_manager_league);
        ButterKnife.inject(this);

        selectedArray = new ArrayList<>();
        selectedArray.add("add");
        initView();

        // Read after initView, so it starts as the Intent's value and may later be replaced by the
        // page through setShareParam.
        mShareParams = getIntent().getParcelableExtra("param");
    }

    private void initView() {
        if (isCreateLeague()) {
            mLookAtPc.setVisibility(View.GONE);
            mTitle.setText("创建赛事");
            mShareButton.setVisibility(View.GONE);
        } else {
            mShareButton.setVisibility(View.GONE);
            mLookAtPc.setVisibility(View.VISIBLE);
            mTitle.setText("管理赛事");
        }

        // The share button starts hidden in both modes and only the page can reveal it, through
        // showShareButton.
        WebViewUtil.initWebViewSetting(mWebView, mProgressBar);
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once each page loads, the page's own title replaces the fixed header text set
                // above.
                mTitle.setText(view.getTitle());
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = valueCallback;
                take();
                // Returning true tells the WebView that uploadMessageAboveL will be answered
                // later, in onActivityResultAboveL.
                return true;
            }

            // The older single-Uri chooser entry points all store their callback in uploadMessage
            // and open the same image picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                take();
            }

        });

        String webLink = getIntent().getStringExtra("webLink");
        // Without a URL the bridge is never added and nothing loads, so the screen keeps its blank
        // WebView.
        if (webLink == null) {
            return;
        }

        L.e("loadUrl", webLink);
        JSInterface inter = new JSInterface(mWebView);
        // Page scripts reach the methods below as obj.methodName, for example
        // obj.showShareButton(1).
        mWebView.addJavascriptInterface(inter, "obj");
        mWebView.loadUrl(webLink);
    }

    private boolean isCreateLeague() {
        // A missing type extra defaults to 0, so any launch without the flag is treated as create
        // mode.
        return getIntent().getIntExtra("type", 0) == 0;
    }

    private class JSInterface extends JsInterface {

        JSInterface(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void showShareButton(final int isShare){
            // Bridge calls do not arrive on the UI thread, so the view change is posted to the
            // main looper; any positive value shows the button.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mShareButton.setVisibility(isShare > 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
        @JavascriptInterface
        public void setShareParam(String param){
            Gson gson = new Gson();
            // The page passes JSON, which is parsed into ShareParams and replaces whatever came in
            // the Intent.
            ManagerLeagueWebActivity.this.mShareParams = gson.fromJson(param,ShareParams.class);
        }
        @JavascriptInterface
        public void finishPage(){
            ManagerLeagueWebActivity.this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Nothing is waiting if neither callback is set, so a stray result is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }

            // A cancelled pick or empty data becomes null, which the legacy callback accepts as no
            // file chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // When the newer callback is pending it takes priority and builds its own array from
            // the raw Intent.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || uploadMessageAboveL == null)
            return;

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {

                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // A multi-select result fills one array slot per clip item, for example three
                // picked images give a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When the Intent also has a data string, the single-Uri array replaces any array
                // built from the clip data.
                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is answered even when results is null, so the WebView learns that the pick
        // ended.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    private void take() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The chooser wraps an openable image request, and its result comes back under
        // REQUEST_CODE.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and only leaves the screen when no
        // earlier page remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The header back button closes at once, skipping the web history that the system
                // back key walks.
                finish();
                break;
            case R.id.share_btn:
                share();
                break;
            case R.id.pc_btn:
                showLookAtPcDialog();
                break;
        }
    }

    private void showLookAtPcDialog() {
        DialogUtil.showIOSDialog(this, "您可以在电脑端登录\n http://ss.league.example/ss/ \n 方便管理您的赛事"
                , "复制链接", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("", "http://ss.league.example/ss/");
                // Copies the same address that the dialog shows, so the user can open it on a
                // computer.
                clipboardManager.setPrimaryClip(clipData);

                ToastUtils.showToast("已复制到剪贴板，你可以通过QQ发送到电脑");
            }
        }, null);
    }

    private void share() {
        if (mShareParams == null) {
            // With no share data from the Intent or the page, the current page's title and URL are
            // shared.
            new UmShareUtils().shareDetail(ManagerLeagueWebActivity.this, mWebView.getTitle(), "来自示例公司", mWebView.getUrl());
        } else {
            String url = mShareParams.getShare_link();
            // A link that does not start with http is treated as relative and prefixed with a
            // fixed server base, so "a/b" becomes that base followed by "a/b".
            if(!url.startsWith("http"))
                url = "http://203.0.113.10:80/free_kicker/"+url;
            else
                url = mShareParams.getShare_link();
            new UmShareUtils().shareDetail((Activity) mWebView.getContext(), mShareParams.getShare_imgUrl(), mShareParams.getShare_title(),mShareParams.getShare_desc(), url);
        }
    }
}
