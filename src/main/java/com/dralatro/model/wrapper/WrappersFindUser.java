/*
 * Holds a player search result on top of DatasWrapper as a recommended list and a nearby list of
 * ModelPlayerItem, each with its own total. Unlike the team result it carries no page start.
 */
package com.dralatro.model.wrapper;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.dralatro.model.ModelPlayerItem;

import java.util.List;

/**
 * 业务包装类：ModelPlayerItem类型
 */
public class WrappersFindUser extends DatasWrapper {



        private List<ModelPlayerItem> listRecommend; //推荐的
        private List<ModelPlayerItem> listNearBy;// 附近的

        /**
         * These totals are set apart from the lists, so one may count more players than its list
         * holds when only one page is loaded; nothing here ties them together or checks for null
         * lists.
         */
        private int recommendTotal;//推荐球员的总数
        private int nearByTotal;//附近球员的总数

    public List<ModelPlayerItem> getListRecommend() {
        return listRecommend;
    }

    public void setListRecommend(List<ModelPlayerItem> listRecommend) {
        this.listRecommend = listRecommend;
    }

    public List<ModelPlayerItem> getListNearBy() {
        return listNearBy;
    }

    public void setListNearBy(List<ModelPlayerItem> listNearBy) {
        this.listNearBy = listNearBy;
    }

    public int getRecommendTotal() {
        return recommendTotal;
    }

    public void setRecommendTotal(int recommendTotal) {
        this.recommendTotal = recommendTotal;
    }

    public int getNearByTotal() {
        return nearByTotal;
    }

    public void setNearByTotal(int nearByTotal) {
        this.nearByTotal = nearByTotal;
    }
}
