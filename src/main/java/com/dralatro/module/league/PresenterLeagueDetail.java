/*
 * Connects the detail screen to LeagueDetailModel. onCreate starts the request for one
 * championship id. Each listener outcome shown calls the view's loading method, and a successful
 * load also passes the model's stored detail to updateDetail.
 */
package com.dralatro.module.league;

import android.content.Context;

import com.dralatro.activity.BaseActivity;

public class PresenterLeagueDetail {

    private IViewLeagueDetail viewDetail;

    private IModelLeagueDetail modelDetail;

    private Context context;

    public PresenterLeagueDetail(IViewLeagueDetail viewDetail) {
        this.viewDetail = viewDetail;
        this.modelDetail = new LeagueDetailModel();
        // The view must also be a BaseActivity; any other implementation makes this cast throw
        // ClassCastException.
        this.context = (BaseActivity) viewDetail;
    }

    public void onCreate(int championshipId) {
        modelDetail.netGetLeaguList(context, championshipId, new IModelLeaguList.HttpListener() {
            @Override
            public void onHaveData() {
                viewDetail.loading();
                // getBeanLDData is read only here, after a positive status has stored the detail.
                viewDetail.updateDetail(modelDetail.getBeanLDData());
            }

            @Override
            public void onNoData() {
                viewDetail.loading();
            }

            @Override
            public void onLoading() {
                viewDetail.loading();
            }

            @Override
            public void onFailed() {
                viewDetail.loading();
            }

        });

    }
}
