/*
 * View contract for the championship list screen. The presenter refreshes all rows or a single
 * one, wires the filter button, the filter popup, the search text watcher, item clicks and
 * pull-to-refresh, and reads the filter and search text back. toLeagueDetail opens the detail for
 * a chosen BeanLLData.
 */
package com.dralatro.module.league;

import android.text.TextWatcher;
import android.view.View;

import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;

/**
 * 提供mvp中view功能的抽象接口: 最热联赛
 */
public interface IViewLeaguList {
    public void notifyAllItem(int updateCount);

    public void notifyItem(int item);

    public void setfilterClick(View.OnClickListener listener);

    public String getFilterTxt();

    public void toLeagueDetail(BeanLLData m);

    /**
     * popupwindow
     * */

    public void setFilterWindow(boolean vis, View.OnClickListener listener);

    /**
     * Sets the filter label that getFilterTxt later returns.
     */
    public void setFilterTxt(String txt);

    /**
     * wordTxt
     */

    public String getSearch();

    public void setTextWatcher(TextWatcher listener);

    /**
     * leagued item click
     */
    public void setItemClick(OnItemClickResponse listener);

    /**
     * refresh event
     * */
    public void setOnPullRefreshListener(PullToRefreshListener listener);

}
