/*
 * Shows a pull-to-refresh list of RRSouce records from an AVOS Cloud query whose news_tag equals
 * the "titleName" argument. onCreateView runs initView, initData (the first load), setData
 * (adapter and empty view) and setListener in that order. Paging uses the createdAt of the last
 * loaded item as a cursor. By default results come newest first, 20 per page, and each page
 * fetches older items. When the "isIncrease" argument is present, results come oldest first, 50
 * per page, and each page fetches newer items. Pull-down reloads from the start, pull-up appends,
 * and tapping a row opens VideoCommentActivity with that item's objectId.
 */
package com.dralatro.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.code.space.ss.dralatro.R;
import com.dralatro.activity.VideoCommentActivity;
import com.dralatro.activity.train_plus_tac.model.RRSouce;
import com.dralatro.adapter.DressingAdapter;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DressingFunnyFragment extends Fragment {
    private View view;
    private RelativeLayout mRelativeLayoutEmpty;
    private String mTitleName;
    private PullToRefreshListView mListView;
    private List<RRSouce> mData;
    /**
     * Grows by the page size after each non-empty load and goes back to 0 on pull-down. loadMore
     * only uses it to tell a first page (0) from a follow-up page (above 0).
     */
    private int mStart = 0;
    private DressingAdapter mAdapter;
    /**
     * Set when the "isIncrease" argument exists with any non-null value; its content is never
     * read.
     */
    private boolean isIncrease = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dressing_headline, container, false);
        initView(view);
        initData();
        setData();
        setListener();
        return view;
    }

    private void initView(View view) {
        mRelativeLayoutEmpty = (RelativeLayout) view.findViewById(R.id.rl_fragment_dressing_headline_empty);
        // getArguments() must be non-null here, or these calls throw.
        mTitleName = getArguments().getString("titleName");
        if (getArguments().getString("isIncrease") != null){
            isIncrease = true;
        }
        mListView = (PullToRefreshListView) view.findViewById(R.id.ptr_fg_dressing_one);
        // BOTH turns on the pull-down gesture (refresh) and the pull-up gesture (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mData = new ArrayList<>();
        // The adapter wraps mData by reference, so the clear and addAll calls in loadMore show up
        // after notifyDataSetChanged.
        mAdapter = new DressingAdapter(getActivity(), mData,false);
        mListView.getRefreshableView().setDivider(null);
        setListView();
    }

    private void initData() {
        // Position 0 means no createdAt filter, and the list is cleared on success.
        loadMore(0);
    }

    private void setData() {
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mRelativeLayoutEmpty);
    }

    private void setListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label;
                // The two booleans select the start and end loading layouts; this call changes
                // only the footer. The earlier label calls reset the end-of-list text that an
                // empty load left in the footer.
                ILoadingLayout layoutProxy = refreshView.getLoadingLayoutProxy(false, true);
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在为您刷新");
                layoutProxy.setPullLabel("上拉加载更多");
                label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mStart = 0;
                loadMore(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If earlier loads returned nothing or failed, mStart is still 0. The pull-up then
                // behaves like a refresh: no cursor, and the list is replaced. Example: after one
                // default page, mStart is 20, so this fetches the 20 items created before the last
                // row.
                loadMore(mStart);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(null != view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), VideoCommentActivity.class);
                    Bundle bundle = new Bundle();
                    // The minus one skips the header row that PullToRefreshListView puts ahead of
                    // the data rows.
                    bundle.putString("objectId", mData.get(position - 1).getObjectId());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadMore(final int position) {
        AVQuery<RRSouce> query = AVObject.getQuery(RRSouce.class);
        // The query tries the network first and falls back to the cache only when the network
        // request fails.
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.whereEqualTo("news_tag", mTitleName);
        if (isIncrease){
            query.limit(50);
        } else {
            query.limit(20);
        }

        // Both checks are needed: a follow-up page with an empty mData has no last item to use as
        // a cursor.
        if (position > 0 && mData.size() > 0) {
            // The last item is the oldest in descending mode and the newest in ascending mode. The
            // strict comparison below excludes that item itself.
            Date time = mData.get(mData.size() - 1).getCreatedAt();
            if (isIncrease){
                query.whereGreaterThan("createdAt", time);
            } else {
                query.whereLessThan("createdAt", time);
            }
        }

        if (isIncrease){
            query.addAscendingOrder("createdAt");
        } else {
            query.addDescendingOrder("createdAt");
        }

        query.findInBackground(new FindCallback<RRSouce>() {
            @Override
            public void done(List<RRSouce> list, AVException e) {
                // A null activity means the fragment is detached. Returning here keeps the
                // callback away from the views and the Toast.
                if (getActivity() == null) {
                    return;
                }
                if (e == null) {
                    if (list.size() > 0) {
                        // Position 0 replaces the list; any other position appends to it.
                        if (position == 0) {
                            mData.clear();
                        }
                        mData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();

                        // mStart grows by the full page size even when fewer rows arrive, because
                        // only its non-zero state matters.
                        if (isIncrease){
                            mStart += 50;
                        } else {
                            mStart += 20;
                        }
                    } else {
                        // An empty result keeps the rows already shown. It only updates the time
                        // label and puts end-of-list text on every footer label until a pull-down
                        // resets them.
                        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        ILoadingLayout layoutProxy = mListView.getLoadingLayoutProxy(false, true);
                        layoutProxy.setReleaseLabel("我也是有底线的");
                        layoutProxy.setPullLabel("我也是有底线的");
                        layoutProxy.setRefreshingLabel("我也是有底线的");
                        mListView.onRefreshComplete();
                    }
                } else {
                    // Any query exception shows the same "connect to network" toast and ends the
                    // refresh animation.
                    Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
                    mListView.onRefreshComplete();
                }
            }

        });
    }

    private void setListView() {
        // Gives the first and the last child of the pull-to-refresh container the same dark grey,
        // rgb(30, 30, 30).
        mListView.getChildAt(0).setBackgroundColor(Color.rgb(30, 30, 30));
        int count = mListView.getChildCount();
        mListView.getChildAt(count - 1).setBackgroundColor(Color.rgb(30, 30, 30));

        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // This proxy covers only the header layout, bottomLayoutProxy covers only the footer, and
        // the no-argument proxy covers both.
        ILoadingLayout layoutProxy = mListView.getLoadingLayoutProxy(true, false);
        mListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
        mListView.getLoadingLayoutProxy().setRefreshingLabel("正在为您刷新");
        layoutProxy.setPullLabel("下拉更新");
        ILoadingLayout bottomLayoutProxy = mListView.getLoadingLayoutProxy(false, true);
        bottomLayoutProxy.setPullLabel("上拉加载更多");

    }
}
