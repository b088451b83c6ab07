/*
 * Contract for following and unfollowing a league by id, with cancellation by tag inherited from
 * VolleyModel.
 */
package com.dralatro.module.find.league.model;

import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.net.HttpCallBack;

public interface LeagueFollowModel extends VolleyModel{
    void follow(int id, HttpCallBack<DataWrapper> callBack);

    void unFollow(int id, HttpCallBack<DataWrapper> callBack);
}
