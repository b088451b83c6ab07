/*
 * Team list data contract: keyword search with paging, a first load of recommended and nearby
 * teams, and further nearby pages, each reporting through an HttpCallBack.
 */
package com.dralatro.module.find.team.model;

import com.code.space.ss.dralatro.model.wrappers.WrappersSearchTeamInfo;
import com.dralatro.model.wrapper.WrappersFindTeam;
import com.dralatro.net.HttpCallBack;

public  interface  TeamListModel {
    void    search(String key, int page, int count,HttpCallBack<WrappersSearchTeamInfo> callBack);
    void    getRecommendAndNearBy(HttpCallBack<WrappersFindTeam> callBack);
    void    getMoreNearBy(int page,int count,HttpCallBack<WrappersFindTeam> callBack);
}
