/*
 * Runs the league list screen. It pages leagues from LeagueListModel, either by keyword or by the
 * filter given to load, and feeds each page to the list view. It also toggles following through
 * LeagueFollowModel. The list, search, activity and item views must be set before search, load,
 * nextPage, onBack or onItemClick run, because they are used without null checks. nextPage reads
 * the current search key on every call to choose the request. Only pages from the plain listing go
 * into leagueCache, so clearing the search restores them without a new request.
 */
package com.dralatro.module.find.league.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.activity.LoginActivity;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelChampionship;
import com.code.space.ss.dralatro.model.wrappers.WrappersChampionship;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.module.find.league.model.LeagueFollowModel;
import com.dralatro.module.find.league.model.LeagueFollowModelImpl;
import com.dralatro.module.find.league.model.LeagueListModel;
import com.dralatro.module.find.league.model.LeagueListModelImpl;
import com.dralatro.module.find.league.view.LeagueItemView;
import com.dralatro.module.find.player.view.SearchItemView;
import com.dralatro.mvp.view.ActivityView;
import com.dralatro.mvp.view.ListViewView;
import com.dralatro.net.HttpCallBack;
import com.evrelia.mrqUtils.widget.Data;

import java.util.ArrayList;
import java.util.List;

public class LeagueListPresenterImpl implements LeagueListPresenter {
	/**
	 * Holds every league page loaded since the last load call, excluding keyword results, so
	 * search can show it again when the key is emptied.
	 */
	private ArrayList<Data> leagueCache;
	private SearchItemView searchItemView;
	private Context mContext;
	private LeagueItemView leagueItemView;
	/**
	 * Page size sent with each request; a page shorter than this marks the end of the list.
	 */
	private static int count = 10;
	private LeagueListModel leagueListModel;
	/**
	 * Last key read from searchItemView; null or empty means the plain listing is active.
	 */
	private String searchKey;
	/**
	 * Filter passed to listLeague for unsearched pages; it is replaced only by load.
	 */
	private int filter;
	private ActivityView activityView;
	private ListViewView listViewView;
	private LeagueFollowModel leagueFollowModel;
	private boolean isFavoriteList;

	public LeagueListPresenterImpl(Context context) {
		mContext = context;
		leagueCache = new ArrayList<Data>();
		leagueListModel = new LeagueListModelImpl(mContext);
		leagueFollowModel = new LeagueFollowModelImpl(mContext);
	}

	@Override
	public void setListViewView(ListViewView listviewView) {
		listViewView = listviewView;

	}

	@Override
	public void setActivityView(ActivityView view) {
		activityView = view;

	}

	@Override
	public void setSearchItemView(SearchItemView searchItemView) {
		this.searchItemView = searchItemView;
	}

	@Override
	public void setLeagueItemView(LeagueItemView leagueItemView) {
		this.leagueItemView = leagueItemView;
	}

	/**
	 * Keyword results are shown but not cached, so they never mix with the unsearched list.
	 */
	HttpCallBack<WrappersChampionship> searchCallback = new HttpCallBack<WrappersChampionship>() {

		@Override
		public void onSuccess(int action, WrappersChampionship result) {
			List<ModelChampionship> datas = result.getData();
			// pageEnd is called before addData, so the list knows this is the last page when the
			// rows arrive. For example, 7 results with count 10 is the last page.
			if (datas.size() < count) {
				listViewView.pageEnd();
			}
			listViewView.addData(Data.translate(datas));
		}

		@Override
		public void onError(int action) {
			listViewView.addData(null);

		}
	};
	HttpCallBack<WrappersChampionship> leagueCallBack = new HttpCallBack<WrappersChampionship>() {

		@Override
		public void onSuccess(int action, WrappersChampionship result) {
			List<ModelChampionship> datas = result.getData();
			if (datas.size() < count) {
				listViewView.pageEnd();
			}
			ArrayList<Data> dataList = Data.translate(datas);
			listViewView.addData(dataList);
			// Cached after display so an emptied search can replay the exact rows.
			leagueCache.addAll(dataList);
		}

		@Override
		public void onError(int action) {
			listViewView.addData(null);

		}
	};

	@Override
	public void search() {
		searchKey = searchItemView.getSearchKey();
		// An empty key switches back to the cached listing instead of fetching. A non-empty key
		// clears the rows and reshows the list for the new key.
		if (TextUtils.isEmpty(searchKey)) {
			searchKey = null;
			if (leagueCache != null) {
				listViewView.clear();
				listViewView.addData(leagueCache);
			}
		} else {
			listViewView.clear();
			listViewView.show();
		}
	}

	@Override
	public void onBack() {
		// Back first leaves search mode by clearing the key, and closes the screen only when no
		// key is active.
		if (TextUtils.isEmpty(searchKey)) {
			activityView.doFinish();
		} else {
			searchItemView.clearSearchKey();
		}
	}

	@Override
	public void load(int filter) {
		this.filter = filter;
		// Both the cache and the rows are reset, so pages from a previous filter never remain.
		leagueCache.clear();
		listViewView.clear();
		listViewView.show();
	}

	@Override
	public void nextPage(int pageIndex) {
		searchKey = searchItemView.getSearchKey();

		if (!TextUtils.isEmpty(searchKey)) {
			// 进行关键词搜索
			leagueListModel.search(searchKey, pageIndex, count, searchCallback);
		} else {
			// 查询全部
			leagueListModel.listLeague(filter, pageIndex, count, leagueCallBack);
		}
	}

	@Override
	public void onItemClick(int position, Data data, int id,View view) {
		// The clicked child id selects the action: the follow button toggles following, and any
		// other id opens the detail view.
		switch(id){
			case R.id.league_attract:
				attract(position, (ModelChampionship) data.getObject());
				break;

			default:
				// The tab type comes from the clicked child: news area 1, rank area 2, anything
				// else 0. For example, a click on the background image opens type 0.
				int type = 0;
				if(id == R.id.league_news_wrap)
					type = 1;
				else if(id == R.id.league_rank_wrap)
					type = 2;
				ModelChampionship championship = ((ModelChampionship) data.getObject());

				leagueItemView.toLeagueDetail( championship.getChampionshipId(),championship.getChampionshipName(),championship.getChampionshipImage(), type);
				break;
		}
	}
	private void attract(final int position,final ModelChampionship data){
		// A user id of -1 sends the user to login instead of calling the follow model.
		if (App.Quickly.getUserId() == -1) {
			LoginActivity.startActivityToLogin(mContext);
		} else {

			// isFollow of 1 means followed, so the same button unfollows or follows depending on
			// this flag.
			boolean isAttract = data.getIsFollow()==1;
			if (isAttract) {
				leagueFollowModel.unFollow(data.getChampionshipId(), new HttpCallBack<DataWrapper>() {

					@Override
					public void onSuccess(int action, DataWrapper result) {
						// A positive status means the server accepted the change. The model flag
						// is flipped in place and only the row at the captured position is
						// redrawn.
						if (result.getStatus() > 0) {
							if (isFavoriteList) {
								data.setIsFollow(0);
								listViewView.notify(position);

							} else {
								data.setIsFollow(0);
								listViewView.notify(position);
							}
							ToastUtils.showToast(mContext, "取消关注成功");
						}
						else {
							ToastUtils.showToast(mContext, "取消关注失败");
						}
					}
					@Override
					public void onError(int action) {
						ToastUtils.showToast(mContext, R.string.network_error);
					}
				});
			} else {
				leagueFollowModel.follow(data.getChampionshipId(), new HttpCallBack<DataWrapper>() {

					@Override
					public void onSuccess(int action, DataWrapper result) {
						if (result.getStatus() > 0) {
							data.setIsFollow(1);
							ToastUtils.showToast(mContext, "赛事关注成功");
							listViewView.notify(position);
						} else if (result.getStatus() == -1) {
							data.setIsFollow(1);
							listViewView.notify(position);
							ToastUtils.showToast(mContext, "已经关注，不能重复关注");
						} else {
							ToastUtils.showToast(mContext, "关注失败");
						}
					}

					@Override
					public void onError(int action) {
						ToastUtils.showToast(mContext, R.string.network_error);

					}
				});
			}
		}
	}
}
