/*
 * Shows the personal wallet screen: a RecyclerView filled by PersonAccountAdapter with rows that
 * PersonAccountPresenter builds from network responses. The activity creates the presenter, then
 * the adapter, which needs both this view and the presenter. It asks the presenter to refresh on
 * every resume and on every pull-to-refresh. The presenter answers through the View callbacks,
 * which pass rows on to the adapter, and the navigation callbacks open the frozen list, balance
 * and account screens.
 */
package com.dralatro.module.pay;

import android.app.Activity;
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
import com.dralatro.activity.train_plus_tac.MyAccountActivity;
import com.dralatro.module.pay.bean.ViewTypeBean;

import java.util.List;

public class PersonAccountActivity extends BaseActivity implements PersonAccountContract.View {

	private PersonAccountContract.Presenter mPresenter;
	private PersonAccountAdapter mPersonAccountAdapter;
	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mRefreshView;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, PersonAccountActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_account);
		// The presenter must exist before initView runs, because initView passes it to the
		// adapter.
		mPresenter = new PersonAccountPresenter(this);
		// findViews has to run first because initView uses mRecyclerView and mRefreshView.
		findViews();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here covers the first show, since onResume follows onCreate, and also reloads
		// after the user returns from the balance or account screens.
		mPresenter.refresh();
	}

	private void findViews() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mRefreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
	}

	private void initView() {
		TextView title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
		title.setText("我的钱包");
		findViewById(R.id.back).setOnClickListener(this);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mPersonAccountAdapter = new PersonAccountAdapter(this, mRecyclerView, mPresenter);
		mRecyclerView.setAdapter(mPersonAccountAdapter);

		mRefreshView.setColorSchemeResources(R.color.yellow_fd_7);
		mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPresenter.refresh();
				// Fallback that hides the spinner after 5000 ms even if no response arrives; an
				// earlier response hides it through the adapter's setData, which calls
				// setRefreshing(false).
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
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	public void showErrorView() {

	}

	@Override
	public void setRefreshing(boolean refreshing) {
		mRefreshView.setRefreshing(refreshing);
	}

	@Override
	public void showData(List<ViewTypeBean> data) {
		mPersonAccountAdapter.setData(data);
	}

	@Override
	public void addData(List<ViewTypeBean> data) {
		mPersonAccountAdapter.addData(data);
	}

	/**
	 * These navigation callbacks belong to the View contract; the adapter hands this view to the
	 * header row holder.
	 */
	@Override
	public void openFrozenList() {
		FrozenListActivity.startPlayerFrozenList(PersonAccountActivity.this);
	}

	@Override
	public void openMyBalance() {
		PersonBalanceActivity.start(PersonAccountActivity.this);
	}

	@Override
	public void openMyAccount() {
		Intent intent = new Intent(PersonAccountActivity.this, MyAccountActivity.class);
		startActivity(intent);
	}
}
