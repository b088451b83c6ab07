/*
 * Contract for following and unfollowing a team by id, reporting each outcome through an
 * HttpCallBack.
 */
package com.dralatro.module.team.model;

import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.net.HttpCallBack;

public interface TeamFollowModel extends VolleyModel {
    void follow(int follwerTeamId, HttpCallBack<DataWrapper> callBack);

    void unFollow(int followerTeamId, HttpCallBack<DataWrapper> callBack);
}
