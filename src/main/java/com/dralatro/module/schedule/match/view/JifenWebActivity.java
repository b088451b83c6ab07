/*
 * Hosts a championship screen with three tabs that share one fragment container: a news web page,
 * a ranking list and a schedule. onCreate reads the championship id, name and image from the
 * intent extras, gives the id to all three fragments, wires the tab and title bars, then opens a
 * starting tab. Every tab switch goes through onTabSelect, which swaps the fragment and uses
 * clearTab and the select field to keep one tab highlighted. The title bar's right button shares
 * the championship, but only for a logged-in user.
 */
package com.dralatro.module.schedule.match.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.lib.framework.api.network.Host_URL;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.android.volley.VolleyError;
import com.code.space.lib.widget.view.img.ImageLoader;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.BaseActivity;
import com.dralatro.fragment.RankingFragment;
import com.dralatro.fragment.SaichengFragment;
import com.dralatro.fragment.WebFragment;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.utils.ShareUtil;

public class JifenWebActivity extends BaseActivity implements View.OnClickListener {

	int championshipId;

	String championshipName;

	/**
	 * Index of the tab on screen: 0 news, 1 ranking, anything else schedule. Starting at -1 keeps
	 * the same-tab check in onTabSelect from skipping the first call made in onCreate.
	 */
	int select = -1;

	/**
	 * Image URL from the "chamImg" extra. When it is null, sharing starts at once without loading
	 * an image.
	 */
	String matchBitmap = null;

	/**
	 * The three fragments are created once per activity and reused on every tab switch, so the
	 * setup done in onCreate carries over.
	 */
	SaichengFragment sf = new SaichengFragment();
	WebFragment wfNews = new WebFragment();
	RankingFragment wfRank = new RankingFragment();

	private LinearLayout newsWrap, rankWrap, scheduleWrap;
	private TextView newsText, rankText, scheduleText;
	private ImageButton newsImg, scheduleImg, rankImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifen);

		// Expects the launching intent to carry extras. A missing int reads as 0 and a missing
		// string as null.
		Bundle b = getIntent().getExtras();
		championshipId = b.getInt("chamId");
		matchBitmap = b.getString("chamImg");
		championshipName = b.getString("chamName");
		int from = b.getInt("from");

		// For championshipId 12 the news tab loads Host_URL.HOST followed by
		// "pages/news?championshipId=12".
		wfNews.setUrl(Host_URL.HOST + "pages/news?championshipId="
				+ championshipId);
		Log.d("Web", Host_URL.HOST + "pages/news?championshipId="
				+ championshipId);
		wfRank.setChampionId(championshipId);

		Bundle bundle = new Bundle();
		bundle.putInt("chamId", championshipId);
		sf.setArguments(bundle);

		// Views must be bound before onTabSelect, which sets their selected state.
		initview();

		// A "from" of 1 opens on news. Any other value, including a missing extra (0), opens on
		// ranking.
		if (from == 1) {
			onTabSelect(0);
		} else {
			onTabSelect(1);
		}

	}

	private void initview() {
		newsWrap = (LinearLayout) findViewById(R.id.jifen_news);
		rankWrap = (LinearLayout) findViewById(R.id.jifen_rank);
		scheduleWrap = (LinearLayout) findViewById(R.id.jifen_schedule);

		newsText = (TextView) findViewById(R.id.jifen_news_text);
		rankText = (TextView) findViewById(R.id.jifen_rank_text);
		scheduleText = (TextView) findViewById(R.id.jifen_schedule_text);

		newsImg = (ImageButton) findViewById(R.id.jifen_news_img);
		scheduleImg = (ImageButton) findViewById(R.id.jifen_schedule_img);
		rankImg = (ImageButton) findViewById(R.id.jifen_rank_img);

		newsWrap.setOnClickListener(this);
		rankWrap.setOnClickListener(this);
		scheduleWrap.setOnClickListener(this);

		findViewById(R.id.all_titlbar_left).setOnClickListener(this);
		findViewById(R.id.all_titlebar_right).setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.all_titlebar_txt);
		title.setText(championshipName);
		title.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jifen_news:
			onTabSelect(0);
			break;
		case R.id.jifen_rank:
			onTabSelect(1);
			break;
		case R.id.jifen_schedule:
			onTabSelect(2);
			break;
		case R.id.all_titlbar_left:
			finish();
			break;
		case R.id.all_titlebar_right:
			// A user id of -1 sends the user to login instead of sharing.
			if (App.Quickly.getUserId() == -1) {
				ActivityNewLogin.startActivityToLogin(this);
			} else {
				if (null == matchBitmap) {
					ShareUtil.shareLeague(this, championshipId,
							championshipName);
				} else {
					// With an image URL, sharing waits for the loader's response; an error
					// response shares nothing.
					ImageLoader.newInstance().get(matchBitmap,
							new ImageLoader.ImageListener() {

								@Override
								public void onErrorResponse(VolleyError error,
										GenericRequest<?> request) {
								}

								@Override
								public void onResponse(
										ImageLoader.ImageContainer response,
										boolean isImmediate) {
									// 准备分享
									ShareUtil.shareLeague(
											JifenWebActivity.this,
											championshipId, championshipName);

								}
							});
				}
			}
			break;
		}
	}

	private void onTabSelect(int tab) {
		// Tapping the tab already shown does nothing, so its fragment is not replaced again.
		if (tab == select)
			return;
		clearTab();
		select = tab;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (tab == 0) {
			ft.replace(R.id.jifen_web_frag, wfNews);
			newsImg.setSelected(true);
			newsText.setSelected(true);

		} else if (tab == 1) {
			ft.replace(R.id.jifen_web_frag, wfRank);
			rankImg.setSelected(true);
			rankText.setSelected(true);
		} else {
			ft.replace(R.id.jifen_web_frag, sf);
			scheduleImg.setSelected(true);
			scheduleText.setSelected(true);
		}

		ft.commit();
	}

	private void clearTab() {
		scheduleImg.setSelected(false);
		scheduleText.setSelected(false);
		rankImg.setSelected(false);
		rankText.setSelected(false);
		newsImg.setSelected(false);
		newsText.setSelected(false);
	}

}
