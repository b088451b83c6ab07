/*
 * Shows a web page in an activity and lets the presenter drive its setup. onCreate binds the
 * views, and then the PresenterInsurance constructor calls back into createActionView, setListener
 * and setView before loading the launch URL. Page finishes, back taps and action taps return
 * through the presenter's client and listener to onPagerFinished, onBack and share, which branch
 * on the int flag from the launch Intent. The inner chrome client drives the progress bar and
 * copies the page title once loading completes.
 */
package com.dralatro.insurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.activity.BaseActivity;
import com.dralatro.mvp.view.IView;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.UmShareUtils;

public class JwebActivity extends BaseActivity implements IViewInsurance , IView {

    private WebView web;
    private ProgressBar progress;
    private LinearLayout action;
    private View back;
    /**
     * Starts this activity with the URL to open and a page flag, stored under the extras "url" and
     * "flag" that PresenterInsurance and onBackPressed read back.
     */
    public static void startWeb(Context context, int flag, String url) {

        Intent intent = new Intent();
        intent.setClass(context, JwebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }
    /**
     * Page-type flags. Only INSURANCE gets the share icon, the share action and URL tracking,
     * while any other value gets plain browsing.
     */
    public static final int INSURANCE =0;
    public static final int INSURANCE_PERSONAL =1;
    /**
     * Both fields are recorded by onPagerFinished as INSURANCE pages finish loading.
     */
    private String detailUrl ;
    private String backUrl ;
    PresenterInsurance presenter;

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_web);
        web= findViewById(R.id.webview);
        progress= findViewById(R.id.progress);
        action= findViewById(R.id.action);
        back= findViewById(R.id.back);
        title= findViewById(com.evrelia.mrqUtils.R.id.title);

        // This must come after the findViewById calls, because the constructor at once calls
        // createActionView, setListener and setView, which use web, action and back, and then
        // loads the URL.
        presenter = new PresenterInsurance(getIntent(),this);
    }
    @Override
    public void createActionView(int flag) {
        // Adds one share icon, 44dp wide with 13dp padding on each side, to the action container
        // and keeps it hidden until onPagerFinished sees an additional page.
        if(flag==INSURANCE){
                ImageView imageView=new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(44.0F),ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setPadding(DensityUtil.dip2px(13.0F),DensityUtil.dip2px(13.0F),DensityUtil.dip2px(13.0F),DensityUtil.dip2px(13.0F));
                imageView.setImageResource(R.drawable.icon_share);
                action.addView(imageView);
                action.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener(int flag, WebViewClient webViewClient, View.OnClickListener clickListener) {
            // One listener serves both back and action, and the presenter tells them apart by view
            // id.
            web.setWebViewClient(webViewClient);
            back.setOnClickListener(clickListener);
            action.setOnClickListener(clickListener);
    }

    @Override
    public void setView(int flag) {
        // Turns on JavaScript, DOM storage, plugins, file access and overview-mode layout. The
        // wide viewport setting ends up true because the later call overrides the earlier false.
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(false);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setDefaultTextEncodingName("UTF-8");
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);

        // Installs the inner client so that progress and title updates reach this activity's
        // views.
        web.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onPagerFinished(int flag, WebView view, String url) {
        // Hiding the action first means each finished page starts without the share icon, and only
        // a URL containing web/bx/additional shows it again.
        action.setVisibility(View.GONE);
        //保险
        if(flag==INSURANCE){
            if(url.contains("web/bx/additional")){
                action.setVisibility(View.VISIBLE);
            }else{
                // For an insure/info page that is neither a confirm page nor already tagged, this
                // remembers the URL with &flag=back added. For example,
                // .../web/bx/insure/info?id=5 becomes .../web/bx/insure/info?id=5&flag=back.
                if(url.contains("web/bx/insure/info")&&!url.contains("confirm")&&!url.contains("flag=back")){
                    backUrl=url+"&flag=back";
                }else if(url.contains("web/bx/detail")){
                    // Detail URLs are stored as they are. When a URL matches both tests, the
                    // insure/info branch wins because it is checked first.
                    this.detailUrl =url;
                }
            }
        }
    }

    @Override
    public void addRequest(NewRequest newRequest) {
        addNewRequest(newRequest);
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public void showToast(int resId) {
        toast(resId);
    }

    @Override
    public void share(int flag) {
        // Sharing needs both the INSURANCE flag and a current URL on the free_kicker additional
        // page. Otherwise a tap on the action does nothing.
        if (flag==INSURANCE&&web.getUrl().contains("free_kicker/web/bx/additional")) {
            // Builds the share link by swapping web/bx for share_bx and appending
            // App.Quickly.getUserId(). For example, .../free_kicker/web/bx/additional?x=1 becomes
            // .../free_kicker/share_bx/additional?x=1&loginUserId=<id>.
            String replace = web.getUrl().replace("web/bx", "share_bx")+"&loginUserId="+ App.Quickly.getUserId();
            UmShareUtils mUmShareUtils = new UmShareUtils();
            mUmShareUtils.shareDetail(this, BitmapFactory.decodeResource(getResources(), com.evrelia.mrqUtils.R.drawable.ic_launcher),
                    "购买运动意外险，请先填写资料", "请填写资料，以方便队友为您购买保险", replace);
        }
    }

    @Override
    public void onBack(int flag) {
        // Steps back through the WebView history first, and closes the activity only when no
        // earlier page remains.
        if(web.canGoBack()){
            web.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key down the same path as the on-screen back button, with the
        // flag defaulting to 0 (INSURANCE) when the extra is absent.
        onBack(getIntent().getIntExtra("flag",0));
    }

    @Override
    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    @Override
    public Context getmContext() {
        return this;
    }

    /**
     * Declared as an inner, non-static class so it can reach the activity's progress bar and title
     * view.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar resets to 0 instead of staying full, and the finished page's title is
            // copied into the header. Any lower value is shown directly, so 40 sets the bar to 40.
            if(newProgress==100){
                progress.setProgress(0);
                title.setText(view.getTitle());
            }else{
                progress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


    }
}
