/*
 * Pager adapter whose page objects are the list views themselves: instantiateItem attaches the
 * view at a position, destroyItem detaches it, and isViewFromObject compares by identity.
 */
package com.dralatro.module.dynamic.recommend;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.view.SuperList;

import java.util.List;

/**
 * The pages of the dynamic tab: one list a page.
 */
public class MyPagerAdapter extends PagerAdapter {
    Context context;
    List<SuperList<RecommendAdapter>> views;

    /** views: the pages' lists, each over a RecommendAdapter */
    public MyPagerAdapter(Context context, List views) {
        this.context = context;
        // The raw list is stored as given, so getViews returns the caller's own list.
        this.views = views;
    }

    public List<SuperList<RecommendAdapter>> getViews() {
        return views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each element is a SuperList, which is a View, so the page object is the list itself.
        View view = views.get(position);
        // A view that is still attached is not added again, since a View can have only one parent.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
