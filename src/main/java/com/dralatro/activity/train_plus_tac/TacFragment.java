/*
 * Shows a paged list of tactic articles in a pull-to-refresh RecyclerView, fetched through
 * RequestSender.getTacList fifteen at a time. Pulling down or resuming reloads the first page with
 * cursor -1 and replaces the list. Pulling up sends the id of the last loaded item as the cursor
 * and appends the next page. loadMoreNew builds a response listener that chooses between replace
 * and append from the cursor it was called with, then notifies the adapter and ends the refresh
 * indicator.
 */
package com.dralatro.activity.train_plus_tac;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.train_plus_tac.model.TacArticleBean;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.view.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TacFragment extends Fragment implements PullToRefreshListener {
    private PullToRefreshRecyclerView mRecyclerView;
    private List<TacArticleBean.ResultsBean> mTacArticleItems;
    private TacAdapter mAdapter;
    /**
     * Page size sent as the limit of every list request.
     */
    private static final int mLimit = 15;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_tac, null);
        initView(rootView);
        initData();
        setData();
        setListener();
        return rootView;
    }

    /**
     * 界面初始化
     *
     * @param rootView
     */
    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.rv_activity_tac);
        mTacArticleItems = new ArrayList<>();
        // The adapter is built over mTacArticleItems, which loadMoreNew later clears and fills
        // before calling notifyDataSetChanged.
        mAdapter = new TacAdapter(getActivity(), mTacArticleItems);
        mRecyclerView.setPullUpRefreshEnable(true);
        mRecyclerView.setPullToRefreshListener(this);
    }

    private void initData() {
        loadMoreNew(-1);
    }

    /**
     * 更新界面
     */
    private void setData() {
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onPullDownRefresh(PullToRefreshRecyclerView recyclerView) {
        loadMoreNew(-1);
    }

    @Override
    public void onPullUpRefresh(PullToRefreshRecyclerView recyclerView) {
        // With nothing loaded there is no last id to page from, so a pull-up falls back to loading
        // the first page.
        if (mTacArticleItems.isEmpty()) {
            loadMoreNew(-1);
            return;
        }
        // The last item's id is the paging cursor; for example, if the list ends with id 120, the
        // request carries 120 as lastId with a limit of 15.
        loadMoreNew(mTacArticleItems.get(mTacArticleItems.size() - 1).getId());
    }

    private void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page and re-attaches the adapter on every resume, including the first
        // resume right after onCreateView, so the opening screen issues two first-page requests.
        initData();
        setData();
        setListener();
    }

    private void loadMoreNew(final int lastId) {
        CommonResponseListener<TacArticleBean> listener = new CommonResponseListener<TacArticleBean>() {
            @Override
            protected void handleResponse(TacArticleBean response) {
                // A null response leaves the list untouched and does not end the refresh
                // indicator.
                if (response != null) {
                    if (response.getResults().size() > 0) {
                        // Any lastId of 0 or below counts as a first-page load, so the old items
                        // are dropped before the new page is added; positive ids append.
                        if (lastId <= 0) {
                            mTacArticleItems.clear();
                            mRecyclerView.finishRefresh("刷新成功");
                        }
                        mTacArticleItems.addAll(response.getResults());
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.finishRefresh("加载成功");
                    } else {
                        // An empty page keeps the current items and only ends the indicator.
                        mRecyclerView.finishRefresh("没有数据了");
                    }
                }
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
                mRecyclerView.finishRefresh("加载失败");
            }
        };
        // Both branches make the same request; a negative cursor is sent as -1, and any other
        // value, including 0, is sent unchanged.
        if (lastId < 0) {
            RequestSender.getTacList(getActivity(), mLimit, -1, listener);
        } else {
            RequestSender.getTacList(getActivity(), mLimit, lastId, listener);
        }
    }
}
