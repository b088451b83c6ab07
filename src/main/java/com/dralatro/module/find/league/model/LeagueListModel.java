/*
 * Contract for fetching leagues page by page, either by search keyword or by location filter, with
 * results reported through HttpCallBack.
 */
package com.dralatro.module.find.league.model;

import com.code.space.ss.dralatro.model.wrappers.WrappersChampionship;
import com.dralatro.net.HttpCallBack;

public interface LeagueListModel {
    void search(String key, int start, int count, HttpCallBack<WrappersChampionship> listener);
    void listLeague(int location, int start, int count, HttpCallBack<WrappersChampionship> listener);
}
