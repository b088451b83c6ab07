/*
 * Data calls behind finding players: a paged keyword search, a combined recommended-and-nearby
 * fetch, and more nearby players by integer coordinates, each answering through an HttpCallBack.
 */
package com.dralatro.module.find.player.model;

import com.code.space.ss.dralatro.model.wrappers.WrappersUsers;
import com.dralatro.model.wrapper.WrappersFindUser;
import com.dralatro.net.HttpCallBack;

/**
 * FindPlayers Module
 */
public interface PlayerListModel {

    void search(String key, int page, int limit, HttpCallBack<WrappersUsers> callBack);

    void getRecommendAndNearBy(HttpCallBack<WrappersFindUser> callBack);

    void getMoreNearBy(int lon, int lat, HttpCallBack<WrappersFindUser> callBack);
}
