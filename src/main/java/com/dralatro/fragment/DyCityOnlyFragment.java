/*
 * Shows a pull-to-refresh list of dynamic items fetched from the server for a logged-in user,
 * paged by a stored update-time cursor. onCreateView builds the views, wires the listeners and
 * starts the first fetch. A pull-down calls netWork(false) to replace the list, and scrolling to
 * the footer calls netWork(true) to append. The adapter shares the datas list, so every change to
 * datas is followed by notifyDataSetChanged. When the user id is -1, no request is made and a
 * login prompt from a ViewStub is shown instead.
 */
package com.dralatro.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.adapter.AdapterMostFreshList;
import com.dralatro.model.BeanDynamicRefresh;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DyCityOnlyFragment extends BaseFragment {

	View rootView;

	ListView list; // 列表
	List<BeanItemDynamicRefresh> datas;
	AdapterMostFreshList adapter;
	SwipeRefreshLayout refreshView; // 下拉刷新组件

	/**
	 * Stays null until the prompt is first shown; after inflation, setVisibility on the stub acts
	 * on the inflated layout.
	 */
	ViewStub resultView; // 用户没登录 显示视图
	
	/**
	 * Cursor passed with each request and replaced by every response whose data list is non-null;
	 * null before the first such response.
	 */
	String lastUpdateTime;

	/**
	 * Guards refresh and load-more alike, so only one request from this fragment is in flight;
	 * both the response and error callbacks reset it.
	 */
	boolean isLoading = false;

	TextView listEmpty;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_city_only, container, false);
		initView();
		initSet();
		netWork(false);
		return rootView;
	}

	/**
	 * Header and footer are plain spacer rows of 1dp and 65dp; the header shifts every item
	 * position by one, which the scroll check below relies on.
	 */
	private void initSet() {
		View headerView = new View(getActivity());
		View footerView = new View(getActivity());
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(1)));
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(65)));
		list.addHeaderView(headerView);
		list.addFooterView(footerView);
		list.setAdapter(adapter);

		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				netWork(false);
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getActivity(), "item点击", Toast.LENGTH_SHORT).show();
			}
		});
		
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// Position 0 is the header, so with 10 items the footer sits at 11 and 11 - 1
					// == 10 fires load-more once the footer is the last visible row; an empty list
					// also fires it when the footer is in view.
					if (list.getLastVisiblePosition() - 1 == adapter.getCount()) {
						// 加载更多
						netWork(true);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		refreshView.setColorSchemeResources(R.color.text_white);
		refreshView.setProgressBackgroundColorSchemeResource(R.color.yellow_fd);
	}

	private void initView() {
		list = (ListView) rootView.findViewById(R.id.city_only_list);
		datas = new ArrayList<>();
		adapter = new AdapterMostFreshList(getActivity(), datas);
		refreshView = (SwipeRefreshLayout) rootView.findViewById(R.id.city_only_view);
		listEmpty = (TextView) rootView.findViewById(R.id.list_is_empty);
	}
	
	private void netWork(final boolean isForMore) {
		if (App.Quickly.getUserId() == -1) {
			setupResultView(true, false);//身份未激活
			return;
		}
		// Hides the login prompt before the busy check, so it goes away even while a request is
		// running.
		setupResultView(false, false);
		if (isLoading) {
			return;
		}
		isLoading = true;
		// isForMore 为 false 时下拉刷新, 否则上拉加载
		this.addNewRequest(RequestSender.netGetCityLonglyFreshList(getActivity(), isForMore, lastUpdateTime, new CommonResponseListener<BeanDynamicRefresh>(){
			@Override
			protected void handleResponse(BeanDynamicRefresh response) {
				// Null and empty lists differ: an empty list still replaces the cursor and clears
				// on refresh, while null leaves the cursor untouched.
				if (response.getDatas() != null){ // 服务器返回了数据
					listEmpty.setVisibility(View.GONE);
					if (!isForMore){
						datas.clear();
					}
					if (isForMore && response.getDatas().size() == 0){
						Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
					}
					if (!isForMore && response.getDatas().size() == 0){
						listEmpty.setVisibility(View.VISIBLE);
					}
					// A refresh has just cleared the list, so this replaces it; a load-more
					// appends to the end.
					datas.addAll(response.getDatas());
					adapter.notifyDataSetChanged();
					setLastUpdataTime(response.getLastUpdateTime());
				}else{
					if (isForMore){
						Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
					}else{
						listEmpty.setVisibility(View.VISIBLE);
						datas.clear();
						adapter.notifyDataSetChanged();
					}
				}
				refreshView.setRefreshing(false); // 结束刷新
				isLoading = false;
			}

			@Override
			protected void handleErr(VolleyError error, NetResponseCode code,
					String reason) {
				refreshView.setRefreshing(false); // 结束刷新
				isLoading = false;
				Toast.makeText(getActivity(), "访问网络失败", Toast.LENGTH_SHORT).show();
			}
		}));
	}
	
	private void setLastUpdataTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setupResultView(boolean show, boolean isTypeTwo) {
		if (show) {
			if (resultView == null) {
				resultView = (ViewStub) rootView.findViewById(R.id.result_nothing);
				// ViewStub.inflate works only once, which is why the stub reference is checked for
				// null; the isTypeTwo choice applies only on this first show, and later calls just
				// toggle visibility.
				final View inflater = resultView.inflate();
				if (isTypeTwo) {
					inflater.findViewById(R.id.layout_type_two).setVisibility(View.VISIBLE);
				} else {
					inflater.findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ActivityNewLogin.startActivityToLogin(getActivity());
						}
					});
				}

			} else {
				resultView.setVisibility(View.VISIBLE);
			}
		} else {
			if (resultView == null) {
				return;
			}
			resultView.setVisibility(View.GONE);
		}
	}
}
