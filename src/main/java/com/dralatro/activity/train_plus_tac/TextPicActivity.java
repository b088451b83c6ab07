/*
 * Displays one article in a WebView, taking a TacArticleBean.ResultsBean from the launching
 * intent's extras, and fills the header title and preview image from the same bean. initView must
 * run before initData because initData writes into the views that initView looks up. initData also
 * stores the share URL, title and preview URL that the share button later passes to UmShareUtils.
 * A spinning icon overlay is shown while the WebView reports a page load in progress and is hidden
 * when the load finishes. The WebView cache mode is chosen from the current network state before
 * the page URL is loaded.
 */
package com.dralatro.activity.train_plus_tac;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.code.space.ss.dralatro.R;
import com.dralatro.activity.train_plus_tac.model.TacArticleBean;
import com.dralatro.utils.UmShareUtils;

/**
 * 图文详情界面
 */
public class TextPicActivity extends AppCompatActivity {
    private ImageButton mImageButtonShare, mImageButtonBack;
    private ImageView mImageViewLoading;
    private RelativeLayout mRelativeLayoutLoading;
    private TextView mTextViewTitle;
    private ImageView mImageViewPreview;
    private TacArticleBean.ResultsBean mResultBean;
    private WebView mWebView;
    private Handler mHandler = new Handler();
    /**
     * Filled by initData from the bean and read by onShare; mUrlShare stays null when the bean has
     * no share URL, and the share button treats that as not shareable.
     */
    private String mPreviewImageUrl, mTitle, mSubTitle, mUrlShare;
    private boolean isPaused = false, hasDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.rgb(20, 20, 20));
        }
        setContentView(R.layout.activity_text_pic);

        initView();
        initData();
        setData();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mImageButtonShare = findViewById(R.id.ib_activity_text_pic_share);
        mImageButtonBack = findViewById(R.id.ib_activity_text_pic_back);
        mImageViewLoading = findViewById(R.id.iv_activity_text_pic_loading);
        mRelativeLayoutLoading = findViewById(R.id.rl_activity_text_pic_loading);
        mTextViewTitle = findViewById(R.id.tv_activity_text_pic_title);
        mImageViewPreview = findViewById(R.id.iv_activity_text_pic_preview);
        mWebView = findViewById(R.id.wv_activity_text_pic_show);
        mWebView.setBackgroundColor(Color.rgb(250, 250, 250));
        // Rotates the loading icon around its own centre, one full turn every 2500 ms at constant
        // speed; a repeat count of -1 is Animation.INFINITE, so it spins until the view is hidden.
        Animation mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator mLinearInterpolator = new LinearInterpolator();
        mRotateAnimation.setInterpolator(mLinearInterpolator);
        mRotateAnimation.setDuration(2500);
        mRotateAnimation.setRepeatCount(-1);
        mImageViewLoading.startAnimation(mRotateAnimation);

    }

    private void initData() {
        Uri data = this.getIntent().getData();
        // With a data Uri the objectId query parameter is only parsed and mResultBean stays null,
        // so the block below is skipped and the page, title and preview are left empty.
        if (data != null) {
            String objectId = data.getQueryParameter("objectId");
            if (objectId != null) {
                Integer.parseInt(objectId);
            }
        } else {
            // Without a data Uri, the intent must carry extras holding a Parcelable under
            // "resultBean"; if getExtras() returns null, this line throws.
            mResultBean = (TacArticleBean.ResultsBean) this.getIntent().getExtras().getParcelable("resultBean");
        }
        if (mResultBean != null) {
            String postUrl = mResultBean.getGet_app_url();
            String shareUrl = mResultBean.getGet_share_url();
            if (shareUrl != null) {
                mUrlShare = shareUrl;
            }
            // A missing app URL leaves the WebView blank and only shows a toast.
            if (postUrl != null) {
                init(postUrl, mWebView);
            } else {
                Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
            try {
                // The title's characters are turned back into ISO-8859-1 bytes, and those bytes
                // are decoded as UTF-8; if this throws, mTitle stays null and is passed to sharing
                // as null.
                mTitle = new String(mResultBean.getTitle().getBytes("ISO-8859-1"), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSubTitle = mResultBean.getSubtitle();
            mPreviewImageUrl = mResultBean.getPreview_image();
            Double read_time_needed = Double.valueOf(mResultBean.getRead_time_needed());
            if (!TextUtils.isEmpty(mPreviewImageUrl)) {
                try {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(this).setDefaultRequestOptions(options).load(mPreviewImageUrl).transition(new DrawableTransitionOptions().crossFade()).into(mImageViewPreview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Repeats the ISO-8859-1 to UTF-8 conversion used for mTitle, this time for the header
            // text; an empty title leaves the header unchanged.
            if (!TextUtils.isEmpty(mResultBean.getTitle())) {
                try {
                    byte[] bytes = mResultBean.getTitle().getBytes("ISO-8859-1");
                    String str = new String(bytes, "utf-8");
                    mTextViewTitle.setText(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setData() {

    }

    private void setListener() {
        mImageButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    finish();
                }
            }
        });

        mImageButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    // Shares only when initData found a non-empty share URL.
                    if (!TextUtils.isEmpty(mUrlShare)) {
                        onShare(mUrlShare);
                    } else {
                        Toast.makeText(TextPicActivity.this, "无法分享", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Drives the loading overlay from the WebView's page lifecycle: it is shown when a page starts
     * and hidden when the page finishes.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from opening the tapped URL itself, and nothing
            // here loads it either, so link taps leave the current page showing; network images
            // are unblocked first.
            view.getSettings().setBlockNetworkImage(false);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mRelativeLayoutLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mRelativeLayoutLoading.setVisibility(View.GONE);
        }

    }


    private void init(String url, WebView mWebView) {
        final WebSettings settings = mWebView.getSettings();
        mWebView.setWebViewClient(new MyWebViewClient());
        settings.setJavaScriptEnabled(true);
        boolean isWifi = TextPicActivity.isWifi(this);
        boolean isNet = TextPicActivity.isNet(this);
        // LOAD_DEFAULT follows normal HTTP caching when Wi-Fi is active or a mobile network is
        // available; otherwise LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired
        // one, before trying the network.
        if (isWifi || isNet) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setEnableSmoothTransition(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // Together with the wide viewport, overview mode zooms the page out so its width fits the
        // screen.
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 改写物理按键——返回的逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the activity directly; returning false afterwards does not undo finish.
            getBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getBack() {
        finish();
    }


    // 判断网络连接与wifi
    public static boolean isWifi(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked, so the result is false when nothing is active or
        // when the active network is not Wi-Fi.
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    // 判断网络连接
    public static boolean isNet(Context mContext) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The mobile network is checked whichever network is active; isAvailable reports whether a
        // connection is possible, not that one is established, and a device without mobile
        // networking gets null and so false.
        if (info != null) {
            if (info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 分享功能
     */
    private void onShare(String mUrlShare) {
        UmShareUtils mUmShareUtils = new UmShareUtils();
        // Passes the preview image URL, the decoded title, a fixed description and the share URL.
        mUmShareUtils.shareDetail(TextPicActivity.this, mPreviewImageUrl, mTitle, "战术文章", mUrlShare);
    }


    public static void loadImage(RequestManager manager, String url, ImageView imageView) {
    }
}
