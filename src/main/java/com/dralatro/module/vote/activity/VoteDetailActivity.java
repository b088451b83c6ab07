/*
 * Shows a vote page in a WebView and offers edit and share actions around it. The two open methods
 * launch it either as an MVP vote with a relative content path, or for a specific vote with its
 * theme id, creator id and title. initSet builds the URL for that mode, configures the WebView and
 * loads it. Link taps in the non-MVP mode open a player's profile when the link ends in a numeric
 * id, and returning from the edit screen with RESULT_OK reloads the page.
 */
package com.dralatro.module.vote.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.utils.L;
import com.dralatro.utils.UmShareUtils;

public class VoteDetailActivity extends BaseActivity {

    private WebView mWebView;
    public static final String CONTENT_URL = "contentUrl";
    public static final String VOTE_THEME_ID = "voteThemeId";
    public static final String FROM_USER_ID = "fromUserId";
    public static final String VOTE_THEME = "voteTheme";
    private ProgressBar mWebProgress;
    private static final String TAG = "VoteDetailActivity";
    private ImageView back;
    private View icon_edit;
    private View icon_share;
    private int voteThemeId;
    private int fromUserId;
    public static final int FROM_MVP_VOTE = 1;
    private static final int FROM_OTHER = 2;
    private static final int REQUEST_CODE = 0;
    private String theme;
    //设置打开的例如mvp或者查看投票是否有修改，没有显示修改图标
    public int mFrom;
    /**
     * Base share link; share appends the theme id, so id 25 gives "...vote_user?voteThemeId=25".
     */
    private String url = VolleyUtil.share_web_server + "free_kicker/share_pages/vote/vote_user?voteThemeId=";

    /**
     * Launches in the non-MVP mode with all data needed for title, edit rights and sharing.
     */
    public static void open(Context context, String contentUrl,int voteThemeId,int fromUserId,String theme) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra(CONTENT_URL, contentUrl);
        intent.putExtra(VOTE_THEME_ID, voteThemeId);
        intent.putExtra(FROM_USER_ID, fromUserId);
        intent.putExtra(VOTE_THEME, theme);
        intent.putExtra("from", FROM_OTHER);
        context.startActivity(intent);
    }

    /**
     * Launches with only a content path and a caller-chosen mode, such as FROM_MVP_VOTE.
     */
    public static void open(Context context, String contentUrl, int from) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("from", from);
        intent.putExtra(CONTENT_URL, contentUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        initView();
        initSet();
    }

    private void initSet() {
        // A missing "from" extra is treated as FROM_OTHER.
        mFrom = getIntent().getIntExtra("from", FROM_OTHER);
        String contentUrl = null;
        switch (mFrom) {
            case FROM_MVP_VOTE:
                //TODO 分享显示隐藏
                icon_share.setVisibility(View.GONE);
                //TODO 修改显示隐藏
                icon_edit.setVisibility(View.GONE);
                //TODO 标题
                ((TextView)findViewById(com.evrelia.mrqUtils.R.id.title_text)).setText("MVP评选");
                //TODO 加载数据
                contentUrl = getIntent().getStringExtra(CONTENT_URL);
                // Drops the first character of the relative path, for example a leading "/",
                // before appending it to the base address.
                contentUrl = "http://203.0.113.10:80/free_kicker/"+contentUrl.substring(1,contentUrl.length());
                break;
            case FROM_OTHER:
                // Only the title text depends on this flag; the URL comes from the vote id and
                // content path.
                if(getIntent().getBooleanExtra("isMvpVote",false)){
                    //TODO 标题
                    ((TextView)findViewById(com.evrelia.mrqUtils.R.id.title_text)).setText("MVP评选");
                }else{
                    //TODO 标题
                    ((TextView)findViewById(com.evrelia.mrqUtils.R.id.title_text)).setText("投票详情");
                }

                voteThemeId = getIntent().getIntExtra(VOTE_THEME_ID,0);
                fromUserId = getIntent().getIntExtra(FROM_USER_ID,0);
                theme = getIntent().getStringExtra(VOTE_THEME);
                contentUrl = RequestSender.ToVoteDetailUrl(this,getIntent().getStringExtra(CONTENT_URL),voteThemeId);
                break;
        }
        initWebViewSetting();
        back.setOnClickListener(this);
        icon_edit.setOnClickListener(this);
        icon_share.setOnClickListener(this);
        // This check runs after the switch, so it sets the edit icon's final visibility in both
        // modes; the MVP mode never sets fromUserId, leaving it 0.
        if (fromUserId == App.Quickly.getUserId()) {
            icon_edit.setVisibility(View.VISIBLE);
        } else {
            icon_edit.setVisibility(View.GONE);
        }
        L.e(TAG, "loadUrl :" + contentUrl);
        mWebView.loadUrl(contentUrl);
    }

    private void initView() {
        mWebProgress = (ProgressBar) findViewById(R.id.progressBar_for_ul);
        mWebView = (WebView) findViewById(R.id.webView_for_ul);
        back = (ImageView) findViewById(R.id.back);
        icon_edit = findViewById(R.id.icon_edit);
        icon_share = findViewById(R.id.icon_share);
    }

    /**
     * JavaScript is on because the page is loaded from the server; local file access is turned
     * off.
     */
    private void initWebViewSetting() {
        WebSettings settings = mWebView.getSettings();
        mWebView.setDrawingCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(false);//将图片调整到适合webview的大小
        settings.setPluginState(WebSettings.PluginState.ON);// 调用相应插件,如Flash
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过Javascript打开新的窗口
        settings.setAllowFileAccess(false);// 不允许访问本地文件
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(true);
        // Drives the progress bar from page load progress.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                L.e(TAG, "loadUrl :" + uri);
                // In the non-MVP mode the text after the last "=" is taken as a user id; if the
                // link has no "=", the whole link is tested.
                if (mFrom == FROM_OTHER) {
                    String userId = uri.substring(uri.lastIndexOf("=") + 1, uri.length());
                    // Accepts only digit strings with at least one non-zero digit, so "42" or
                    // "007" open a profile, while "0" or "abc" do not.
                    if (userId.matches("^[0-9]*[1-9][0-9]*$")) {
                        ActivityNewPlayerInfo.openActivity(VoteDetailActivity.this, userId);
                        return true;
                    }
                } else if (URLUtil.isNetworkUrl(uri)) {
                    view.loadUrl(uri);
                }
                // Returning false lets the WebView load the link itself as well, unless a player was opened.
                return false;
            }

            // Replaces the title set in initSet with the loaded page's own title.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ((TextView)findViewById(com.evrelia.mrqUtils.R.id.title_text)).setText(view.getTitle());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.icon_edit:
                // Opens the edit screen with start type 1 and this vote's id; the request code 0
                // matches REQUEST_CODE below.
                Intent intent = new Intent(this, VoteActivity.class);
                intent.putExtra("startType", 1);
                intent.putExtra(VOTE_THEME_ID, voteThemeId);
                startActivityForResult(intent, 0);
                break;
            case R.id.icon_share:
                share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // Reloads only when the edit screen reports success, so the page shows the changed
                // vote.
                if (resultCode == RESULT_OK) {
                    mWebView.reload();
                }
                break;
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the bar at 100 percent and shows it again when a new load starts below 100.
            if (newProgress == 100) {
                mWebProgress.setVisibility(View.INVISIBLE);
            } else {
                if (mWebProgress.getVisibility() == View.INVISIBLE) {
                    mWebProgress.setVisibility(View.VISIBLE);
                }
                mWebProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
    /**
     * Shares the vote's title with a link built from url and voteThemeId, using a drawable as the
     * image.
     */
    private void share(){
        UmShareUtils shareUtils = new UmShareUtils();
        shareUtils.shareDetail(this, BitmapFactory.decodeResource(getResources(), R.drawable.btn_create_vote),
                "寻球-投票", theme,url+voteThemeId);
    }
}
