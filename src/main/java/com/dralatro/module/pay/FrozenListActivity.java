/*
 * Shows a refreshable list of frozen amounts for either the player or the main team, chosen by the
 * intent's type extra. onCreate creates the presenter first, and its constructor already requests
 * data. It then finds the views and builds the adapter with that presenter, so the adapter can
 * trigger loadMore on scroll. Swipe-to-refresh calls the presenter again, and each View callback
 * from the presenter stops the refresh spinner before it updates or leaves the list.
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
import com.dralatro.module.pay.bean.FrozenListBean;

import java.util.ArrayList;

public class FrozenListActivity extends BaseActivity implements FrozenListContract.View<FrozenListBean.Item> {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshView;
    private FrozenListAdapter mFrozenListAdapter;
    private FrozenListContract.Presenter mPresenter;

    /**
     * Launch helpers that set the type extra read by getType; the team variant adds a tips row at
     * the top of the list.
     */
    public static void startTeamFrozenList(Context context) {
        Intent intent = new Intent(context, FrozenListActivity.class);
        intent.putExtra("type", FrozenListContract.TYPE_TEAM);
        context.startActivity(intent);
    }

    public static void startPlayerFrozenList(Context context) {
        Intent intent = new Intent(context, FrozenListActivity.class);
        intent.putExtra("type", FrozenListContract.TYPE_PLAYER);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_list);
        mPresenter = new FrozenListPresenter(this, getType());
        findViews();
        initView();
    }

    private int getType() {
        // Defaults to the player list when no type extra is present.
        return getIntent().getIntExtra("type", FrozenListContract.TYPE_PLAYER);
    }

    private void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    }

    private void initView() {
        ((TextView) findViewById(com.evrelia.mrqUtils.R.id.title)).setText("冻结列表");
        findViewById(R.id.back).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same type goes to the presenter and the adapter: the presenter uses it to pick the
        // data source, and the adapter uses it for the tips-row offsets.
        mFrozenListAdapter = new FrozenListAdapter(this, mRecyclerView, mPresenter, getType());
        mRecyclerView.setAdapter(mFrozenListAdapter);

        mRefreshView.setColorSchemeResources(R.color.yellow_fd_7);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refresh();
                // As a fallback, hides the spinner after 5000 ms even if no response has called a
                // View method by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshView.setRefreshing(false);
                    }
                }, 5000);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; other clicks are not passed to BaseActivity.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void showData(ArrayList<FrozenListBean.Item> list) {
        mRefreshView.setRefreshing(false);
        mFrozenListAdapter.setData(list);
    }

    @Override
    public void addData(ArrayList<FrozenListBean.Item> list) {
        mRefreshView.setRefreshing(false);
        mFrozenListAdapter.addData(list);
    }

    @Override
    public void showEmptyView() {
        mRefreshView.setRefreshing(false);
    }

    @Override
    public void showErrorView() {
        mRefreshView.setRefreshing(false);
    }
}
