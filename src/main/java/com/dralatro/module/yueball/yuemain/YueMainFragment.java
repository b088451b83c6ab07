/*
 * Shows one page's list. It asks RequestSender.getYueBallList for perCount items from offset
 * start, filtered by flag and areaId, and either replaces or extends the datas list that the
 * adapter displays. isRefresh chooses between replacing and appending, and start grows by the
 * number of items each response brings. Pull down, refresh and setAreaId reset both values to a
 * fresh first page, while pull up keeps them and loads the next page. The first load runs in
 * onActivityCreated, after onCreateView has bound the views and the adapter.
 */
package com.dralatro.module.yueball.yuemain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.view.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class YueMainFragment extends BaseFragment implements PullToRefreshListener {

    public static final String FLAG = "flag";

    private View content;
    PullToRefreshRecyclerView recycle;
    ImageView ivNoFight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        content = View.inflate(getActivity(), R.layout.fragment_yuemain_fragment, null);
        ButterKnife.inject(this, content);
        initView();
        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {// 在onCreateView后执行
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments must already hold FLAG. The activity's page adapter sets them before the
        // pager adds this fragment.
        flag = arguments.getInt(FLAG);
        requestData();
    }

    private int perCount = 10;
    private int start;

    public void requestData() {
        CommonResponseListener listener = new CommonResponseListener<YueBallMainResponse>() {
            @Override
            protected void handleResponse(YueBallMainResponse response) {
                List<YueBallMainResponse.DatasBean> datas = response.getDatas();

                // The offset advances by the number of items that actually arrived. For example,
                // start 0 and a page of 10 gives 10, so the next pull-up asks from item 10, and a
                // short last page moves it by fewer.
                start += datas.size();
                if (isRefresh) {
                    YueMainFragment.this.datas.clear();
                    YueMainFragment.this.datas.addAll(datas);
                    recycle.finishRefresh("刷新成功");
                } else {
                    YueMainFragment.this.datas.addAll(datas);
                    recycle.finishRefresh("加载成功");
                }
                // The empty image shows only when the list holds nothing after the merge.
                if (YueMainFragment.this.datas.size() == 0) {
                    ivNoFight.setVisibility(View.VISIBLE);
                }
                else {
                    ivNoFight.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void handleErr(final VolleyError err, NetResponseCode code, String message) {
                // On failure the old items stay and start is unchanged, so a later pull-up asks
                // for the same offset again.
                recycle.finishRefresh("加载失败");
                ivNoFight.setVisibility(View.GONE);
            }
        };

        addNewRequest(RequestSender.getYueBallList(mContext, flag, perCount, start, areaId, listener));
    }

    private void initView() {
        // datas is only changed in place and never reassigned, so the list handed to the adapter
        // here stays the one the response handler fills.
        adapter = new YueBallListAdapter(mContext, datas);
        recycle.setAdapter(adapter);
        recycle.setPullUpRefreshEnable(true);
        recycle.setPullToRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    private boolean isRefresh = true;
    private int areaId;
    private int flag;

    @Override
    public void onPullDownRefresh(PullToRefreshRecyclerView recycleView) {
        isRefresh = true;
        start = 0;
        requestData();
    }

    @Override
    public void onPullUpRefresh(PullToRefreshRecyclerView recycleView) {
        isRefresh = false;
        requestData();
    }

    private List<YueBallMainResponse.DatasBean> datas = new ArrayList<>();
    private YueBallListAdapter adapter;

    /**
     * Resets paging for the new area but loads nothing. The activity calls requestData right
     * after.
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
        isRefresh = true;
        start = 0;
    }

    public void refresh() {
        isRefresh = true;
        start = 0;
        requestData();
    }
}
