/*
 * Contract for the home screen data. It builds section models (schedule, tweets, clock, topic,
 * team dynamics) from the loaded home list, starts the top-team and clock requests, and reports
 * totals, switches, links and ad data. refresh requests the home list again, and the count and
 * list getters reflect the latest response.
 */
package com.dralatro.module.home.model;

import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.module.home.bean.ClockDaysBean;
import com.dralatro.module.home.bean.HomeListBean;
import com.dralatro.module.home.bean.ScheduleBean;

import java.util.List;

/**
 * 主页模型
 */
public interface HomeListModel {
    ScheduleModel getScheduleModel();

    TweetModel getTweetModel();

    ClockModel getClockModel(CommonResponseListener<ClockDaysBean> callback);

    DiscussModel getDiscussModel();

    HotDynamicModel getHotDynamicModel();

    void netGetTopTeamInfo(CommonResponseListener<WrapperTeamAllInfo> response);

    int getTweetCount();

    int getTeamTinklingseTotleCount();

    int getSchudleCount();

    List<ScheduleBean> getScheduleBean();

    int getBeforeMatchCount();

    int getAfterMatchCount();

    boolean getYouzanMallSwitch();

    String getYouzanWebLink();

    int getIndexAdSwitch();

    HomeListBean.IndexAdBean getIndexAdBean();

    String getHongbaoUrl();

    int getRedPacketHd();

    void refresh();
}
