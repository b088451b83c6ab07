package com.dralatro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The dressing room's pages: one fragment a tab, titled from the same-index title. The lists are
 * the caller's, so pages added to them show after notifyDataSetChanged.
 */
public class DressingPagerAdapter extends FragmentPagerAdapter {

	private final List<String> titles;
	private final List<Fragment> fragments;

	public DressingPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
