/*
 * Holds a ViewPager and a ViewPagerIndicator from one row, each found once when the holder is
 * built, so binding code reaches both without a new lookup.
 */
package com.dralatro.module.home.holder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.home.view.ViewPagerIndicator;

public class ScheduleHolder extends RecyclerView.ViewHolder {
    public final ViewPager pager;
    public final ViewPagerIndicator indicator;

    public ScheduleHolder(View itemView) {
        super(itemView);
        pager = (ViewPager)itemView.findViewById(R.id.viewpager);
        indicator = (ViewPagerIndicator)itemView.findViewById(R.id.view_pager_indicator);
    }
}
