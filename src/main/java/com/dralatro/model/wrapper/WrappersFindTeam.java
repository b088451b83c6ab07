/*
 * Carries a team search result on top of DatasWrapper as two lists of ModelTeamItem, one
 * recommended and one nearby, each with its own total count and a page start position. The totals
 * are plain ints set separately from the lists, so a total can be larger than its list when only
 * one page is loaded. Nothing here keeps a total in step with its list or replaces a null list.
 */
package com.dralatro.model.wrapper;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.dralatro.model.ModelTeamItem;

import java.util.List;

/**
 * 业务包装类：ModelTeamItem类型
 */
public class WrappersFindTeam  extends DatasWrapper {



    private List<ModelTeamItem> listRecommend; //推荐的
    private List<ModelTeamItem> listNearBy;// 附近的

    /**
     * This class has only a getter for this field, so within it the value stays at the int default
     * 0, which marks the first page.
     */
    private int start;//这一页的起始位置, 0 是第一页
    private int recommendTotal;//推荐球队的总数
    private int nearByTotal;//附近球队的总数

    public int getStart() {
        return start;
    }

    public List<ModelTeamItem> getListRecommend() {
        return listRecommend;
    }

    public void setListRecommend(List<ModelTeamItem> listRecommend) {
        this.listRecommend = listRecommend;
    }

    public List<ModelTeamItem> getListNearBy() {
        return listNearBy;
    }

    public void setListNearBy(List<ModelTeamItem> listNearBy) {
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
