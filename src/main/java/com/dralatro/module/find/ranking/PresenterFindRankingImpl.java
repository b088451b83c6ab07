/*
 * Turns each filter choice into a call to the view's setFilter, passing the matching
 * ActivityFindRanking FILTER_ constant and a fixed label string. setView must run before any
 * filter call, because the view field starts out null.
 */
package com.dralatro.module.find.ranking;

public class PresenterFindRankingImpl implements PresenterFindRanking {
    private ViewActivityRanking view;

    public PresenterFindRankingImpl() {
    }

    public void setView(ViewActivityRanking view){
        this.view = view;
    }

    public void setModel(){

    }
    @Override
    public void onFilterAll() {
        view.setFilter(ActivityFindRanking.FILTER_ALL, "全部");
    }
    @Override
    public void onFilterLocal() {
        view.setFilter(ActivityFindRanking.FILTER_LOCAL, "本地");
    }
    @Override
    public void onFilterAtt() {
        view.setFilter(ActivityFindRanking.FILTER_ATT, "关注");
    }

    @Override
    public void onSwitchPage(int position) {
    }


}
