/*
 * Turns a list of ScheduleBean into ViewPager pages, building a fresh view for each position in
 * getScheduleItemView. The page class depends on the bean's match type, its run state and the
 * app's friends flag, and every page shares one ScheduleItemPresenter. A map tracks the attached
 * pages by position. notifyDataSetChanged stores their count, so getItemPosition answers
 * POSITION_NONE that many times and the pager tears down and rebuilds the pages after setData.
 */
package com.dralatro.module.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.home.bean.ScheduleBean;

import java.util.HashMap;
import java.util.List;

/**
 * PagerView 实现类
 */
public class ScheduleAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Filled in instantiateItem and emptied in destroyItem; only its size is read, to know how
     * many pages to rebuild.
     */
    private HashMap<Integer, ScheduleItemView> views = new HashMap<Integer, ScheduleItemView>();
    private List<ScheduleBean> scheduleData;
    private float extra;
    private String bookingWebLink;
    private ScheduleItemPresenter scheduleItemPresenter;
    /**
     * Countdown of POSITION_NONE answers still owed after the last notifyDataSetChanged.
     */
    private int mChildCount;

    public ScheduleAdapter(Context context, List<ScheduleBean> data) {
        this.mContext = context;
        this.scheduleData = data;
        // The field is always null at this point, so a presenter is always created here.
        if (scheduleItemPresenter == null) {
            scheduleItemPresenter = new ScheduleItemPresenter(this.mContext);
        }
    }

    @Override
    public int getCount() {
        return scheduleData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getScheduleItemView(position);
        views.put(position, (ScheduleItemView) view);
        container.addView(view);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Example: with 3 attached pages this stores 3, the pager asks getItemPosition for each
        // and gets POSITION_NONE three times, then the default answer afterwards.
        mChildCount = views.size();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Keeps the map size equal to the number of attached pages.
        views.remove(position);
    }

    /**
     * Switch ItemType show item Detail
     */
    public View getScheduleItemView(int position) {
        ScheduleItemView view = null;
        final ScheduleBean bean = scheduleData.get(position);
        int matchType = getItemType(bean);
        switch (matchType) {
            case ScheduleItemPresenter.TYPE_MATCH:
                // A run state of 0 selects the before-match pages; only BeforeMatchView and
                // EventView receive extra.
                if (isBeforeMatch(bean)) {
                    if (App.Quickly.isFriends()) {
                        view = new FriendsView(mContext, bean, scheduleItemPresenter);
                    } else {
                        view = new BeforeMatchView(mContext, bean, scheduleItemPresenter);
                        view.setExtra(extra);
                    }
                } else {
                    view = new AfterMatchView(mContext, bean, scheduleItemPresenter);
                }
                break;
            case ScheduleItemPresenter.TYPE_EVENT:
                view = new EventView(mContext, bean, scheduleItemPresenter);
                view.setExtra(extra);
                break;
        }
        // Pages such as FriendsView already set this same bean in their constructor, so it is set
        // a second time here.
        view.setData(scheduleData.get(position));
        return (View) view;
    }

    private int getItemType(ScheduleBean bean) {
        if (bean != null) {
            // A match type of 128 maps to the event layout and any other value to a match; a null
            // bean yields 0.
            if (bean.getMatchType() == 128) {
                return ScheduleItemPresenter.TYPE_EVENT;
            } else {
                return ScheduleItemPresenter.TYPE_MATCH;
            }
        } else {
            return 0;
        }
    }

    private boolean isBeforeMatch(ScheduleBean bean) {
        if (bean != null) {
            // Only a run state of 0 counts as before the match; a null bean counts as not before.
            if (bean.getMatchRunState() == 0) {
                return true;
            }
        }
        return false;
    }

    public ScheduleItemPresenter getScheduleItemPresenter() {
        return scheduleItemPresenter;
    }

    public void setData(List<ScheduleBean> data) {
        // The list is stored as given, and the notify call forces existing pages to be rebuilt
        // from it.
        this.scheduleData = data;
        notifyDataSetChanged();
    }

    public void setBookingWebLink(String link) {
        this.bookingWebLink = link;
        // Forwarded at once so the shared presenter used by every page gets the link.
        if (scheduleItemPresenter != null)
            scheduleItemPresenter.setBookingWebLink(bookingWebLink);
    }

    public void setExtra(float extra) {
        // Only stored; pages already built keep the old value until they are rebuilt.
        this.extra = extra;
    }
}
