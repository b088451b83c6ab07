/*
 * Shows the team account screen with the same structure as the personal wallet:
 * TeamAccountPresenter supplies rows, TeamAccountAdapter renders them, and the View callbacks pass
 * on data and navigation. Unlike the personal screen, it refreshes once in onCreate, after the
 * views and adapter exist, and afterwards only on pull-to-refresh, so returning to it does not
 * reload. The navigation callbacks open the team frozen list and the team balance screen.
 */
package com.dralatro.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.pay.bean.ViewTypeBean;

import java.util.List;

public class TeamAccountActivity extends BaseActivity implements TeamAccountContract.View {

    private TeamAccountContract.Presenter mPresenter;
    private TeamAccountAdapter mTeamAccountAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshView;

    public static void start(Context context, int teamId) {
        Intent intent = new Intent(context, TeamAccountActivity.class);
        // The intent carries no extras; TeamAccountModel takes the team from
        // App.Quickly.getMainTeamId.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_account);
        mPresenter = new TeamAccountPresenter(this);
        findViews();
        initView();
        // Runs after initView so the adapter is attached before any response reaches showData.
        mPresenter.refresh();
    }


    private void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    }

    private void initView() {
        TextView title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        title.setText("球队账户");
        findViewById(R.id.back).setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTeamAccountAdapter = new TeamAccountAdapter(this, mRecyclerView, mPresenter);
        mRecyclerView.setAdapter(mTeamAccountAdapter);

        mRefreshView.setColorSchemeResources(R.color.yellow_fd_7);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refresh();
                // The same 5000 ms fallback as on the personal screen hides the spinner if no
                // response arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mRefreshView.setRefreshing(false);
                    }
                }, 5000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void showErrorView() {}

    @Override
    public void setRefreshing(boolean b) {
        mRefreshView.setRefreshing(b);
    }

    @Override
    public void showData(List<ViewTypeBean> listBeen) {
        mTeamAccountAdapter.setData(listBeen);
    }

    @Override
    public void addData(List<ViewTypeBean> list) {
        mTeamAccountAdapter.addData(list);
    }

    /**
     * Called through the View contract; the adapter passes this view to the header row holder.
     */
    @Override
    public void openFrozenList() {
        FrozenListActivity.startTeamFrozenList(this);
    }

    @Override
    public void openTeamBalance() {
        TeamBalanceActivity.start(this);
    }
}
