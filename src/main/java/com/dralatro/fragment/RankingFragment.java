/*
 * Shows a championship's standings as three swipeable web pages: score table, shooters and match
 * report. Each page is built from the server host plus a championship id query. setChampionId must
 * run before onCreateView, since the URLs are fixed there; otherwise the id stays 0. A tab
 * indicator with three titles is bound to the pager, and the title order matches the page order.
 */
package com.dralatro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.lib.framework.api.network.Host_URL;
import com.code.space.ss.freekicker.R;
import com.dralatro.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名
 */
public class RankingFragment extends BaseFragment {
	
	ViewPagerIndicator viewPagerIndicator;
	ViewPager viewPager;
	int championshipId;

	/**
	 * The three page fragments are created with the fragment and returned by the adapter as the
	 * same instances each time.
	 */
	WebFragment wfScore = new WebFragment(),wfShot = new WebFragment(),wfReport = new WebFragment();

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.fragment_rank, container, false);
		// The id is read here, so it must already be set; for example, id 7 produces a
		// "?matchChampionshipId=7" suffix.
		wfScore.setUrl(Host_URL.HOST+"pages/jifen"+"?matchChampionshipId="+championshipId);
		wfShot.setUrl(Host_URL.HOST+"pages/sheshou"+"?matchChampionshipId="+championshipId);
		wfReport.setUrl(Host_URL.HOST+"pages/match_report"+"?matchChampionshipId="+championshipId);
		
		viewPager = (ViewPager) root.findViewById(R.id.rank_viewpager);
		// Child fragment manager, because these pages live inside this fragment.
		FragmentPagerAdapter adapter = new FragmentPagerAdapter(
				getChildFragmentManager()) {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Fragment getItem(int position) {
				// Positions above 1 all map to the report page; getCount keeps them to 0, 1 and 2.
				if (position == 0) {
					return wfScore;
				} else if (position == 1) {
					return wfShot;
				} else {
					return wfReport;
				}

			}
		};
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);

		viewPagerIndicator = (ViewPagerIndicator) root.findViewById(R.id.rank_indicator);
		viewPagerIndicator.setVisibleTabCount(3);
		// Titles are added in the same order as the pages at positions 0, 1 and 2.
		List<String> tabTitles = new ArrayList<String>();
		tabTitles.add(getResources().getString(R.string.rank_score));
		tabTitles.add(getResources().getString(R.string.rank_shot));
		tabTitles.add(getResources().getString(R.string.rank_report));
		viewPagerIndicator.setTabItemTitles(tabTitles);
		viewPagerIndicator.setViewPager(viewPager, 0);
		viewPager.setCurrentItem(0);
		return root;
	}

	public void setChampionId(int id){
		championshipId = id;
	}
}
