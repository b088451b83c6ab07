/*
 * Serves fragments and titles from two parallel lists by position. The page count comes from
 * fragments, so names needs at least as many entries, or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package com.obmevia.zmtfeeds.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obmevia.zmtfeeds.fragment.ZMTBaseFragment;

import java.util.ArrayList;

/**
 * 频道页签：每个频道一页
 */
public class ZMTTableViewAdapter extends FragmentPagerAdapter {
    private final ArrayList<ZMTBaseFragment> fragments;
    private final ArrayList<String> names;

    public ZMTTableViewAdapter(FragmentManager fm, ArrayList<ZMTBaseFragment> fragments, ArrayList<String> names) {
        super(fm);
        this.fragments = fragments;
        this.names = names;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
}
