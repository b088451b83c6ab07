/*
 * Shows one article (looked up by an objectId passed in the "bundle" intent extra) in a WebView
 * header above a pull-to-refresh list of its comments, and lets a logged-in user post or reply to
 * comments and share the article. onCreate builds the views, then initData fetches the RRSouce
 * record, counts its comments and creates the adapter. loadHotComment appends the top three
 * comments and, when there are more than three, loadMore pages in the newest ones ten at a time.
 * mData, mAdapter, rrSouce, hasNew and mStart are shared by these async callbacks and the list
 * listeners, so paging and posting only work after initData's queries have succeeded.
 */
package com.dralatro.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.train_plus_tac.MyCommentClickListener;
import com.dralatro.activity.train_plus_tac.model.Comment;
import com.dralatro.activity.train_plus_tac.model.RRSouce;
import com.dralatro.adapter.CommentAdapter;
import com.dralatro.dialog.MyDialog;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.utils.UmShareUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentActivity extends AppCompatActivity {

    private ImageButton mImageButtonBack;
    private boolean isTrue = false;
    private CoordinatorLayout mCoordinatorLayout;
    private TextView mTextViewTitle;
    private PopupWindow mPopupWindow;
    private RelativeLayout mRelativeLayoutTitle;
    private EditText mEditTextComment;
    private PullToRefreshListView mListView;
    private Button mButtonShare;
    private String mGreen = "#1abc9c";
    private String mRed = "#e74c3c";
    private String mBlue = "#2196F3";
    private WebView mWebView;
    private RRSouce rrSouce;
    private int mCount = 0;
    private ImageButton mImageButtonShare;
    private List<Comment> mData;
    private CommentAdapter mAdapter;
    private List<Comment> mList = new ArrayList<>();
    private int mStart = 0;
    private TextView mTextViewNouse;
    private RelativeLayout mRelativeLayoutSend;
    private ImageView mImageViewSend;
    private LinearLayout mLinearLayoutNouseSend;
    /**
     * Reply target set by the adapter's onReply callback; while non-null the next post is linked
     * to it, and a successful post sets it back to null.
     */
    private Comment mComment;
    /**
     * Set true only by loadHotComment when the article has more than three comments; pull-up
     * paging is allowed only while it is true.
     */
    private boolean hasNew = false;
    private ScrollView mScrollView;
    private ImageButton mImageButtonComment;

    /**
     * Returning true tells the WebView the URL is handled here, so tapped links are not loaded and
     * the article page stays; the callback only turns network image loading back on.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.getSettings().setBlockNetworkImage(false);
            return true;
        }
    }

    /**
     * The order matters: initView must run before initData because the async callbacks write into
     * mTextViewTitle and mWebView, and setListener wires views that initView has already looked
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.rgb(20, 20, 20));
        }
        initView();
        initData();
        setData();
        setListener();
    }

    private void initView() {
        // ADJUST_RESIZE shrinks the window so the comment bar stays above the keyboard, and
        // STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The title TextView and the WebView live in this inflated header, not in the activity
        // layout, so they are looked up through views rather than findViewById.
        View views = LayoutInflater.from(this).inflate(R.layout.header_video_comment, null);
        mTextViewNouse = (TextView) findViewById(R.id.tv_activity_video_comment_title);
        mTextViewTitle = (TextView) views.findViewById(R.id.tv_avtivity_video_title_header);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_activity_video_comment);
        mRelativeLayoutTitle = (RelativeLayout) findViewById(R.id.rl_activity_video_comment_title);
        mButtonShare = (Button) findViewById(R.id.btn_activity_video_comment_share);
        mRelativeLayoutSend = (RelativeLayout) findViewById(R.id.rl_activity_video_comment_send);
        mImageViewSend = (ImageView) findViewById(R.id.iv_activity_video_comment_send);
        mLinearLayoutNouseSend = (LinearLayout) findViewById(R.id.ll_activity_video_comment_nouse_send);
        mEditTextComment = (EditText) findViewById(R.id.et_activity_video_comment_comment);
        mImageButtonShare = (ImageButton) findViewById(R.id.iv_activity_video_comment_share);
        mImageButtonComment = (ImageButton) findViewById(R.id.iv_activity_video_comment_comment);
        mImageButtonBack = (ImageButton) findViewById(R.id.ib_activity_video_comment_back);
        mListView = (PullToRefreshListView) findViewById(R.id.ptr_activity_video_comment);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The header is added before any adapter is set, because initData only calls setAdapter
        // later from its count callback.
        mListView.getRefreshableView().addHeaderView(views);
        mWebView = (WebView) views.findViewById(R.id.wv_activity_video_header);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mListView.getRefreshableView().setDivider(null);
        setListView();
    }

    /**
     * Runs two chained background queries: the article record (from cache if under 24 hours old,
     * 86,400,000 ms) and then the comment count. Only when both succeed are mData and mAdapter
     * created, so loadHotComment and loadMore must never run before this. It is called again after
     * a successful post, which replaces mData and the adapter and reloads the comments from the
     * start.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String objectId = bundle.getString("objectId");
        AVQuery<RRSouce> avQuery = AVObject.getQuery(RRSouce.class);
        avQuery.setCachePolicy(AVQuery.CachePolicy.CACHE_ELSE_NETWORK);
        avQuery.setMaxCacheAge(24 * 60 * 60 * 1000L);
        avQuery.whereEqualTo("objectId", objectId);
        avQuery.findInBackground(new FindCallback<RRSouce>() {
            @Override
            public void done(List<RRSouce> list, AVException e) {
                if (e == null) {
                    // Takes the first match and assumes the objectId query returned at least one
                    // row.
                    rrSouce = list.get(0);
                    final String news_url = rrSouce.getNews_url();
                    String news_title = rrSouce.getNews_title();
                    if (TextUtils.isEmpty(news_title)) {
                        mTextViewTitle.setVisibility(View.GONE);
                    } else {
                        mTextViewTitle.setVisibility(View.VISIBLE);
                        mTextViewTitle.setText(news_title);
                    }
                    init(news_url, mWebView);
                    AVQuery<Comment> query = AVObject.getQuery(Comment.class);
                    query.whereEqualTo("targetNews", AVObject.createWithoutData("RRSouce", rrSouce.getObjectId()));
                    query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
                    query.countInBackground(new CountCallback() {
                        @Override
                        public void done(int count, AVException e) {
                            if (e == null) {
                                mData = new ArrayList<Comment>();
                                // The adapter receives the comment count plus three alongside the
                                // empty mData list, which loadHotComment and loadMore fill
                                // afterwards.
                                mAdapter = new CommentAdapter(VideoCommentActivity.this, mData, count + 3);
                                loadHotComment(count);
                                mAdapter.setOnClickListener(new MyCommentClickListener() {
                                    @Override
                                    public void onOpenUserInfo(BaseAdapter mAdapter, View v, Comment mComment) {
                                        // Only logged-in users may open profiles. A comment with a
                                        // non-null userBelong only shows a green snackbar, and any
                                        // other comment opens the player page with its XenonUserId
                                        // turned into a string.
                                        if (App.Quickly.isLogin()) {
                                            if (mComment.getUserBelong() != null) {
                                                showTopSnackbar(mCoordinatorLayout, mGreen, "该用户来自练球后APP");
                                            } else {
                                                ActivityNewPlayerInfo.openActivity(VideoCommentActivity.this, mComment.getXenonUserId() + "");
                                            }
                                        } else {
                                            showLoginDialog("您还未登录", "登陆后可查看他人页面");
                                        }
                                    }

                                    @Override
                                    public void onReply(BaseAdapter mAdapter, Comment mComment) {
                                        // Opens the keyboard and focuses the editor so the reply
                                        // can be typed at once; the post itself happens later in
                                        // the send button handler, which reads mComment.
                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        mEditTextComment.requestFocus();
                                        VideoCommentActivity.this.mComment = mComment;
                                    }

                                    @Override
                                    public void onShowDialog() {
                                        showLoginDialog("您还未登录", "登陆后可以点赞");
                                    }
                                });
                                mListView.setAdapter(mAdapter);
                            }
                        }
                    });
                }
            }
        });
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
        mEditTextComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only input count as empty, so the send area only
                // replaces the placeholder once there is visible text.
                if (s.toString().trim().length() > 0) {
                    mLinearLayoutNouseSend.setVisibility(View.GONE);
                    mRelativeLayoutSend.setVisibility(View.VISIBLE);
                } else {
                    mLinearLayoutNouseSend.setVisibility(View.VISIBLE);
                    mRelativeLayoutSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mImageButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    showShare();
                }
            }
        });
        mButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    showShare();
                }
            }
        });
        mImageViewSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    // The send path checks, in order: logged in, article loaded, non-empty trimmed
                    // text, then under 1000 characters. If rrSouce is still null it returns
                    // without showing any message.
                    if (App.Quickly.isLogin()) {
                        if (rrSouce == null) {
                            return;
                        }
                        Comment comment = new Comment();
                        comment.setTargetNews(rrSouce.getObjectId());
                        comment.setXenonUserId(App.Quickly.getUserId());
                        final String s = mEditTextComment.getText().toString().trim();
                        if (!TextUtils.isEmpty(s)) {
                            // The length check counts the untrimmed editor text, so surrounding
                            // spaces count too: 999 characters pass and 1000 are rejected.
                            if (mEditTextComment.length() < 1000) {
                                if (mComment != null) {
                                    // When replying, the new comment stores the target comment's
                                    // id and a copy of its content as the reference.
                                    comment.setTargetComment(mComment.getObjectId());
                                    comment.setReference(mComment.getContent());
                                }
                                comment.setContent(s);
                                comment.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        // On failure nothing is shown and the text stays in the
                                        // editor. On success the reply target is cleared before
                                        // initData reloads the list, and clearing the text fires
                                        // onTextChanged, which swaps the send area back to the
                                        // placeholder.
                                        if (e == null) {
                                            VideoCommentActivity.this.mComment = null;
                                            initData();
                                            showTopSnackbar(mCoordinatorLayout, mGreen, "评论发表成功");
                                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputMethodManager.hideSoftInputFromWindow(mImageViewSend.getWindowToken(), 0);
                                            mEditTextComment.setText("");
                                        }
                                    }
                                });
                            } else {
                                showTopSnackbar(mCoordinatorLayout, mRed, "评论字数超出限制");
                            }
                        } else {
                            showTopSnackbar(mCoordinatorLayout, mRed, "评论不能为空");
                        }
                    } else {
                        showLoginDialog("您还未登陆", "登陆后可发表评论");
                    }
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int top = view.getTop();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions count list rows including the inserted header. Rows 0–1 hide the
                // floating title bar, 2–4 show it with one label, and 5 and above only change the
                // label, so the bar stays visible from the previous band.
                if (firstVisibleItem > 1 && firstVisibleItem < 5) {
                    mRelativeLayoutTitle.setVisibility(View.VISIBLE);
                    mTextViewNouse.setText("精彩评论");
                } else if (firstVisibleItem >= 5) {
                    mTextViewNouse.setText("最新评论");
                } else {
                    mRelativeLayoutTitle.setVisibility(View.GONE);
                }
            }
        });
        // With PULL_FROM_END set in initView, the pull-up path is the one that fires. Pull-down
        // would reset mStart and request the newest page again.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ILoadingLayout imageLayout = refreshView.getLoadingLayoutProxy(false, true);
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("练球后正在为您刷新");
                imageLayout.setPullLabel("上拉加载更多");
                String label = DateUtils.formatDateTime(VideoCommentActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mStart = 0;
                loadMore(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without more than three comments there is nothing to page, so the footer shows
                // the no-data text and the refresh is closed after 500 ms instead of querying.
                if (hasNew) {
                    loadMore(mStart);
                } else {
                    String label = DateUtils.formatDateTime(VideoCommentActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    mListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    ILoadingLayout imageLayout = mListView.getLoadingLayoutProxy(false, true);
                    imageLayout.setReleaseLabel(getString(R.string.noDataListview));
                    imageLayout.setPullLabel(getString(R.string.noDataListview));
                    imageLayout.setRefreshingLabel(getString(R.string.noDataListview));
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        mImageButtonComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    ((ListView) mListView.getRefreshableView()).setSelection(2);
                }
            }
        });
    }


    private void setData() {

    }

    /**
     * Turns on JavaScript, file and content access, overview-mode layout and app cache before
     * loading the URL, and installs MyWebViewClient so tapped links don't navigate away.
     */
    private void init(String news_url, WebView mWebView) {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setEnableSmoothTransition(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebView.loadUrl(news_url);

    }

    /**
     * Fetches up to ten comments, newest first, and appends them to mData. start is only tested
     * for being positive: when it is and mData holds more than three items, the query asks for
     * comments older than the last item in mData. For example, 3 hot plus 10 newest gives 13
     * items, so the next page asks for comments created before item 13. An empty result switches
     * the footer labels to the no-data text.
     */
    private void loadMore(final int start) {
        AVQuery<Comment> avQuery = AVObject.getQuery(Comment.class);
        avQuery.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        avQuery.whereEqualTo("targetNews", AVObject.createWithoutData("RRSouce", rrSouce.getObjectId()));
        avQuery.limit(10);
        if (start > 0 && mData.size() > 3) {
            avQuery.whereLessThan("createdAt", mData.get(mData.size() - 1).getCreatedAt());
        }
        avQuery.orderByDescending("createdAt");
        avQuery.findInBackground(new FindCallback<Comment>() {
            @Override
            public void done(List<Comment> list, AVException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        mData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                        // mStart only grows here, by ten per non-empty page, and loadMore only
                        // uses it to decide whether to page from the last loaded comment.
                        mStart += 10;
                    } else {
                        String label = DateUtils.formatDateTime(VideoCommentActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        ILoadingLayout imageLayout = mListView.getLoadingLayoutProxy(false, true);
                        imageLayout.setReleaseLabel(getString(R.string.noDataListview));
                        imageLayout.setPullLabel(getString(R.string.noDataListview));
                        imageLayout.setRefreshingLabel(getString(R.string.noDataListview));
                        mListView.onRefreshComplete();
                    }
                } else {
                    showTopSnackbar(mCoordinatorLayout, mRed, "请检查网络连接");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the load before destroy releases the WebView's page and its resources when the
        // screen goes away.
        mWebView.stopLoading();
        mWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event is handled here, and repeats go to the default handling.
        // In landscape the first press only forces portrait and the screen stays open; in portrait
        // it finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down, the keyboard is hidden when an EditText has focus and the touch lands
        // outside that field, the share button and the send area. For other actions the code
        // repeats the default Activity dispatch: the window first, then onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch is outside all three rectangles: the
     * field, the share button and the send area. Bounds are strict, so a touch exactly on an edge
     * counts as outside. For example, a field at top 1700 with height 120 and a touch at rawY 1500
     * that misses the other two areas gives true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            int[] shareTop = {0, 0};
            mImageButtonShare.getLocationInWindow(shareTop);
            int left2 = shareTop[0];
            int top2 = shareTop[1];
            int bottom2 = top2 + mImageButtonShare.getHeight();
            int right2 = left2 + mImageButtonShare.getWidth();

            int[] sendTop = {0, 0};
            mRelativeLayoutSend.getLocationInWindow(sendTop);
            int left3 = sendTop[0];
            int top3 = sendTop[1];
            int bottom3 = top3 + mRelativeLayoutSend.getHeight();
            int right3 = left3 + mRelativeLayoutSend.getWidth();
            if ((event.getRawX() > left && event.getRawX() < right &&
                    event.getRawY() > top && event.getRawY() < bottom) ||
                    (event.getRawX() > left2 && event.getRawX() < right2 &&
                            event.getRawY() > top2 && event.getRawY() < bottom2) ||
                    (event.getRawX() > left3 && event.getRawX() < right3 &&
                            event.getRawY() > top3 && event.getRawY() < bottom3)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the title and URL from the loaded record and passes them to onShare together with the
     * picture's URL.
     */
    private void showShare() {
        if (rrSouce == null || rrSouce.getNews_pic() == null) {
            return;
        }
        String news_title = rrSouce.getNews_title();
        String url = rrSouce.getNews_url();
        // Sharing needs rrSouce loaded and an article picture; without them nothing is shared.
        onShare(rrSouce.getNews_pic().getUrl(), news_title, url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The dialog can't be dismissed with back or an outside tap, so the user must choose a button.
     * Confirm dismisses it and opens ActivityNewLogin; cancel only dismisses it.
     */
    private void showLoginDialog(String title, String str) {
        final MyDialog.Builder builder = new MyDialog.Builder(this);
        final MyDialog myDialog = builder.setImage(R.drawable.dialog_gray)
                .setTitle(title)
                .setMessage(str)
                .build();
        myDialog.setCancelable(false);
        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        builder.setButton("现在登陆", "先不登陆", new MyDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                myDialog.dismiss();
                startActivity(new Intent(VideoCommentActivity.this, ActivityNewLogin.class));
            }

            @Override
            public void doCancel() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Asks for the three comments with the most likes, breaking ties by newest first, and appends
     * them to mData as the first block of the list. The count comes from initData. For example,
     * count 12 loads three hot comments, sets hasNew and fetches the ten newest; count 2 loads
     * only the hot ones and leaves paging off.
     */
    private void loadHotComment(final int count) {
        AVQuery<Comment> avQuery = AVObject.getQuery(Comment.class);
        avQuery.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        avQuery.whereEqualTo("targetNews", AVObject.createWithoutData("RRSouce", rrSouce.getObjectId()));
        avQuery.addDescendingOrder("like");
        avQuery.addDescendingOrder("createdAt");
        avQuery.limit(3);
        avQuery.findInBackground(new FindCallback<Comment>() {
            @Override
            public void done(List<Comment> list, AVException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        mData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        if (count > 3) {
                            hasNew = true;
                            loadMore(0);
                        }
                    }
                } else {
                    showTopSnackbar(mCoordinatorLayout, mRed, "请检查网络连接");
                }
            }
        });
    }

    /**
     * Styles the list's loading layouts. The (true, false) proxy is the header and the (false,
     * true) proxy is the footer, while the plain proxy sets release, refreshing and last-updated
     * labels on both. The last-updated label is the current date and time, abbreviated.
     */
    private void setListView() {
        int count = mListView.getChildCount();
        // Colours the last child the list container holds at this point.
        mListView.getChildAt(count - 1).setBackgroundColor(Color.rgb(30, 30, 30));
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        ILoadingLayout imageLayout = mListView.getLoadingLayoutProxy(true, false);
        mListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
        mListView.getLoadingLayoutProxy().setRefreshingLabel("练球后正在为您刷新");
        imageLayout.setPullLabel("下拉更新");
        ILoadingLayout loadingLayout = mListView.getLoadingLayoutProxy(false, true);
        loadingLayout.setPullLabel("上拉加载更多");
    }

    /**
     * Static so any view can show it. color must be a string Color.parseColor accepts, such as the
     * mGreen or mRed hex values, or parseColor throws. The message text is centred, white and 11sp
     * on a 90% opaque bar.
     */
    public static void showTopSnackbar(View view, String color, String message) {
        TSnackbar snackbar = TSnackbar.make(view, message, TSnackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setMaxWidth(3000);
        View snackbarView = snackbar.getView();
        ViewGroup.LayoutParams layoutParams = snackbarView.getLayoutParams();
        snackbarView.setBackgroundColor(Color.parseColor(color));
        snackbarView.setAlpha(0.9f);
        TextView textView = (TextView) snackbarView.findViewById(com.obmevia.zmtfeeds.R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(11);
        snackbar.show();
    }

    /**
     * Passes a fixed title label together with the picture, article title and URL to
     * UmShareUtils.shareDetail.
     */
    private void onShare(String img, String text, String url) {
        String TITLE = "战术文章";
        UmShareUtils umShareUtils = new UmShareUtils();
        umShareUtils.shareDetail(this, img, text, TITLE, url);
    }
}
