/*
 * Declares team member operations (transfer captain, remove from team, agreeInTeam and invite),
 * each taking the target user and team ids and reporting through a callback.
 */
package com.dralatro.module.user.model;

import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.net.HttpCallBack;

/**
 * Description：操作用户有关权限
 */
public interface UserManageModel {


    void transferCaptain(int targetId, int teamId, HttpCallBack<DataWrapper> callBack);

    void removeUserFromTeam(int targetId, int teamId, HttpCallBack<DataWrapper> callBack);

    void agreeInTeam(int targetId, int teamId, int operationType, HttpCallBack<DataWrapper> callBack);

    void inviteTeam(int targetId, int teamId, HttpCallBack<DataWrapper> callBack);
}
