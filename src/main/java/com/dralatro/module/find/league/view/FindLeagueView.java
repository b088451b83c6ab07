/*
 * Contract the presenter uses to drive the screen: read the search key and current page, attach
 * listeners to each page's list by index 0 to 2, and redraw or end refresh on the current page.
 */
package com.dralatro.module.find.league.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;

import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.league.AdapterLeagueList;
import com.dralatro.module.league.BeanLLData;
import com.dralatro.view.SuperList;

import java.util.List;

public interface FindLeagueView {
    String getSearchKey();

    ViewPager getViewPager();

    void setListListener(int mPosition, OnItemClickResponse itemListener,RecyclerView.OnScrollListener scrollListener);

    int getCurrPosition();

    void setFreshListener(int mPosition,PullToRefreshListener pullListener);

    void setPagerListener(ViewPager.OnPageChangeListener viewListener);

    /**
     * Affects only the currently shown page, not all three.
     */
    void notifyDataSetChange();

    void addTextChangedListener(TextWatcher viewListener);

    void finishRefresh(String msg);

    void clearSearchKey();

    void toLeagueDetail(BeanLLData data);

    void notifyItem(int position);

    void showToast(String data);

    /**
     * Index order matches the page indices used by the other methods.
     */
    List<SuperList<AdapterLeagueList>> getViews();
}
