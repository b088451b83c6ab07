/*
 * Presenter that acts as the HTTP callback of the model it builds and feeds each TeamCostItemBean
 * into the view's RecyclerView. The first non-null result creates the adapter, layout manager and
 * scroll listener; later results are appended through addData. Back closes the host activity.
 */
package com.dralatro.module.cost.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralatro.module.cost.adapter.TeamCostAdapter;
import com.dralatro.module.cost.bean.TeamCostItemBean;
import com.dralatro.module.cost.model.TeamCostModelImpl;
import com.dralatro.module.cost.view.TeamCostView;
import com.dralatro.net.HttpCallBack;

public class TeamCostPresenterImpl extends RecyclerView.OnScrollListener implements TeamCostPresenter,
        HttpCallBack<TeamCostItemBean> {
    public final TeamCostView mTeamCostView;
    public final TeamCostModelImpl mModel;

    public TeamCostAdapter mAdapter;

    public TeamCostPresenterImpl(TeamCostView teamCostView) {
        mTeamCostView = teamCostView;
        // Using the application context keeps the model from holding the activity; passing this
        // makes the presenter receive the model's results.
        mModel = new TeamCostModelImpl(mTeamCostView.getActivity().getApplicationContext(), this);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(int type, TeamCostItemBean bean) {
        if (bean != null) {
            // A null adapter marks the first result, so list setup and scroll listener
            // registration happen only once.
            if (mAdapter == null) {
                mAdapter = new TeamCostAdapter(bean);
                mTeamCostView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mTeamCostView.getActivity()));
                mTeamCostView.getRecyclerView().setAdapter(mAdapter);
                mTeamCostView.getRecyclerView().addOnScrollListener(this);
            } else {
                mAdapter.addData(bean);
            }
        }
    }


    @Override
    public void onError(int code) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onBackPressed(View v) {
        // Back simply finishes the host activity; no pending state is saved.
        mTeamCostView.getActivity().finish();
    }
}
