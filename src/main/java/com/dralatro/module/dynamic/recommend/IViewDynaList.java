/*
 * Declares the list-screen view that PresenterDynaList drives, as DynaListActivity implements it:
 * refreshing rows, toggling load state, and opening detail screens.
 */
package com.dralatro.module.dynamic.recommend;

import android.content.Context;

import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.listener.GestureListener;
import com.dralatro.listener.OnItemClickResponse;

public interface IViewDynaList {

    public void setListListener(OnItemClickResponse listener);
    public void notifyViews();

    void notifyItem(int posi);

    void toPicDisplayer(int pos, CommData item);

    void toTeamView(boolean isOpenTeam, int teamId, int teamState);

    void toPersonalView(CommData item);

    void toDynaDetail(CommData item);

    /**
     * In DynaListActivity this both checks and clears the loading flag, returning true only if a
     * load was pending.
     */
    boolean doLoading();

    void addRequest(NewRequest request);

    void setRefreshListener(GestureListener listener);

    void doLoadingSet(boolean isLoading);

    void showLoadResult(int action);

    public Context getContex();
}
