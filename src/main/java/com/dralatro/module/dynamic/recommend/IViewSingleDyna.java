/*
 * Declares the view for a single feed page: setting its title, wiring click, item and
 * pull-to-refresh listeners, refreshing all or one row, and opening profile, vote, detail, photo,
 * team or settings screens.
 */
package com.dralatro.module.dynamic.recommend;

import android.view.View;

import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.model.BeanItemDynamicRefresh;

public interface IViewSingleDyna {

    public void initSet(String title);

    public void setListener(View.OnClickListener clickListener,      OnItemClickResponse onItemClickListener,  PullToRefreshListener pullToRefreshListener);

    /**
     * Returns whether a full-screen state was left, so that a back press can be consumed.
     */
    public boolean exitFullScreen();

    public void refreshItems(String title);

    public void refreshSingleItem(int position);



    public void toPersonalView(CommData item);

    public void fullScreen();

    public void goSetting();

    public void toVote(final BeanItemDynamicRefresh bean);

    public void toDynaDetail(CommData item);

    void toPicDisplayer(int pos, CommData item);

    void toTeamView(boolean isOpenTeam, int teamId, int teamState);

    void finishPullToRefresh(String more);
}
