/*
 * Shows the page from the intent's load URL in a YouzanBrowser. The header title follows each
 * finished page, the back key walks the page history, and a share button is provided.
 * YouzanStoreFragment calls open whenever its browser tries to navigate. init configures the
 * browser through WebViewUtil and YouzanUtil before loading. A share tap subscribes a callback and
 * then asks the page to share, and the callback passes the goods data to UmShareUtils.
 */
package com.dralatro.module.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.dralatro.activity.BaseActivity;
import com.dralatro.utils.L;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.WebViewUtil;
import com.dralatro.utils.YouzanUtil;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

public class YouzanStoreActivity extends BaseActivity {

    TextView mTitle;
    YouzanBrowser mWebView;
    ProgressBar mProgressBar;
    /**
     * Set from the intent in init; it is null when the extra is missing.
     */
    public String mLoadUrl;

    public static void open(Context context, String loadUrl){
        Intent intent = new Intent(context, YouzanStoreActivity.class);
        intent.putExtra(YouzanStoreFragment.LOAD_URL, loadUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youzan_store);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    private void init(){
        mLoadUrl = getIntent().getStringExtra(YouzanStoreFragment.LOAD_URL);
        // Settings and login run before loadUrl, so the first request goes out from an already
        // configured browser.
        WebViewUtil.initWebViewSetting(mWebView, mProgressBar);
        YouzanUtil.youZanLogin(mWebView, this);
        mWebView.loadUrl(mLoadUrl);
        // The client is set after loadUrl; its only added behaviour is updating the header title.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page, so the header shows the title of whichever page is
                // now displayed.
                mTitle.setText(view.getTitle());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key returns through the browser history first and only leaves the activity at
        // the first page. The header back button, in contrast, finishes the activity at once.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.share_btn:
                share();
                break;
        }
    }

    private void share(){
        // A new callback is subscribed on each share tap; the SDK calls it with the goods data
        // once sharePage triggers sharing.
        mWebView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodsShareModel) {
                // 在回调里面可以拿到商品信息，包括打开页面的URL等

                ModelUsers user = App.Quickly.getUser();
                // An empty default means that with no logged-in user the title falls back to the
                // page's timeline title.
                String userName = "";
                if(user != null){
                    userName = user.getUserName();
                }
                String title = null;
                // For a user named "A" the title becomes "A给你推荐了个好东西~"; with an empty name the
                // goods timeline title is used instead.
                if(!TextUtils.isEmpty(userName)){
                    title = String.format("%s给你推荐了个好东西~", userName);
                }else {
                    title = goodsShareModel.getTimeLineTitle();
                }
                L.i("YouzanShare", "\n getDesc ：" + goodsShareModel.getDesc() + "\n getTimeLineTitle ：" + goodsShareModel.getTimeLineTitle()
                        + "\n getImgUrl ：" + goodsShareModel.getImgUrl() + "\n getLink ：" + goodsShareModel.getLink() + "\n getTitle ：" + goodsShareModel.getTitle());

                // Passes the image URL, the title chosen above, the goods title and the link, in
                // that order.
                new UmShareUtils().shareDetail(YouzanStoreActivity.this, goodsShareModel.getImgUrl(),title, goodsShareModel.getTitle(), goodsShareModel.getLink());
            }
        });

        // 分享页面
        mWebView.sharePage();
    }
}
