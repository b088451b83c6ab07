/*
 * Presenter contract for the find-players screen. On top of ListViewPresenter it adds setters for
 * each item view and the activity view, which the activity fills before use, plus search and back
 * handling.
 */
package com.dralatro.module.find.player.presenter;

import com.dralatro.module.find.player.view.NearbyItemView;
import com.dralatro.module.find.player.view.RecItemView;
import com.dralatro.module.find.player.view.SearchItemView;
import com.dralatro.module.find.player.view.TitleItemView;
import com.dralatro.mvp.presenter.ListViewPresenter;
import com.dralatro.mvp.view.ActivityView;

/**
 * FindPlayers Module
 */
public interface PlayerListPresenter extends ListViewPresenter {

    void setTitleView(TitleItemView titleItemView);

    void setRecView(RecItemView view);

    void setNearbyView(NearbyItemView view);

    void setSearchView(SearchItemView view);

    void setActivityView(ActivityView activityView);

    void search();

    void onBack();
}
