/*
 * Shows one WebView screen whose title, start URL, title-bar buttons and share behaviour all
 * depend on the integer "from" extra read in onCreate. initView binds the views, then initSet
 * switches on from to fill loadUrl and the title bar, configures WebSettings, installs the
 * JavaScript bridge and both clients, and loads the page. While the user browses, the
 * WebViewClient inspects each URL to open native screens or start a share, and the WebChromeClient
 * drives the progress bar and retitles some origins when a page completes. The share paths in
 * onClick later read fields such as shareUrl, content, shareParams and shouldOverrideUrl, which
 * those callbacks and initSet have written.
 */
package com.dralatro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.freekicker.network.BmListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.adapter.AdapterMostFreshList;
import com.dralatro.model.ShareParams;
import com.dralatro.module.league.BeanLLData;
import com.dralatro.module.roundtable.view.HistoryRoundTableActivity;
import com.dralatro.module.user.view.activity.PlayerDetailActivity;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.net.NetRequest;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.L;
import com.dralatro.utils.ShareUtil;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.UserEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * The FROM_* constants are origin codes tested in several switch and if chains, so each value must
 * stay unique; they are not contiguous.
 */
public class UserLeaderActivity extends BaseActivity implements View.OnClickListener {

	// 球币
	public static final int FROM_TEAM_QIUBI = 0;
	// 侧边栏
	public static final int FROM_SET_MENU = 1;
	// 动态参数
	public static final int FROM_DYNAMIC = 2;
	// 发现活动
	public static final int FROM_FOUND_ACTIVE = 3;
	/** 联系教练 */
	public static final int FROM_CONTACT_LEADER = 4;
	// 打卡页
	public static final int FROM_CHECK_IN = 5;
	// 短信兑换
	public static final int FROM_MSG_BUY = 7;
	/** 球队人气 */
	public static final int FROM_TEAM_HUMAN_QI = 32;
	/**
	 * 人气贡献榜
	 */
	public static final int FROM_HUMANQI_CONTRIBUTION_LIST = 34;
	/**
	 * 今日圆桌: 导航栏显示往期圆桌
	 */
	public static final int FROM_ROUND_TABLE = 25;
	/**
	 * 历史往期: 导航栏隐藏
	 */
	public static final int FROM_HISTORY_ROUND_TABLE = 33;
	
	/**
	 * Loads the "webLink" extra with "?" appended through RequestAtomParam.getUrl, shows the share
	 * button, and takes its title from the page once loading finishes.
	 */
	public static final int FROM_LOOP_VIEW = 8;
	/**
	 * Loads "webLink" unchanged; at full progress the share button appears only when the current
	 * URL differs from NetRequest.getInfoWebLink(), and sharing goes through ShareUtil.shareNews.
	 */
	public static final int FROM_INFO = 9;
	// 赛事详情
	public static final int FROM_LEAGUE_DETAIL = 17;
	// 联赛资讯
	public static final int FROM_LEAGUE_INFO = 18;
	// 联赛赛程
	public static final int FROM_LEAGUE_MATCH = 19;
	// 联赛排行
	public static final int FROM_LEAGUE_RANK = 20;
	/** 启动页面 **/
	public static final int FROM_SPLASH = 21;
	/** 挑战规则 **/
	public static final int FROM_CLG_RULES=22;
	/**
	 * Loads the "loadUrl" extra; the share button is registered but kept invisible.
	 */
	public static final int FROM_MY_INVITATION = 23;
	public static final int FROM_MEDAL_EXPLAIN = 24;
	/**
	 * 球队战报
	 */
	public static final int FROM_MATCH_RESULT_RANK = 36;
	/**
	 * 官网
	 */
	public static final int FROM_OFFICIAL_WEBSITE = 35;
	
	/**
	 * 球队规约
	 */
	public static final int FROM_TEAM_STIPULATE = 37;
	
	/** TAG **/
	private static final String TAG = "UserLeaderActivity";
	/**
	 * Hidden when progress reaches 100 and shown again for any later load below 100.
	 */
	ProgressBar mWebProgress; // 加载进度条
	/** 内容控件 **/
	WebView mWebView;
	/** 标题栏 **/
	TextView title_text;
	/**
	 * Made visible only for FROM_ROUND_TABLE, where a tap opens HistoryRoundTableActivity.
	 */
	public TextView title_button;

	/** 保存加载的链接地址 **/
	String loadUrl;
	/**
	 * Set only for FROM_DYNAMIC with a tweetId; it is the image source PicassoUtils.getShareBm
	 * loads for that share.
	 */
	String imgUrl;
	
	/**
	 * Field read by the dynamic and round-table share paths; the local variables named shareUrl in
	 * onClick and the authentication methods shadow it, and FROM_MATCH_RESULT_RANK overwrites it
	 * on click.
	 */
	String shareUrl;
	/**
	 * Share description; when empty, the dynamic share path uses "绿茵资讯" instead.
	 */
	String content;
	/**
	 * Origin code from the intent, FROM_SET_MENU when absent; it decides every branch below.
	 */
	private int from;
	ImageView title_bar_back;
	View title_bar_for_more;
	private View for_more;
	private View title_bar_user;
	private View title_the_other_one;
	/**
	 * Last URL passed to shouldOverrideUrlLoading, null until the first in-page navigation; the
	 * share button uses it to detect authentication pages.
	 */
	private String shouldOverrideUrl;
	/**
	 * Filled by the JavaScript bridge when the page sends status -1, then used by the share button
	 * instead of the built-in share paths.
	 */
	private ShareParams shareParams;
	/**
	 * Puts the BeanLLData under "data", which getChampId and the league share branch read, so the
	 * FROM_LEAGUE_* codes need this entry point or an equivalent extra.
	 */
	public static void startLeagueActivity(Context context,int from,BeanLLData llData){
		Intent intent = new Intent(context,UserLeaderActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("data", llData);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_leader);
		Intent intent = getIntent();
		if (intent != null) {
			from = intent.getIntExtra("from", FROM_SET_MENU);
		} else {
			from = FROM_SET_MENU; // 默认是侧边栏的
		}
		// initView must run first because initSet dereferences every view field it binds.
		initView();
		initSet();
	}

	/**
	 * Requires a BeanLLData under the "data" extra; only the league origins call it.
	 */
	public int getChampId() {
		BeanLLData champData = (BeanLLData) getIntent().getSerializableExtra("data");
		int champId = champData.getChampionshipId();
		return champId;
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initSet() {
		// Both optional title-bar views start hidden, and each case below reveals only what its
		// origin needs.
		title_bar_user.setVisibility(View.GONE);
		title_bar_for_more.setVisibility(View.GONE); // 默认是分享
		switch (from) {
		case FROM_TEAM_QIUBI:
			title_text.setText("球币");
			loadUrl = RequestSender.netToTeamFeeUrl(this,
					getIntent().getIntExtra("teamId", -1));
			break;
		// 侧边栏使用指南
		case FROM_SET_MENU:
			title_text.setText("绿茵APP用户使用指南");
			loadUrl = "http://mp.weixin.qq.com/s?__biz=MzAxNjQ4NDk0MQ==&mid=404353537&idx=2&sn=392503ca64366aa8dfa8b3b9c0c18b98#rd";
			break;
		case FROM_DYNAMIC:// 球队动态
			title_bar_user.setVisibility(View.VISIBLE);
			// A tweetId of -1 means no tweet: the page then comes from the "loadUrl" extra through
			// netToMsgDetail, and both buttons become INVISIBLE, which keeps their layout space.
			int tweetId = getIntent().getIntExtra("tweetId", -1);
			if (tweetId != -1) {
				imgUrl = getIntent().getStringExtra("imgUrl");
				// For example tweetId 42 gives share_web_server +
				// "free_kicker/share_pages/tweet?tweetId=42&loginUserId=" followed by the current
				// user id.
				shareUrl = VolleyUtil.share_web_server + "free_kicker/share_pages/tweet"
						+ "?tweetId="+tweetId+"&loginUserId=" + App.Quickly.getUserId();
				content = getIntent().getStringExtra("content");
				loadUrl = RequestSender.netToDynamicDetailUrl(this,
						String.valueOf(getIntent().getIntExtra("tweetId", -1)),
						getIntent().getStringExtra("contentUrl"));
				title_bar_for_more.setVisibility(View.VISIBLE);
				title_bar_user.setVisibility(View.VISIBLE);
			} else {
				loadUrl = RequestSender.netToMsgDetail(this, getIntent()
						.getStringExtra("loadUrl"), -1);
				title_bar_for_more.setVisibility(View.INVISIBLE);
				title_bar_user.setVisibility(View.INVISIBLE);
			}
			title_bar_for_more.setOnClickListener(this);
			title_text.setText("动态详情");
			break;
		case FROM_FOUND_ACTIVE:// 发现活动
			title_bar_for_more.setVisibility(View.VISIBLE);
			title_bar_for_more.setOnClickListener(this);
			title_text.setText("活动");
			content = getIntent().getStringExtra("content");
			loadUrl = getIntent().getStringExtra("webLink");
			// The share link is the same URL that RequestAtomParam.getUrl returns for loading.
			loadUrl = RequestAtomParam.getUrl(loadUrl, this);
			shareUrl=loadUrl;
			break;
		case FROM_CONTACT_LEADER: // 联系教练
			loadUrl = RequestSender.netToContactLeader(this, getIntent()
					.getIntExtra("toUserId", -1));
			title_text.setText(getIntent().getStringExtra("title"));
			break;
		case FROM_CHECK_IN:
			title_text.setText("贡献榜");
			loadUrl = RequestSender.netToContributionList(this, App.Quickly.getMainTeamId());
			break;
		case FROM_MSG_BUY:
			loadUrl = NetRequest.createUrlMsgBuy(this,App.Quickly.getMainTeamId());
			title_text.setText("短信兑换");
			// Sent every time this origin opens, before the page loads.
			App.notifyAllMsgChanges();
			break;
		case FROM_LOOP_VIEW:
			loadUrl = getIntent().getStringExtra("webLink");
			// Unlike FROM_FOUND_ACTIVE, "?" is appended to webLink before RequestAtomParam.getUrl
			// processes it.
			loadUrl = RequestAtomParam.getUrl(loadUrl + "?", this);
			title_bar_for_more.setVisibility(View.VISIBLE);
			title_bar_for_more.setOnClickListener(this);
			title_text.setText("链接");
			content = getIntent().getStringExtra("content");
			break;
		case FROM_INFO:
			loadUrl = getIntent().getStringExtra("webLink");
			title_text.setText("资讯");
			break;
		case FROM_LEAGUE_DETAIL:
			loadUrl = NetRequest.getUrlLeagueDetail(this, getChampId());
			title_text.setText("赛事详情");
			title_bar_for_more.setVisibility(View.VISIBLE);
			title_bar_for_more.setOnClickListener(this);
			break;
		case FROM_LEAGUE_INFO:
			loadUrl = NetRequest.getUrlLeagueInfo(this, getChampId());
			title_text.setText("赛事资讯");
			// Visibility stays GONE from the default above; onProgressChanged shows the button
			// only on info detail pages.
			title_bar_for_more.setOnClickListener(this);
			break;
		case FROM_LEAGUE_MATCH:
			loadUrl = NetRequest.getUrlLeagueMatch(this, getChampId());
			title_text.setText("赛程");
			title_bar_for_more.setVisibility(View.VISIBLE);
			title_bar_for_more.setOnClickListener(this);
			break;
		case FROM_LEAGUE_RANK:
			loadUrl = NetRequest.getUrlLeagueRank(this, getChampId());
			title_text.setText("榜单排名");
			title_bar_for_more.setVisibility(View.VISIBLE);
			title_bar_for_more.setOnClickListener(this);
			break;
		case FROM_TEAM_HUMAN_QI: // 球队人气
			title_text.setText("球队人气");
			loadUrl = getIntent().getStringExtra("loadUrl");
			title_bar_for_more.setVisibility(View.INVISIBLE);
			break;
		case FROM_HUMANQI_CONTRIBUTION_LIST: // 人气贡献榜
			title_text.setText("人气贡献榜");
			loadUrl = getIntent().getStringExtra("loadUrl");
			title_bar_for_more.setVisibility(View.INVISIBLE);
			break;
		case FROM_OFFICIAL_WEBSITE: 
			title_text.setText("绿茵官网");
			loadUrl = "http://www.greenfield.example/";
			break;
		case FROM_MATCH_RESULT_RANK:
			title_text.setText("战报");
			loadUrl = getIntent().getStringExtra("loadUrl");
			title_bar_for_more.setVisibility(View.VISIBLE);
			title_bar_for_more.setOnClickListener(this);
			break;
		case FROM_TEAM_STIPULATE:
			title_text.setText("队规");
			// Here a missing teamId defaults to 0, not -1 as in FROM_TEAM_QIUBI.
			int teamId = getIntent().getIntExtra("teamId", 0);
			loadUrl = NetRequest.getTeamStipulate(this, teamId);
			title_bar_for_more.setVisibility(View.GONE);
			break;
			
		/** 启动页面 **/
		case FROM_SPLASH: 
			title_text.setText("绿茵活动");
			loadUrl = getIntent().getStringExtra("loadUrl");
			loadUrl = RequestAtomParam.getUrl(loadUrl + "?", this);
			title_bar_for_more.setVisibility(View.VISIBLE);
			title_bar_for_more.setOnClickListener(this);
			break;
		/** 挑战规则 **/
		case FROM_CLG_RULES: 
			loadUrl=NetRequest.getUrlClgRules();
			title_text.setText("挑战规则");
			break;
		case FROM_MY_INVITATION:
			title_text.setText("领奖");
			loadUrl = getIntent().getStringExtra("loadUrl");
			title_bar_for_more.setVisibility(View.INVISIBLE);
			title_bar_for_more.setOnClickListener(this);
			break;
		case FROM_MEDAL_EXPLAIN:
			title_text.setText("勋章说明");
			loadUrl = getIntent().getStringExtra("loadUrl");
			title_bar_for_more.setVisibility(View.INVISIBLE);
			break;
		case FROM_ROUND_TABLE:
			
			title_text.setText("今日圆桌");
			loadUrl = getIntent().getStringExtra("loadUrl");
			shareUrl = getIntent().getStringExtra("shareUrl");
			title_bar_for_more.setVisibility(View.GONE);
			// The only origin that shows title_button, which opens past round tables.
			title_button.setVisibility(View.VISIBLE);
			title_button.setOnClickListener(this);
			break;
		case FROM_HISTORY_ROUND_TABLE:
			
			title_text.setText("往期圆桌");
			loadUrl = getIntent().getStringExtra("loadUrl");
			shareUrl = getIntent().getStringExtra("shareUrl");
			title_bar_for_more.setVisibility(View.GONE);
			title_button.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// These listeners are set for every origin, whatever visibility the switch chose.
		title_bar_user.setOnClickListener(this);
		title_bar_back.setOnClickListener(this);
		title_the_other_one.setOnClickListener(this);
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setDomStorageEnabled(true);
		// A later call sets this back to true, and the last call is the one that takes effect.
		setting.setUseWideViewPort(false);
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setAllowFileAccess(true);
		setting.setDefaultTextEncodingName("UTF-8");
		setting.setLoadWithOverviewMode(true);// 以概览模式加载页面

		setting.setUseWideViewPort(true); // 设置为true以后,可以通过页面内容来设置相关属性

		setting.setSupportZoom(false); // 设置为false就不能缩放了，相当于关闭了webview的缩放功能

		// On API 16 and later, scripts in file: URLs may not read other files or other origins.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setting.setAllowUniversalAccessFromFileURLs(false);
			setting.setAllowFileAccessFromFileURLs(false);
		}
		// Below KitKat, image loading starts off so text renders first; onPageFinished switches it
		// back on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 19
			setting.setLoadsImagesAutomatically(true);
		} else // 19 以下
		{
			setting.setLoadsImagesAutomatically(false);
		}
		if (from == FROM_CONTACT_LEADER) {
			setting.setDomStorageEnabled(true);
		}
		// Page scripts reach MJavascriptInterface under the name "obj", for example calling
		// obj.share with a JSON string.
		mWebView.addJavascriptInterface(
		         new MJavascriptInterface(UserLeaderActivity.this),"obj");
		
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// Posts UserEvent(0) when a tweet-deleted URL is followed; there is no return
				// here, so the remaining checks still run and the WebView still loads it.
				if(url.contains("http://203.0.113.10:8080/free_kicker/web/tweet/deleted"))
				{
					EventBus.getDefault().post(new UserEvent(0));
				}
				// Recorded before any branch returns, so the share button sees the link even when
				// navigation is intercepted.
				shouldOverrideUrl = url;
				L.i(TAG, "URL :"+url);
				//球队动态和今日圆桌
				if(from == FROM_DYNAMIC || from == FROM_ROUND_TABLE)
				{
					// Takes the text after the last '='; "...?userId=123" yields "123", which the
					// pattern accepts as a number with a non-zero digit, so the player screen
					// opens and loading is cancelled. "0" fails the pattern, and a URL without '='
					// yields the whole URL, which also fails.
					String playerId = url.substring(url.lastIndexOf("=") + 1, url.length());
					if (playerId.matches("^[0-9]*[1-9][0-9]*$")) { // 是数字
						ActivityNewPlayerInfo.openActivity(UserLeaderActivity.this,
								String.valueOf(playerId));
						return true;
					}
				}
				
				//发现活动加载H5大招认证分享
				if(from == FROM_FOUND_ACTIVE|| from == FROM_SPLASH||from==FROM_LOOP_VIEW){
					// Member or team authentication pages reveal the share button.
					if(url.contains("authentication/member_index?")||url.contains("authentication/team_index")){
						title_bar_for_more.setVisibility(View.VISIBLE);
					}
					// URLs ending in these markers start a native share, but the method still
					// returns false, so the WebView loads them as well.
					if(url.endsWith("authentic_team_share")){
						authenticationTeam();
					}else if(url.endsWith("authentic_member_share")){
						authenticationPlayer();
					}
				}
				if(from == FROM_ROUND_TABLE || from == FROM_HISTORY_ROUND_TABLE)
				{
					// The "shareTitle" and "shareDesc" extras go through CheckUtils.checkName,
					// with the page title and a fixed description as the second arguments, and are
					// shared with the shareUrl field.
					if(url.endsWith("topic_share")){
						String shareTitle = getIntent().getStringExtra("shareTitle");
						String shareDesc = getIntent().getStringExtra("shareDesc");
						UmShareUtils share = new UmShareUtils();
						share.shareDetail(UserLeaderActivity.this,(Bitmap) null, CheckUtils.checkName(shareTitle,mWebView.getTitle()),CheckUtils.checkName(shareDesc,"本内容来自绿茵科技"),shareUrl);
					}
				}
				// Returning false lets the WebView load the URL itself.
				return false;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Restores image loading that was switched off for pre-KitKat devices.
				if (!view.getSettings().getLoadsImagesAutomatically()) {
					view.getSettings().setLoadsImagesAutomatically(true);
				}
				if(from == FROM_LOOP_VIEW|| from == FROM_FOUND_ACTIVE){
					// These origins take their title from the loaded document.
					title_text.setText(view.getTitle());
				}
			}
		});
		L.e(TAG, "loadUrl : "+loadUrl);
		// The authentication index page hides the share button before the first load.
		if(loadUrl.contains("authentication/index?")){
			title_bar_for_more.setVisibility(View.INVISIBLE);
		}
		mWebView.loadUrl(loadUrl);
	}
	/**球队认证**/
	private void authenticationTeam(){
		// The local shareUrl holds the base URL, then the encoded common parameters, then the
		// joined URL, e.g. base + "?" + encoded pairs.
		String shareUrl = VolleyUtil.share_web_server + "free_kicker/share_authentication/team_sharePage?";
		StringBuilder sb = new StringBuilder(shareUrl);
		shareUrl = NewRequest.encodeParameters(RequestAtomParam.getInstance(this).get());
		sb.append(shareUrl);
		shareUrl = sb.toString();
		L.i(TAG, "shareUrl ："+shareUrl);
		WrapperTeamAllInfo MainTeam = App.Quickly.getMainTeam();
		ModelTeam teamInfo = null;
		String teamName = "";
		// Any null in the main-team chain leaves teamName empty, which selects the generic title
		// below.
		if(MainTeam!=null){
			teamInfo = MainTeam.getTeamInfo();
			if(teamInfo!=null){
				teamName = teamInfo.getTeamName();
			}
		}
		String shareTitle = "";
		if(TextUtils.isEmpty(teamName)){
			shareTitle = "申请绿茵豪门认证";
		}else{
			shareTitle = teamName +"正在申请绿茵豪门认证，大家快来帮忙集气";
		}
		Bitmap shareIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.share_bitmap_team_authentication);
		UmShareUtils share = new UmShareUtils();
		share.shareDetail(this,shareIcon,shareTitle,"业余球队认证为绿茵豪门，享受各种特权。",shareUrl);
	}
	/**
	 * Pauses the WebView together with the activity.
	 */
	@Override
	protected void onPause() {
		mWebView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		mWebView.onResume();
		super.onResume();
	}
	private void initView() {
		mWebProgress = (ProgressBar) findViewById(R.id.progressBar_for_ul);
		mWebView = (WebView) findViewById(R.id.webView_for_ul);
		 // title_text is looked up through com.evrelia.mrqUtils.R, not the app's own R class.
		 title_text = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title_text);
		title_bar_back = (ImageView) findViewById(R.id.back);
		title_bar_for_more = findViewById(R.id.title_bar_for_more);
		title_bar_user = findViewById(R.id.title_bar_user);
		title_the_other_one = findViewById(R.id.title_the_other_one);
		title_button = (TextView) findViewById(R.id.title_button);
		for_more = findViewById(R.id.for_more);
	}

	private class MJavascriptInterface {
		             Context mContxt;
		             
		             public  MJavascriptInterface(Context contxt){
		                      mContxt = contxt;
		             }
		             
		     @JavascriptInterface 
		     public void share(String params){
		    	 L.e(TAG, "Javascript call share params :"+params);
		    	 // Gson parses the JSON into ShareParams; a null result ends the call without
		    	 // sharing.
		    	 ShareParams share = new Gson().fromJson(params, ShareParams.class);
		    	 if(share==null)return;
		    	 int status = share.getStatus();
		    	 // Status -1 only stores the parameters for the next share-button tap; any other
		    	 // status shares immediately.
		    	 if(status == -1){
		    		 shareParams = share;
		    		 return;
		    	 }else{
		    		 UserLeaderActivity.this.share(share);
		    		 return;
		    	 }
		     }
		             
		}
	/**
	 * Named like the platform class it extends, so inside this activity WebChromeClient refers to
	 * this inner class.
	 */
	public class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides and some origins adjust title and share button from the URL
			// that finished.
			if (newProgress == 100) {
				mWebProgress.setVisibility(WebView.INVISIBLE);
				if (from == FROM_LEAGUE_INFO) {
					// Only league info detail pages can be shared; the list page hides the button.
					if(mWebView.getUrl().contains("web/league/info/detail?infoId"))
					title_bar_for_more.setVisibility(View.VISIBLE);
					else
						title_bar_for_more.setVisibility(View.GONE);
				}  else if(from == FROM_INFO){
					
					L.i("info", mWebView.getUrl());
					// An exact match with NetRequest.getInfoWebLink() marks the info list page,
					// which has no share button.
					if(mWebView.getUrl().equals((NetRequest.getInfoWebLink()))){
						title_bar_for_more.setVisibility(View.GONE);
					}else{
						title_bar_for_more.setVisibility(View.VISIBLE);
						title_bar_for_more.setOnClickListener(UserLeaderActivity.this);
					}
				}
				else if (from == FROM_LEAGUE_MATCH) {
					// Match detail pages are retitled "比赛战报", registration pages hide sharing, and
					// all other pages revert to the schedule title.
					if (mWebView.getUrl().contains("web/league/match/detail")) {
						title_text.setText("比赛战报");
						title_bar_for_more.setVisibility(View.VISIBLE);
					} else if (mWebView.getUrl().contains(
							"web/league/registration/info")) {
						title_bar_for_more.setVisibility(View.GONE);
						title_text.setText("报名资料");
					} else {
						title_text.setText("赛程");
						title_bar_for_more.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Brings the bar back when a new page starts after an earlier one finished.
				if (mWebProgress.getVisibility() == WebView.INVISIBLE) {
					mWebProgress.setVisibility(WebView.VISIBLE);
				}
				mWebProgress.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	@Override
	public void onBackPressed() {
		// These origins leave the screen directly instead of walking back through WebView history.
		if(from == FROM_DYNAMIC || from == FROM_ROUND_TABLE || from == FROM_HISTORY_ROUND_TABLE){
			super.onBackPressed();
			return;
		}
		// Otherwise the WebView steps back one page; league info returns to its list, so the share
		// button hides again.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			if (from == FROM_LEAGUE_INFO)
				title_bar_for_more.setVisibility(View.GONE);
			if(from == FROM_FOUND_ACTIVE || from == FROM_SPLASH||from==FROM_LOOP_VIEW){
				if(loadUrl.contains("authentication/index")){
					title_bar_for_more.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// RESULT_OK is only set when there is no history left to go back through.
			setResult(RESULT_OK);
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same history handling as onBackPressed, without the early exit for dynamic and
		// round-table origins, and it closes with finish().
		case R.id.back:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				if (from == FROM_LEAGUE_INFO)
					title_bar_for_more.setVisibility(View.GONE);
				if(from == FROM_FOUND_ACTIVE || from == FROM_SPLASH||from==FROM_LOOP_VIEW){
					if(loadUrl.contains("authentication/index")){
						title_bar_for_more.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				setResult(RESULT_OK);
				finish();
			}
			break;
		case R.id.title_bar_for_more:
			// For these origins, parameters stored from JavaScript win, then the last intercepted
			// authentication URL; otherwise the origin-based paths below run.
			if(from==FROM_FOUND_ACTIVE||from==FROM_SPLASH||from==FROM_LOOP_VIEW){
				if(shareParams!=null){
					share(shareParams);
					return;
				}else{
					
					if(shouldOverrideUrl!=null){
						if(shouldOverrideUrl.contains("authentication/team_index")){
							authenticationTeam();
							return;
						}else if(shouldOverrideUrl.contains("authentication/member_index")){
							authenticationPlayer();
							return;
						}
					}
				}
			}
			
			// FROM_DYNAMIC and FROM_FOUND_ACTIVE take the bitmap branch at the else; other origins
			// match the league or splash cases or fall through to the chain further down.
			if(from!=FROM_DYNAMIC&&from!=FROM_FOUND_ACTIVE){
				switch (from) {
				case FROM_LEAGUE_DETAIL:
				case FROM_LEAGUE_INFO:
				case FROM_LEAGUE_MATCH:
				case FROM_LEAGUE_RANK:
					// The progress state is set before the asynchronous bitmap fetch and cleared
					// in its callback.
					setProgress(true);
					BeanLLData llData = (BeanLLData) getIntent().getSerializableExtra(
							"data");
					String shareUrl="";
					String shareTitle="";
					switch (from) {
					case FROM_LEAGUE_DETAIL:
						shareTitle = llData.getChampionshipName();
						shareUrl = NetRequest.getShareUrlLeagueDetail(mWebView.getUrl());
						break;
					case FROM_LEAGUE_INFO:
						shareTitle = mWebView.getTitle();
						shareUrl = NetRequest.getShareUrlLeagueInfo(mWebView.getUrl());
						break;
					case FROM_LEAGUE_MATCH:
						// If the WebView can go back, the user has moved into a match detail page,
						// so the report title is used.
						shareTitle = mWebView.canGoBack()?"比赛战报":llData.getChampionshipName() + "赛程";
						shareUrl = NetRequest.getShareUrlLeagueMatch(mWebView.getUrl());
						break;
					case FROM_LEAGUE_RANK:
						shareTitle = llData.getChampionshipName() + "榜单排名";
						shareUrl = NetRequest.getShareUrlLeagueRank(mWebView.getUrl());
						break;
					}
					// Final copies let the anonymous BmListener capture the values.
					final String tit = new String(shareTitle);
					final String con = new String("本内容来自绿茵科技");
					final String rl = new String(shareUrl);
					// Fetches the championship image for the share, with the launcher icon passed
					// as a fallback bitmap.
					PicassoUtils.getShareBm(this, llData.getChampionshipImage(),
							BitmapFactory.decodeResource(this.getResources(), com.evrelia.mrqUtils.R.drawable.ic_launcher),
							new BmListener() {
								
								@Override
								public void get(Bitmap response) {
									Log.i("getbm", "ok");									
									UmShareUtils share = new UmShareUtils();
									share.shareDetail(UserLeaderActivity.this, response, tit, con, rl);
									UserLeaderActivity.this.setProgress(false);
								}
							});
					break;
				case FROM_SPLASH:
					String shareTitles = mWebView.getTitle();
					if(TextUtils.isEmpty(shareTitles)){
						shareTitles = "绿茵活动分享";
					}
					String shareUrls = mWebView.getUrl();
					UmShareUtils share = new UmShareUtils();
					share.shareDetail(this, shareTitles, "本内容来自绿茵科技", shareUrls);
					break;
				}
			} else {
				final Bitmap b = BitmapFactory.decodeResource(getResources(),
						com.evrelia.mrqUtils.R.drawable.ic_launcher);
				
				setProgress(true);
				// imgUrl is null unless the dynamic origin had a tweetId.
				PicassoUtils.getShareBm(this, imgUrl, b, new BmListener() {
					
					@Override
					public void get(Bitmap response) {
						String defaultContent = "绿茵资讯";
						
						if(from==FROM_DYNAMIC){
							UmShareUtils share = new UmShareUtils();
							share.shareDetail(UserLeaderActivity.this, response, getIntent().getStringExtra("shareTitle"), TextUtils.isEmpty(content)?defaultContent :content,shareUrl);
						}else{
							String webUrl = mWebView.getUrl();
							// No share is made when the WebView reports no URL.
							if(TextUtils.isEmpty(webUrl))return;
							// String.replace changes every "web" in the URL, e.g.
							// ".../free_kicker/web/x" becomes ".../free_kicker/share_pages/x".
							String replace = webUrl.replace("web", "share_pages");
							UmShareUtils share = new UmShareUtils();
							share.shareDetail(UserLeaderActivity.this, response, getIntent().getStringExtra("shareTitle"), TextUtils.isEmpty(content)?defaultContent :content,replace);
						}
						
						UserLeaderActivity.this.setProgress(false);
					}
				});
			}
			
			// Runs after the branches above for every origin; FROM_INFO, FROM_LOOP_VIEW,
			// FROM_ROUND_TABLE and FROM_MATCH_RESULT_RANK match no case above and share only here.
			if (from == FROM_INFO) {
				ShareUtil.shareNews(UserLeaderActivity.this, mWebView.getUrl(), mWebView.getTitle(),null);
			}else if(FROM_LOOP_VIEW ==from){
				String url = mWebView.getUrl();
				String temp = url;
				// Points the share at the "share_league" path in place of "web" when the URL has
				// the "free_kicker/web" segment.
				if(mWebView.getUrl().contains("free_kicker/web")){
					temp = url.replace("free_kicker/web", "free_kicker/share_league");
				}
				 UmShareUtils share = new UmShareUtils();
					share.shareDetail(UserLeaderActivity.this, mWebView.getTitle(), "本内容来自绿茵科技",temp );
			}else if(FROM_ROUND_TABLE == from){
				String shareTitle = getIntent().getStringExtra("shareTitle");
				String shareDesc = getIntent().getStringExtra("shareDesc");
				UmShareUtils share = new UmShareUtils();
				share.shareDetail(this, shareTitle, shareDesc, shareUrl);
			}else if(FROM_MATCH_RESULT_RANK ==from){
				String shareTitle = getIntent().getStringExtra("shareTitle");
				// Writes the intent's "shareUrl" extra into the field before sharing.
				shareUrl = getIntent().getStringExtra("shareUrl");
				String shareContent = getIntent().getStringExtra("shareContent");
				UmShareUtils share = new UmShareUtils();
				share.shareDetail(this, BitmapFactory.decodeResource(getResources(), R.drawable.wechat_warmup), shareTitle, shareContent, shareUrl);
			}
			break;
		case R.id.title_bar_user:
			// Opens the player from the "toUserId" extra, or -1 when absent.
			PlayerDetailActivity.start(UserLeaderActivity.this,
					getIntent().getIntExtra("toUserId", -1), 1);
			break;
		case R.id.title_button:
			startActivity(new Intent(UserLeaderActivity.this,HistoryRoundTableActivity.class));
			break;

		default:
			break;
		}
	}
	

	/**队员认证**/
	private void authenticationPlayer(){
		// Same construction as authenticationTeam, titled from the current user's name instead of
		// the team name.
		String shareUrl = VolleyUtil.share_web_server 
				+ "free_kicker/share_authentication/member_sharePage?";
		StringBuilder sb = new StringBuilder(shareUrl);
		shareUrl = NewRequest.encodeParameters(RequestAtomParam.getInstance(this).get());
		sb.append(shareUrl);
		shareUrl = sb.toString();
		L.i(TAG, "shareUrl ："+shareUrl);
		ModelUsers User = App.Quickly.getUser();
		String userName = "";
		if(User!=null){
			userName = User.getUserName();
		}
		String shareTitle = "";
		if(TextUtils.isEmpty(userName)){
			shareTitle = "申请绿茵球星认证";
		}else{
			shareTitle = userName +"正在申请绿茵球星认证，大家快来帮忙集气";
		}
		Bitmap shareIcon = BitmapFactory.decodeResource(
				getResources(), R.drawable.share_bitmap_player_authentication);
		UmShareUtils share = new UmShareUtils();
		share.shareDetail(this,shareIcon,shareTitle,"足球爱好者认证为绿茵球星，享受各种特权。",shareUrl);
	}
	@Override
	protected void onDestroy() {
		// Clears the static shareIcon held by AdapterMostFreshList, then releases the WebView
		// before the superclass teardown.
		AdapterMostFreshList.shareIcon = null;
		mWebView.destroy();
		super.onDestroy();
	}
	/**
	 * Shares parameters sent by page JavaScript; share_link is relative, so "a/b" becomes the
	 * fixed root followed by "a/b", and the image is passed as a URL string.
	 */
	private void share(ShareParams share) {
		UmShareUtils s = new UmShareUtils();
	    String share_desc = share.getShare_desc();
	    String shareTitle = share.getShare_title();
	    String share_imgUrl = share.getShare_imgUrl();
		String share_link = share.getShare_link();
		String root = "http://203.0.113.20:80/free_kicker/";
		String shareUrl = root + share_link;
		s.shareDetail(this, share_imgUrl,shareTitle , share_desc, shareUrl);
	}
}
