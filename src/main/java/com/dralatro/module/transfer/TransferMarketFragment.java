/*
 * Shows a pull-to-refresh list of transfer-market entries and leaves all loading decisions to a
 * TransferMarketContract.Presenter. The presenter's constructor calls setPresenter on this
 * fragment, so it must be built before onViewCreated, which starts the first refresh. Pull-down
 * calls the presenter's onRefresh and pull-up calls its onLoadMore. The presenter answers through
 * showList, showLoadMoreData, refreshFinish, loadMoreFinish and the empty-view toggles. The
 * fragment is registered with EventBus from onCreate to onDestroy so that String events can switch
 * the city filter.
 */
package com.dralatro.module.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.transfer.bean.TransferMarketBean;
import com.dralatro.view.DefaultItemDecoration;
import com.dralatro.view.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 球员转会市场
 */
public class TransferMarketFragment extends BaseFragment implements
        TransferMarketContract.View, PullToRefreshListener {

    private View mEmptyView;

    private PullToRefreshRecyclerView mRecyclerView;

    private TransferMarketAdapter mAdapter;

    private TransferMarketContract.Presenter mPresenter;

    /**
     * Stores the type in the arguments so that onViewCreated can read it back for the adapter. The
     * presenter gets its type separately through its own constructor.
     */
    public static TransferMarketFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        TransferMarketFragment fragment = new TransferMarketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 接收城市切换事件
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recruit_players, container, false);
    }

    /**
     * Receives every String posted on the default EventBus while the fragment is hidden or shown,
     * but acts only when it is shown. Only the exact text "所有城市" keeps all cities. Any other
     * value, such as a single city name, becomes "本地", so the presenter filters by the user's
     * area.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(String city) {
        if (isHidden()) {
            return;
        }
        mPresenter.changeLocation("所有城市".equals(city) ? "所有城市" : "本地");
    }

    /**
     * mEmptyView must be assigned before hideEmptyView, because that method touches both views.
     * hideEmptyView leaves the list visible before the first refresh answers.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        mRecyclerView = (PullToRefreshRecyclerView) v.findViewById(R.id.recycler_view);
        mEmptyView = v.findViewById(R.id.empty_view);
        hideEmptyView();
        mAdapter = new TransferMarketAdapter(getArguments().getInt("type"));
        mRecyclerView.setAdapter(mAdapter);
        // The 1 passed to DefaultItemDecoration is forwarded unchanged.
        mRecyclerView.getRecyclerView().addItemDecoration(new DefaultItemDecoration(getContext(), 1));
        mRecyclerView.setPullUpRefreshEnable(true);
        mRecyclerView.setPullDownRefreshEnable(true);
        mRecyclerView.setPullToRefreshListener(this);
        // Starts the first page load. This needs mPresenter to be set already, or it throws a
        // NullPointerException.
        mPresenter.onRefresh();
    }

    public void refresh() {
        mPresenter.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(TransferMarketContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showList(List<TransferMarketBean.DatasBean> datasBeen) {
        mAdapter.setData(datasBeen);
    }

    @Override
    public void refreshFinish(String msg) {
        // Refresh and load-more both end the same pull-to-refresh indicator through finishRefresh.
        mRecyclerView.finishRefresh(msg);
    }

    @Override
    public void showLoadMoreData(List<TransferMarketBean.DatasBean> datasBeen) {
        mAdapter.addData(datasBeen);
    }

    @Override
    public void addRequest(NewRequest<TransferMarketBean> request) {
        // Requests built by the presenter are queued through the base fragment's addNewRequest.
        addNewRequest(request);
    }

    @Override
    public void loadMoreFinish(String msg) {
        mRecyclerView.finishRefresh(msg);
    }

    @Override
    public void showEmptyView() {
        // Swaps which of the two views is visible. hideEmptyView is the exact reverse.
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onPullDownRefresh(PullToRefreshRecyclerView v) {
        mPresenter.onRefresh();
    }

    @Override
    public void onPullUpRefresh(PullToRefreshRecyclerView v) {
        mPresenter.onLoadMore();
    }

}
