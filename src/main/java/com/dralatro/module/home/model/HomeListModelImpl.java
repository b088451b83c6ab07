/*
 * Loads the home screen payload and hands out section models and values built from it. refresh
 * waits for an app-launch step, then requests the home list with this object as listener.
 * handleResponse replaces the stored bean, regroups its match list, notifies the CallBack with the
 * status, and stores the balance in App.Quickly. Section models are built fresh from the current
 * bean on each call, so they are snapshots and must be fetched again after a new response.
 */
package com.dralatro.module.home.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.home.bean.ClockDaysBean;
import com.dralatro.module.home.bean.HomeListBean;
import com.dralatro.module.home.bean.ScheduleBean;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 构造函数 与网络 传递远程数据
 */
public class HomeListModelImpl extends CommonResponseListener<HomeListBean> implements HomeListModel {
    private static final String TAG = "HomeList";
    private final BaseActivity activity;
    private final CallBack callBack;
    private HomeListBean homeListBean;
    /**
     * Rebuilt from each response by SortSchedule: this list holds matches whose run state is not
     * 0, and beforeMatchData holds those whose state is 0; their sizes back the before and after
     * counts.
     */
    private ArrayList<ScheduleBean> afterMatchData = new ArrayList<>();
    private ArrayList<ScheduleBean> beforeMatchData = new ArrayList<>();

    public HomeListModelImpl(Context context, CallBack callBack) {
        // The context must be a BaseActivity; any other Context throws ClassCastException here.
        activity = (BaseActivity) context;
        this.callBack = callBack;
        refresh();
        // Gives the getters an empty bean rather than null to read until a response replaces it.
        homeListBean = new HomeListBean();
    }
    //赛程
    @Override
    public ScheduleModel getScheduleModel() {
        return new ScheduleModelImpl(activity, homeListBean.getMatchdatas());
    }
    //动态
    @Override
    public TweetModelImpl getTweetModel() {
        return new TweetModelImpl(activity, homeListBean.getTweetdatas());
    }
    //打卡
    @Override
    public ClockModel getClockModel(CommonResponseListener<ClockDaysBean> callback) {
        // Unlike the other section getters, this ignores the home bean; each call creates a
        // ClockModelImpl that sends its own request.
        return new ClockModelImpl(activity, callback);
    }
    //热点话题
    @Override
    public DiscussModel getDiscussModel() {
        return new DiscussModelImpl(activity, homeListBean.getHotspot());
    }
    //球队动态
    @Override
    public HotDynamicModel getHotDynamicModel() {
        return new HotDynamicModelImpl(activity, homeListBean.getHotTinkingses());
    }

    @Override
    public void netGetTopTeamInfo(CommonResponseListener<WrapperTeamAllInfo> response) {
        // Asks for the main team's details for the current year, formatted as "yyyy", and the
        // reply goes straight to the caller's listener.
        activity.addNewRequest(RequestSender.detailTeam(activity,
                App.Quickly.getMainTeamId(),
                DateUtil.getCurrentDate("yyyy"),
                response));
    }
    //动态总数
    @Override
    public int getTweetCount() {
        return homeListBean.getTweetTotal();
    }
    //球队动态发布数
    @Override
    public int getTeamTinklingseTotleCount() {
        return homeListBean.getTeamTinklingseTotleCount();
    }
    //赛程总数
    @Override
    public int getSchudleCount() {
        return homeListBean.getMatchTotal();
    }
//赛程
    @Override
    public List<ScheduleBean> getScheduleBean() {
        return homeListBean.getMatchdatas();
    }
//赛前
    @Override
    public int getBeforeMatchCount() {
        return beforeMatchData.size();
    }
//赛后
    @Override
    public int getAfterMatchCount() {
        return afterMatchData.size();
    }
//有赞商店 开关
    @Override
    public boolean getYouzanMallSwitch() {
        // Only the value 1 means on; any other value, or a null bean, gives false.
        return homeListBean != null && homeListBean.getYouzanMallSwitch() == 1;
    }
//有赞商店 链接
    @Override
    public String getYouzanWebLink() {
        if (homeListBean != null)
            return homeListBean.getYouzanWebLink();
        return "";
    }
//广告图片 开关
    @Override
    public int getIndexAdSwitch() {
        return homeListBean.getIndexAdSwitch();
    }
//广告图片 类
    @Override
    public HomeListBean.IndexAdBean getIndexAdBean() {
        return homeListBean.getIndexAd();
    }
//抢红包 链接
    @Override
    public String getHongbaoUrl() {
        if (homeListBean != null)
            return homeListBean.getHongbaoUrl();
        return "";
    }
//红包广告 开关
    @Override
    public int getRedPacketHd() {
        return homeListBean.getRedPacketHd();
    }
//封装主页面上头部所有的数据相关
    @Override
    public void refresh() {
        int userId = App.Quickly.getUserId();
        // Non-positive user ids are sent as 0: for example -1 becomes 0, while 42 stays 42.
        final int finalUserId = userId <= 0 ? 0 : userId;
        MultiRequestSender.appLaunch(activity.getApplicationContext(), false, new Runnable() {
            @Override
            public void run() {
                int teamId = App.Quickly.getMainTeamId();
                activity.addNewRequest(NetRequest.getHomeListData(activity.getApplicationContext(), finalUserId, teamId, HomeListModelImpl.this));
            }
        });
    }

    @Override
    protected void handleResponse(HomeListBean data) {
        L.i(TAG, "handleResponse");
        if (data != null) {
            homeListBean = data;
            // Runs before the callback, so listeners already see the regrouped match list and the
            // updated before and after counts.
            SortSchedule();
            L.i(TAG, homeListBean.toString());
            callBack.onSuccess(data.getStatus());

            // Runs after the callback, so during the callback App.Quickly still holds the previous
            // balance.
            App.Quickly.setBalance(homeListBean.getBalance());
        }
    }

    /**
     * 赛程列表排序
     */
    private void SortSchedule() {
        // Rebuilds the bean's own match list: matches with a nonzero run state come first, then
        // those with state 0, each group in ascending match time. Example: A (state 0, 10:00), B
        // (state 1, 12:00) and C (state 2, 09:00) become C, B, A.
        List<ScheduleBean> data = homeListBean.getMatchdatas();
        afterMatchData = new ArrayList<>();
        beforeMatchData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ScheduleBean scheduleBean = data.get(i);
            if (scheduleBean.getMatchRunState() == 0) {//赛前
                beforeMatchData.add(scheduleBean);
            } else {
                afterMatchData.add(scheduleBean); //赛后
            }
        }
        sort(afterMatchData);
        sort(beforeMatchData);
        // Refilling the same list object, rather than replacing it, means a list earlier returned
        // by getScheduleBean also shows the new order.
        data.clear();
        data.addAll(afterMatchData);
        data.addAll(beforeMatchData);
    }

    /**
     * 排序算法
     */
    private void sort(List<ScheduleBean> data) {
        // Orders by match time parsed with the yyyy_MM_dd_HHmmss pattern, earliest first.
        // Collections.sort is stable, so matches with equal times keep their relative order.
        Collections.sort(data, new Comparator<ScheduleBean>() {
            @Override
            public int compare(ScheduleBean bean1, ScheduleBean bean2) {
                //比较大小，比赛时间越大，排的靠后
                return Long.compare(DateUtil.getStringToDate(DateUtil.yyyy_MM_dd_HHmmss, bean1.getMatchTime()), DateUtil.getStringToDate(DateUtil.yyyy_MM_dd_HHmmss, bean2.getMatchTime()));
            }
        });
    }

    @Override
    protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String msg) {
        L.i(TAG, "handleErr");
        // Only the message reaches the callback; the stored bean and the schedule groups keep
        // their last values.
        callBack.onError(msg);
    }


    public float getExtra() {
        return homeListBean.getBalance();

    }

    /**
     * onSuccess is called once for each non-null home list response, and onError once for each
     * failed request.
     */
    public interface CallBack<T> {
        void onError(String msg);

        void onSuccess(T data);
    }
}
