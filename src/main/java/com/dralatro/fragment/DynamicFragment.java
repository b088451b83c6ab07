/*
 * Hosts a three-page tab screen: a ViewPager whose adapter returns the fields city, MostFresh and
 * info for positions 0, 1 and 2, with tab labels, indicator bars, an area selector and back and
 * share buttons for the web page. onCreateView binds the views, swaps in any pages the child
 * fragment manager restored, wires the listeners and opens page 1. Tab clicks and page swipes both
 * go through btnBgChange. The area selector opens a popup whose two choices refilter the MostFresh
 * page.
 */
package com.dralatro.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.MobclickAgentEventUtil;
import com.dralatro.utils.ShareUtil;

/**
 * 动态
 */
public class DynamicFragment extends BaseFragment implements
		View.OnClickListener {

	private View rootView;

	/**
	 * The load listener compares each loaded URL to this string with equals, so only an exact
	 * match counts as the home page and hides back and share.
	 */
	public static String HOME_URL = "http://news.example:8888/news/";

	/**
	 * The three pages are created once per fragment, and the adapter hands back these same
	 * instances. After recreation they are replaced by the pages the child fragment manager restored.
	 */
	WebFragment info = new WebFragment();
	DyMostFreshFragment MostFresh = new DyMostFreshFragment();
	DyCityOnlyFragment city = new DyCityOnlyFragment();

	ViewPager pager;
	TextView BntMostRefresh;
	TextView BntCity;
	TextView BntInfo;
	View indicator_fresh;
	View indicator_city;
	View indicator_info;
	View dy_area_container;
	View dy_bnt_back;
	View dy_bnt_share;
	TextView txtUserArea;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_dynamic, container, false);
		// Order matters: views are bound before initSet wires them, and restorePages runs before
		// initSet so setUrl and setListener reach the pages the pager will actually show.
		initView();
		restorePages();
		initSet();
		initNetWork();
		return rootView;
	}

	private void initView() {
		BntMostRefresh = (TextView) rootView
				.findViewById(R.id.dy_the_most_fresh);
		BntCity = (TextView) rootView.findViewById(R.id.dy_the_city);
		BntInfo = (TextView) rootView.findViewById(R.id.dy_the_infomation);
		pager = (ViewPager) rootView.findViewById(R.id.pager_container);

		indicator_fresh = rootView.findViewById(R.id.indicator_fresh);
		indicator_city = rootView.findViewById(R.id.indicator_city);
		indicator_info = rootView.findViewById(R.id.indicator_info);
		txtUserArea = (TextView) rootView.findViewById(R.id.dy_title_area);
		dy_bnt_back = rootView.findViewById(R.id.dy_bnt_back);
		dy_bnt_share = rootView.findViewById(R.id.dy_bnt_share);
		dy_area_container = rootView.findViewById(R.id.dy_area_container);

		rootView.findViewById(R.id.dynamic_publish).setOnClickListener(this);
	}

	/**
	 * Exactly one bar ends visible, in adapter order: 0 shows the city bar, 1 the fresh bar and 2
	 * the info bar; any other position leaves all three hidden.
	 */
	private void initIndicator(int position) {
		indicator_fresh.setVisibility(View.INVISIBLE);
		indicator_city.setVisibility(View.INVISIBLE);
		indicator_info.setVisibility(View.INVISIBLE);
		switch (position) {
		case 0:
			indicator_city.setVisibility(View.VISIBLE);
			break;
		case 1:
			indicator_fresh.setVisibility(View.VISIBLE);
			break;
		case 2:
			indicator_info.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private void initSet() {
		dy_bnt_back.setOnClickListener(this);
		dy_bnt_share.setOnClickListener(this);
		BntMostRefresh.setOnClickListener(this);
		BntCity.setOnClickListener(this);
		BntInfo.setOnClickListener(this);
		dy_area_container.setOnClickListener(this);
		// With only three pages, a limit of 3 keeps every page alive while swiping, so none is
		// torn down and rebuilt.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(new DyPageAdapter(getChildFragmentManager()));
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				btnBgChange(position);
				switch (position) {
				case 0:
					// 切换到地方批次的时候
					MobclickAgentEventUtil.clickEventStatistics(
							getActivity(), "1102");
					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
		info.setUrl(HOME_URL);
		info.setListener(new WebFragment.OnLoadListener() {

			@Override
			public void onLoadUrl(WebView view, String url) {
				if (url.equals(HOME_URL)) {
					dy_bnt_back.setVisibility(View.GONE);
					dy_bnt_share.setVisibility(View.GONE);
				} else {
					dy_bnt_back.setVisibility(View.VISIBLE);
					dy_bnt_share.setVisibility(View.VISIBLE);
				}
			}
		});
		// The tabs are styled for page 1 directly before the pager moves there, so the first look
		// does not depend on the page-change callback.
		btnBgChange(1);
		pager.setCurrentItem(1);
	}

	private void initNetWork() {
	}

	/**
	 * After recreation, FragmentPagerAdapter reuses pages stored under the tag
	 * android:switcher:<pager id>:<position> instead of calling getItem. The fields are pointed at
	 * those pages so later calls reach the fragments on screen. A field keeps its own instance
	 * when no page of the right type is found.
	 */
	private void restorePages() {
		FragmentManager fm = getChildFragmentManager();
		String prefix = "android:switcher:" + R.id.pager_container + ":";
		Fragment f = fm.findFragmentByTag(prefix + 0);
		if (f instanceof DyCityOnlyFragment) city = (DyCityOnlyFragment) f;
		f = fm.findFragmentByTag(prefix + 1);
		if (f instanceof DyMostFreshFragment) MostFresh = (DyMostFreshFragment) f;
		f = fm.findFragmentByTag(prefix + 2);
		if (f instanceof WebFragment) info = (WebFragment) f;
	}

	/**
	 * Returns true only when page 2 is showing and info.goBack() reports that it went back; on any
	 * other page it returns false.
	 */
	public boolean backInfo() {

		if (info != null) {
			if (pager.getCurrentItem() == 2) {
				return info.goBack();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * All labels are reset to the light color before one is highlighted. webViewCanGoBack runs
	 * first, so the cases below can override it: page 1 hides back and share again. For example,
	 * position 2 with no web history leaves both buttons gone, the area selector invisible and the
	 * info bar shown.
	 */
	public void btnBgChange(int position) {
		BntCity.setTextColor(getResources().getColor(
				R.color.text_white_light_b));
		BntMostRefresh.setTextColor(getResources().getColor(
				R.color.text_white_light_b));
		BntInfo.setTextColor(getResources().getColor(R.color.text_white_light_b));
		webViewCanGoBack(position);
		switch (position) {
		case 0:
			dy_area_container.setVisibility(View.INVISIBLE);
			BntCity.setTextColor(getResources().getColor(R.color.text_white));
			break;
		case 1:
			dy_area_container.setVisibility(View.VISIBLE);
			BntMostRefresh.setTextColor(getResources()
					.getColor(R.color.text_white));
			dy_bnt_share.setVisibility(View.GONE);
			dy_bnt_back.setVisibility(View.GONE);
			break;
		case 2:
			dy_area_container.setVisibility(View.INVISIBLE);

			BntInfo.setTextColor(getResources().getColor(R.color.text_white));
			break;
		default:
			break;
		}
		initIndicator(position);
	}

	/**
	 * Back and share appear only when page 2 is requested and info has history to go back to; any
	 * other combination hides both.
	 */
	public void webViewCanGoBack(int position) {
		if (this.info.canGoBack() && position == 2) {
			dy_bnt_back.setVisibility(View.VISIBLE);
			dy_bnt_share.setVisibility(View.VISIBLE);
		} else {
			dy_bnt_back.setVisibility(View.GONE);
			dy_bnt_share.setVisibility(View.GONE);
		}
	}

	/**
	 * Built on the first tap of the area selector and reused afterwards; the all and local clicks
	 * come from its content, so it exists whenever those cases run.
	 */
	PopupWindow screeningWindow;

	public void createWindow() {
		if (screeningWindow == null) {
			screeningWindow = new PopupWindow(getActivity());
			// One third of the screen width, truncated: a screen 1080 pixels wide gives 360.
			screeningWindow.setWidth((int) (DensityUtil.DIM_SCREEN_WIDTH / 3.0F));
			screeningWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			screeningWindow.setOutsideTouchable(true);
			screeningWindow.setBackgroundDrawable(new BitmapDrawable());
			screeningWindow.setFocusable(true);
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_ranking_screening, null);
			screeningWindow.setContentView(v);
			v.findViewById(R.id.all).setOnClickListener(this);
			v.findViewById(R.id.local).setOnClickListener(this);
			v.findViewById(R.id.att).setVisibility(View.GONE);
		}
		// Each call toggles: a showing popup is dismissed, otherwise it drops below the area
		// selector, shifted up by 3 dp.
		if(screeningWindow != null && dy_area_container != null){
			if (screeningWindow.isShowing()) {
				screeningWindow.dismiss();
			} else {
				screeningWindow.showAsDropDown(dy_area_container, 0,
						DensityUtil.dip2px(-3f));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dy_bnt_back:
			backInfo();
			// Passing 1 rather than the current page makes webViewCanGoBack hide both web buttons
			// after the back step.
			webViewCanGoBack(1);
			break;
		case R.id.dy_area_container:
			createWindow();
			break;
		case R.id.dy_bnt_share:
			String url = info.getWebUrl();
			ShareUtil.shareNews(getActivity(), url, info.getPagerTitle(),
					info.getPagerIcon());
			MobclickAgentEventUtil.clickEventStatistics(getActivity(), "1008");
			break;
		case R.id.dy_the_city:
			btnBgChange(0);
			pager.setCurrentItem(0);
			break;
		case R.id.dy_the_most_fresh:
			btnBgChange(1);
			pager.setCurrentItem(1);
			break;
		case R.id.dy_the_infomation:
			btnBgChange(2);
			pager.setCurrentItem(2);
			break;
		case R.id.dynamic_publish:
			startActivity(new Intent(getActivity(), PublishPhotoActivity.class));
			break;
		case R.id.all:
			screeningWindow.dismiss();
			txtUserArea.setText("全部");
			// 刷新获取数据
			MostFresh.filterDatas(1);
			break;
		case R.id.local:
			screeningWindow.dismiss();
			txtUserArea.setText("本地");
			// 刷新获取数据
			MostFresh.filterDatas(0);
			break;
		default:
			break;
		}
	}

	class DyPageAdapter extends FragmentPagerAdapter {

		public DyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// Returns the shared field instances, so a position always yields the same fragment; a
			// position outside 0 to 2 would give null, but getCount limits the pager to three.
			BaseFragment fragment = null;
			switch (arg0) {
			case 0:
				fragment = city;
				break;
			case 1:
				fragment = MostFresh;
				break;
			case 2:
				fragment = info;
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 3;
		}

	}
}
