/*
 * Shows a pull-to-refresh feed of dynamic items whose mode comes from the fragment arguments: only
 * FROM_PERSONAL_ALBUM takes its own request, and other modes call the feed requests with filter
 * and teamId. netWork routes each call: a first load or refresh replaces the shared datas list,
 * and a load-more appends to it. The album pages by offset (start, count), while the feed pages by
 * the server's lastUpdateTime cursor. A loading dialog is toggled around first loads that are not
 * pull-to-refresh. A ViewStub shows either a login prompt when the user id is -1 or an
 * empty-result layout.
 */
package com.dralatro.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.adapter.AdapterMostFreshList;
import com.dralatro.dialog.DialogLoadingSimpleStyle;
import com.dralatro.model.BeanDynamicRefresh;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DyMostFreshFragment extends BaseFragment {

	/**
	 * Values for the "from" argument; FROM_PERSONAL_ALBUM switches to the offset-paged album
	 * request, and any other value uses the feed requests.
	 */
	public final static int FROM_TEAM_ALBUM = 0; // 球队相册
	public final static int FROM_DEFAULT = 1; // 默认 可以筛选
	public final static int FROM_PERSONAL_ALBUM = 2; // 个人相册
	/**
	 * Values for filter, sent with every feed request and changed through filterDatas.
	 */
	public final static int FILTER_LOCAL = 0; // 本地球队
	public final static int FILTER_ALL = 1;
	
	View rootView;

	int from = FROM_DEFAULT;
	int filter = FILTER_ALL;
	String teamId; // 球队id
	String createUserId; // 用户id

	ListView list; // 动态列表
	List<BeanItemDynamicRefresh> datas;
	AdapterMostFreshList adapter;
	SwipeRefreshLayout refreshView; // 下拉刷新组件
	ViewStub resultView; // 用户没登录 显示视图
	
	String lastUpdateTime;
	/**
	 * Guards load-more only; first loads and refreshes do not check or set it.
	 */
	boolean isLoadingForMore = false;
	
	/**
	 * Offset and page size for the personal album: a first load uses start 0 and a load-more uses
	 * the current item count, so with 20 items loaded the next request asks for 10 starting at 20.
	 */
	int start = 0;
	int count = 10;
	
	DialogLoadingSimpleStyle loadingDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dynamic_the_most_fresh, container, false);
		initView();
		initSet();
		netWork(false, from);
		return rootView;
	}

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
				netWork(false, from);
			}
		});
		
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// The header at position 0 puts the footer at count + 1; with 10 items, a last
					// visible position of 11 gives 11 - 2 == 9, the same footer-in-view test.
					if (list.getLastVisiblePosition() - 2 == adapter.getCount() - 1) {
						// 加载更多
						netWork(true, from);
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
		// Without arguments, teamId and createUserId stay null and the default mode is used.
		Bundle bundle  = getArguments();
		if (bundle != null) {
			from = bundle.getInt("from", FROM_DEFAULT);
			teamId = bundle.getString("teamId");
			createUserId = bundle.getString("userId");
		}else {
			from = FROM_DEFAULT;
		}
		
		list = (ListView) rootView.findViewById(R.id.most_fresh_list);
		datas = new ArrayList<>();
		adapter = new AdapterMostFreshList(getActivity(), datas);
		refreshView = (SwipeRefreshLayout) rootView.findViewById(R.id.most_fresh_refresh_view);
	}
	
	/**
	 * Clearing the cursor means a load-more before this reload answers reports the end locally;
	 * the reload always uses FROM_DEFAULT, not the stored mode.
	 */
	public void filterDatas(int filter){
		this.filter = filter;
		lastUpdateTime = "";
		netWork(false, FROM_DEFAULT);
	}
	
	/*******
	 * 用户登录的情况-> 网络加载数据 否则 显示可以登录图片
	 *******/
		private void netWork(final boolean isForMore, int from) {
			if (App.Quickly.getUserId() == -1) {
				setupResultView(true, false);// 身份未激活
				return;
			}
			
			
			if (isForMore) { // 加载更多
				if (isLoadingForMore) {
					return;
				}
				isLoadingForMore = true;
				if (from == FROM_PERSONAL_ALBUM) { // 加载个人相册
					// The offset is set here, because requestPersonalAlbum only resets it to 0 for
					// first loads.
					start = datas.size();
					requestPersonalAlbum(true);
					return;
				}
				// With no cursor yet, or one cleared by filterDatas, load-more ends locally: the
				// toast is shown, no request is sent and the guard is released.
				if (TextUtils.isEmpty(lastUpdateTime)) {
					Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
					isLoadingForMore = false;
					return;
				}
				this.addNewRequest(RequestSender.netGetDyMoreFreshList(getActivity(), filter, teamId, lastUpdateTime,
						new CommonResponseListener<BeanDynamicRefresh> (){
					@Override
					protected void handleResponse(BeanDynamicRefresh response) {
						// Only status 1 counts as success; any other status is treated as the end
						// of the feed.
						if (response.getStatus() == 1) {
							setLastUpdataTime(response.getLastUpdateTime());
							List<BeanItemDynamicRefresh> temp = response.getDatas();
							if (temp != null && temp.size() > 0) {
								datas.addAll(temp);
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
						}
						refreshView.setRefreshing(false); // 结束刷新
						isLoadingForMore = false;
					}

					@Override
					protected void handleErr(VolleyError error,
							NetResponseCode code, String reason) {
						refreshView.setRefreshing(false); // 结束刷新
						isLoadingForMore = false;
						Toast.makeText(getActivity(), "访问网络失败", Toast.LENGTH_SHORT).show();
					}
				}));
			} else { // 首次加载
				// Opens the dialog here; the matching call in each callback closes it, because the
				// method toggles.
				loadingDialogCreate();
				if (from == FROM_PERSONAL_ALBUM) { // 加载个人相册
					requestPersonalAlbum(false);
					return;
				}
				this.addNewRequest(RequestSender.netGetDyFreshList(getActivity(), filter, teamId, new CommonResponseListener<BeanDynamicRefresh> (){
					@Override
					protected void handleResponse(BeanDynamicRefresh response) {
						if (response.getStatus() == 1) {
							setLastUpdataTime(response.getLastUpdateTime());
							// The cursor is saved before the list is replaced, and a null data
							// list leaves the feed empty.
							datas.clear();
							if (response.getDatas() != null) {
								datas.addAll(response.getDatas());
							}
							adapter.notifyDataSetChanged();
							if (datas.size() > 0){
								// Jumps back to the first row after a replace.
								list.setSelection(0);
							}
							setupResultView(false, true);
						}else {
							// A non-success status shows the empty-result layout, not the login
							// prompt.
							setupResultView(true, true);
						}
						loadingDialogCreate();
						refreshView.setRefreshing(false); // 结束刷新
					}

					@Override
					protected void handleErr(VolleyError error,
							NetResponseCode code, String reason) {
						loadingDialogCreate();
						refreshView.setRefreshing(false); // 结束刷新
						Toast.makeText(getActivity(), "访问网络失败", Toast.LENGTH_SHORT).show();
					}
				}));
			}
		}
		
		private void requestPersonalAlbum(final boolean isForMore) { // 个人相册
			if(!isForMore){
				start = 0;
			}
			this.addNewRequest(RequestSender.netGetPersonalAlbum(getActivity(), createUserId, start, count, new CommonResponseListener<BeanDynamicRefresh> (){
				@Override
				protected void handleResponse(BeanDynamicRefresh response) {
					List<BeanItemDynamicRefresh> temp = response.getDatas();
					// For load-more, an empty page only ends loading and keeps the existing items.
					if (isForMore) { // 没有更多数据
						if (temp == null || temp.size() == 0) {
							Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
							refreshView.setRefreshing(false);
							isLoadingForMore = false;
							return;
						}
					}else { // 首次加载 没有数据时显示空视图
						// Closes the dialog opened by netWork before any early return.
						loadingDialogCreate();
						if (temp == null  || temp.size() == 0) {
							setupResultView(true, true);
							refreshView.setRefreshing(false);
							return;
						}
						datas.clear();
					}
					datas.addAll(temp);
					adapter.notifyDataSetChanged();
					setupResultView(false, true);
					refreshView.setRefreshing(false); // 结束刷新
					isLoadingForMore = false;
				}

				@Override
				protected void handleErr(VolleyError error,
						NetResponseCode code, String reason) {
					// Only first loads opened the dialog, so only they toggle it back.
					if (!isForMore) {
						loadingDialogCreate();
					}
					isLoadingForMore = false;
					refreshView.setRefreshing(false); // 结束刷新
					Toast.makeText(getActivity(), "访问网络失败", Toast.LENGTH_SHORT).show();
				}
			}));
		}
		
		/**
		 * Same stub rule: inflation happens once, the layout chosen then is kept, and later calls
		 * toggle the inflated view through the stub.
		 */
		public void setupResultView(boolean show, boolean isTypeTwo) {
			if (show) {
				if (resultView == null) {
					resultView = (ViewStub) rootView.findViewById(R.id.result_nothing);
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
		
		// 切换加载对话框的显示状态, 下拉刷新中时不处理
		private void loadingDialogCreate() {
			// The dialog is built lazily once and reused for every later toggle.
			if (loadingDialog == null) {
				loadingDialog = new DialogLoadingSimpleStyle.Sbuilder(getActivity()).create();
				loadingDialog.setIsCancleOutTouch(false);
			}
			// While the refresh spinner shows, both the opening and closing calls are skipped, so
			// a pull-to-refresh never shows the dialog; callbacks call this before
			// setRefreshing(false), so the closing call sees the same state as the opening one.
			if (refreshView.isRefreshing()) {
				return;
			}
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			} else {
				loadingDialog.show();
			}
		}
	
		private void autoRefresh(){
			// Setting the spinner first makes loadingDialogCreate skip, so this reload shows only
			// the spinner.
			refreshView.setRefreshing(true);
			netWork(false, from);
		}
		
	private void setLastUpdataTime(String lastUpdateTime) {
		// A "0" from the server is ignored, keeping the previous cursor.
		if ("0".equals(lastUpdateTime)) {
			return;
		}
		this.lastUpdateTime = lastUpdateTime;
	}
	
	
	@Override
	public void onDestroy() {
		// Closes a still-open dialog before the fragment is destroyed, so its window is not left
		// on screen.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
