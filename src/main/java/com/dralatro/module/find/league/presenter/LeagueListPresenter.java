/*
 * Defines the league list presenter: wiring to the item, activity and search views, keyword
 * search, back handling, and reloading with a filter value.
 */
package com.dralatro.module.find.league.presenter;

import com.dralatro.module.find.league.view.LeagueItemView;
import com.dralatro.module.find.player.view.SearchItemView;
import com.dralatro.mvp.presenter.ListViewPresenter;
import com.dralatro.mvp.view.ActivityView;

public interface LeagueListPresenter extends ListViewPresenter{
    void setLeagueItemView(LeagueItemView view);
    void setActivityView(ActivityView view);
    void setSearchItemView(SearchItemView view);
    void search();
    void onBack();

    void load(int filter);

}
