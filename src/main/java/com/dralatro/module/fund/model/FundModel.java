/*
 * Contract for fetching a team's players who still owe fund money and for sending them a reminder,
 * with each result delivered through a callback.
 */
package com.dralatro.module.fund.model;

import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.model.wrapper.WrappersRemindPlayer;
import com.dralatro.net.HttpCallBack;

public interface FundModel {
    void getRemindPlayers(int teamId, HttpCallBack<WrappersRemindPlayer> callBack);
    void sendRemind(int teamId, String userIds, HttpCallBack<DataWrapper> callBack);
}
