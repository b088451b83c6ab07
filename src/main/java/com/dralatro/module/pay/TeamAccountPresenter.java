/*
 * Builds the row list for the team account screen. refresh asks TeamAccountModel for the team
 * account list. On success it turns the response into a flat list of ViewTypeBean rows for the
 * view to render; on failure it tells the view to show its error state. Rows always start with a
 * header holding balance and frozen amount, then a divider, then one row per user. The loading
 * flag is only stored and read through setLoading and isLoading: refresh never changes it, and
 * loadMore does nothing.
 */
package com.dralatro.module.pay;

import com.android.volley.VolleyError;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.module.pay.bean.AccountHeaderBean;
import com.dralatro.module.pay.bean.TeamAccountListBean;
import com.dralatro.module.pay.bean.ViewTypeBean;

import java.util.ArrayList;
import java.util.List;

class TeamAccountPresenter implements TeamAccountContract.Presenter {
    private final TeamAccountContract.View mView;
    /**
     * Created in the constructor as a TeamAccountModel; refresh is its only caller here.
     */
    private TeamAccountContract.Model<TeamAccountListBean> mModel;
    private boolean mLoading = false;

    TeamAccountPresenter(TeamAccountContract.View view) {
        mView = view;
        mModel = new TeamAccountModel();
    }


    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @Override
    public void refresh() {
        //获取球队账目列表
        mModel.getData(new SimpleResponseListener<TeamAccountListBean>() {
            @Override
            protected void handleResponse(TeamAccountListBean object) {
                super.handleResponse(object);
                TeamAccountListBean.Data data = object.getData();
                //如果数据为空
                if (data == null) {
                    // A header with zero amounts (from the no-arg AccountHeaderBean) plus the
                    // divider, so the screen keeps its top section even without data.
                    mView.showData(getEmptyData());
                    return;
                }
                //有数据
                mView.showData(transform(data));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // A failure replaces the list with the view's error screen; no partial rows are
                // pushed.
                mView.showErrorView();
            }
        });
    }

    /**
     * Yields the same first two rows as transform but no user rows; keep both in step if row types
     * change.
     */
    private List<ViewTypeBean> getEmptyData() {
        ArrayList<ViewTypeBean> dataList = new ArrayList<>();
        //金额
        ViewTypeBean<AccountHeaderBean> header = new ViewTypeBean<>();
        header.setType(1);
        header.setData(new AccountHeaderBean());
        dataList.add(header);
        //分割条
        ViewTypeBean item = new ViewTypeBean(-2);
        dataList.add(item);
        return dataList;
    }

    /**
     * Example: balance 100, frozen 20 and three users give five rows: the header (type 1) with
     * 100/20, the divider (-2), then three type -1 rows in getUsers order. getUsers is read on
     * every loop pass, so it has to be non-null.
     */
    private ArrayList<ViewTypeBean> transform(TeamAccountListBean.Data data) {
        ArrayList<ViewTypeBean> dataList = new ArrayList<>();
        //金额
        ViewTypeBean<AccountHeaderBean> header = new ViewTypeBean<>();
        header.setType(1);
        // Uses the two-argument constructor, so myBalance stays 0 and only balance and frozen
        // amount reach the header.
        header.setData(new AccountHeaderBean(data.getBalance(), data.getFrozenings()));
        dataList.add(header);
        //分割条
        ViewTypeBean divider = new ViewTypeBean(-2);
        dataList.add(divider);
        //item列表
        for (int j = 0; j < data.getUsers().size(); j++) {
            ViewTypeBean<TeamAccountListBean.ItemData> item = new ViewTypeBean<>();
            item.setType(-1);
            item.setData(data.getUsers().get(j));
            dataList.add(item);
        }
        return dataList;
    }

    @Override
    public void loadMore() {
        //不需要loadMore
    }
}
