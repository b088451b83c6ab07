/*
 * View contract for the championship detail screen: it shows a loaded BeanLDData or a loading
 * state.
 */
package com.dralatro.module.league;

/**
 * 提供mvp中view功能的抽象接口:联赛详情页
 */
public interface IViewLeagueDetail {
    /*
     * 更新一场联赛的信息
     */
    public void updateDetail(BeanLDData m);

    public void loading();
}
