/*
 * Shows teams from the "apis/search/allTeam" endpoint, filters them by the text typed into the
 * search box, loads further pages while scrolling, and opens a team's detail screen when a row is
 * tapped. onCreateView finds the views and attaches a text watcher that sends a keyword search on
 * every edit, then registers the listeners and loads the first unfiltered page. The first load and
 * each keyword search replace mList and install a fresh SearchTeamAdapter. Reaching the bottom of
 * the list advances the shared start offset by step and appends the next page to the existing
 * adapter.
 */
package com.dralatro.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.android.volley.VolleyError;
import com.code.space.lib.widget.adaptor.GenericViewAdapter;
import com.code.space.lib.widget.adaptor.GenericViewHolder;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelSearchTeamInfo;
import com.code.space.ss.dralatro.model.wrappers.WrappersSearchTeamInfo;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.utils.ImageLoaderUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTeamFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	public static final String ACTION_NAME = "SearchTeamFragment";

	private TextView search;
	private EditText search_content;
	private ListView team_listView;
	private List<ModelSearchTeamInfo> mList;
	private SearchTeamAdapter adpater;
	/**
	 * One past the index of the last visible row, kept current by onScroll; onScrollStateChanged
	 * compares it with the adapter's count to tell that the bottom row is showing.
	 */
	int lastItem;
	/**
	 * start is the offset of the next page, count is the page size sent to the server, and step is
	 * how far start moves per page; starting from 0, the first two bottom hits request offsets 10
	 * and then 20.
	 */
	private int start=0,count=10,step = 10;
	/**
	 * Chooses the paging branch in onScrollStateChanged by comparison with SEARCH; each keyword
	 * search response sets it back to -1.
	 */
	private int flag = -1;
	private static final int SEARCH =1; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_search_team, null);
		search = (TextView) view.findViewById(R.id.search);
		search_content = (EditText) view.findViewById(R.id.search_content);
		team_listView = (ListView) view.findViewById(R.id.common_listview);
		// onTextChanged fires after every edit, including the clearing done in onClick, and each
		// time sends the whole current text as a new search.
		search_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String s_content = s.toString();
				searchTeam(s_content);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Runs after the findViewById calls because setListener dereferences the views they
		// assign.
		handControl();
		return view;
	}

	private void handControl() {
		setListener();
		setAllTeamData();
	}

	/**
	 * Sends the current start value without resetting it; onClick relies on the text watcher's
	 * searchTeam having already set start back to 0.
	 */
	private void setAllTeamData() {
		HttpRequestHelper http = (HttpRequestHelper) Api.http.getHandler();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId",String.valueOf(App.Quickly.getUserId()));
		params.put("longtitude", 0f);
		params.put("latitude", 0f);
		params.put("start", start);
		params.put("count", count);
		http.sendRequest(RequestFactory.getNewRequest("apis/search/allTeam",
				params,
				new CommonResponceListener<WrappersSearchTeamInfo>() {

					@Override
					protected void handleResponse(WrappersSearchTeamInfo t,
							GenericRequest<?> request) {
						// Clears the previous list object in place before the field is pointed at
						// the new page.
						if (mList != null && !mList.isEmpty())
							mList.clear();
						mList = t.getDatas();
						// A new adapter, rather than appending to the old one, makes the list show
						// only this first page.
						adpater = new SearchTeamAdapter(mList,
								new int[] { R.layout.item_team });
						team_listView.setAdapter(adpater);
						adpater.notifyDataSetChanged();

					}

					// Errors are ignored, so the list keeps whatever it showed before.
					@Override
					protected void handleErr(VolleyError error,
							GenericRequest<?> request,
							NetResponseCode arg2, String arg3) {

					}
				}, WrappersSearchTeamInfo.class));
	}

	private void setListener() {
		team_listView.setOnScrollListener(this);
		team_listView.setOnItemClickListener(this);
		search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			// setText("") triggers the watcher, which calls searchTeam with an empty keyword and
			// resets start to 0; setAllTeamData then requests the unfiltered first page, so two
			// requests go out.
			search_content.setText("");
			setAllTeamData();
			break;
		default:
			break;
		}
	}

	private void searchTeam(String keyword) {
		HttpRequestHelper http = (HttpRequestHelper) Api.http.getHandler();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId",String.valueOf(App.Quickly.getUserId()));
		try {
			// URL-encodes the keyword, so "a b" is sent as "a+b"; if encoding throws, the keyword
			// is simply left out of the request.
			params.put("keyword", URLEncoder.encode(keyword, "utf-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		// A new search restarts paging, so the next bottom hit asks for offset 10 rather than
		// continuing an older offset.
		start = 0;
		params.put("longtitude", 0f);
		params.put("latitude", 0f);
		params.put("start", start);
		params.put("count", count);
		http.sendRequest(RequestFactory.getNewRequest("apis/search/allTeam",
				params,
				new CommonResponceListener<WrappersSearchTeamInfo>() {

					@Override
					protected void handleResponse(WrappersSearchTeamInfo t,
							GenericRequest<?> request) {
						// Puts paging on the else branch of onScrollStateChanged, which sends the
						// current search text again with each page.
						flag=-1;
						if (mList != null && !mList.isEmpty())
							mList.clear();
						mList = t.getDatas();
						adpater = new SearchTeamAdapter(mList,
								new int[] { R.layout.item_team });
						team_listView.setAdapter(adpater);
						adpater.notifyDataSetChanged();

					}

					@Override
					protected void handleErr(VolleyError error,
							GenericRequest<?> request,
							NetResponseCode arg2, String arg3) {

					}
				}, WrappersSearchTeamInfo.class));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mList, the list given to the most recent replacing adapter.
		ModelSearchTeamInfo mInfo = mList.get(position);
		int _id = mInfo.getTeamId();
		ActivityNewTeamInfo.openActivity(getActivity(), _id);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, 5 as the first visible row with 6 rows visible gives 11, which equals the
		// count of an 11-row adapter when the bottom row is on screen.
		lastItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A page is requested only when an adapter exists, the bottom row is visible and
		// scrollState is 0, the idle state; this branch sends no keyword.
		if (flag==SEARCH) {
			if (adpater != null && lastItem == adpater.getCount() && scrollState == 0) {
				Map<String, Object> params = new HashMap<String, Object>();
				// start is advanced before sending, and handleErr does not restore it.
				start += step;
				params.put("userId",0);
				params.put("longtitude", 0d);
				params.put("latitude", 0d);
				params.put("start", start);
				params.put("count", count);
				addAllTeamsData(params);
			}
		} else {
			// This branch URL-encodes the text currently in the search box and sends it with the
			// advanced start.
			if (adpater != null && lastItem == adpater.getCount() && scrollState == 0) {
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					start += step;
					params.put("userId", 0);
					params.put("longtitude", 0d);
					params.put("latitude", 0d);
					params.put("keyword",URLEncoder.encode(search_content.getText()
						.toString(), "utf-8"));
					params.put("start", start);
					params.put("count", count);
					addSearchUserData(params);
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Appends the returned rows to the current adapter; the local mList shadows the field, so the
	 * field is not reassigned.
	 */
	private void addSearchUserData(Map<String, Object> params) {
		HttpRequestHelper http = (HttpRequestHelper) Api.http.getHandler();
		http.sendRequest(RequestFactory.getNewRequest("apis/search/allTeam",
				params,
				new CommonResponceListener<WrappersSearchTeamInfo>() {

					@Override
					protected void handleResponse(WrappersSearchTeamInfo t,
							GenericRequest<?> request) {
						List<ModelSearchTeamInfo> mList = t.getDatas();
						adpater.addData(mList);
						adpater.notifyDataSetChanged();
					}

					@Override
					protected void handleErr(VolleyError error,
							GenericRequest<?> request,
							NetResponseCode arg2, String arg3) {

					}
				}, WrappersSearchTeamInfo.class));
	}

	/**
	 * Same append as addSearchUserData, used for pages requested without a keyword.
	 */
	private void addAllTeamsData(Map<String, Object> params) {
		HttpRequestHelper http = (HttpRequestHelper) Api.http.getHandler();
		http.sendRequest(RequestFactory.getNewRequest("apis/search/allTeam",
				params,
				new CommonResponceListener<WrappersSearchTeamInfo>() {

					@Override
					protected void handleResponse(WrappersSearchTeamInfo t,
							GenericRequest<?> request) {
						List<ModelSearchTeamInfo> mList = t.getDatas();
						adpater.addData(mList);
						adpater.notifyDataSetChanged();
					}

					@Override
					protected void handleErr(VolleyError error,
							GenericRequest<?> request,
							NetResponseCode arg2, String arg3) {

					}
				}, WrappersSearchTeamInfo.class));
	}

	/**
	 * Adapter over ModelSearchTeamInfo rows; every row uses the item_team layout and is bound
	 * through a SearchViewHolder.
	 */
	class SearchTeamAdapter extends GenericViewAdapter<ModelSearchTeamInfo> {

		protected SearchTeamAdapter(List<ModelSearchTeamInfo> datas,
				int[] layoutIds) {
			super(datas, layoutIds);
		}

		@Override
		protected GenericViewHolder<ModelSearchTeamInfo> buildViewHolder(
				int position, View itemView,
				ModelSearchTeamInfo t) {
			return new SearchViewHolder(position, itemView);
		}

	}

	class SearchViewHolder extends GenericViewHolder<ModelSearchTeamInfo> {
		
		private TextView item_team_changdi, item_team_name, item_team_jifen,
				item_team_number, item_team_kouhao;
		private ImageView item_team_image;

		/**
		 * key receives the row position passed in by buildViewHolder; the constructor caches the
		 * row's six views once.
		 */
		public SearchViewHolder(long key, View itemView) {
			super(key, itemView);
			item_team_changdi = (TextView) itemView.findViewById(R.id.item_team_changdi);
			item_team_image = (ImageView) itemView.findViewById(R.id.item_team_image);
			item_team_jifen = (TextView) itemView.findViewById(R.id.item_team_jifen);
			item_team_kouhao = (TextView) itemView.findViewById(R.id.item_team_kouhao);
			item_team_name = (TextView) itemView.findViewById(R.id.item_team_name);
			item_team_number = (TextView) itemView.findViewById(R.id.item_team_number);
		}

		/**
		 * Score goes through String.valueOf so that setText gets text rather than an int, which
		 * Android would read as a resource id; the member count is shown with a "人" suffix.
		 */
		@Override
		public void setData(int position, ModelSearchTeamInfo t) {
			item_team_changdi.setText(t.getPitchName());
			ImageLoaderUtil.displayTeamCircleIcon(t.getTeamImage(),
					item_team_image);
			item_team_jifen.setText(String.valueOf(t.getScore()));
			item_team_kouhao.setText(t.getSignature());
			item_team_name.setText(t.getTeamName());
			item_team_number.setText(t.getMemberCount() + "人");
		}
	}

}
