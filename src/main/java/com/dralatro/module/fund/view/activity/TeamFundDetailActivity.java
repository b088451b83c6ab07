/*
 * Shows the collection detail of one fund entry and lets an admin delete unpaid people or confirm
 * a payment. onLoadNextPage fetches the whole entry in one request and lays out a header, the
 * unpaid group and the paid group. refresh clears the list and shows it again. Every change made
 * here or in the income screen sets RESULT_OK, so the fund list that opened this screen reloads on
 * return.
 */
package com.dralatro.module.fund.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.model.base.ModelFee;
import com.code.space.ss.dralatro.model.base.ModelFund;
import com.code.space.ss.dralatro.model.wrapper.WrapperFundDetail;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.fund.view.adapter.FundDetailAdapter;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

import java.util.ArrayList;
import java.util.List;

public class TeamFundDetailActivity extends BaseActivity implements OnPageLoadListener, OnItemClickListener {

    private int teamId;
    private int fundId;
    private boolean admin;
    private ListView mListView;
    private TextView mTitle;
    /**
     * Holds the fees with state 0 from the latest response, which are shown under 已收款 and passed
     * to the income screen; it stays null until the first response arrives.
     */
    private ArrayList<ModelFee> mDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_fund_detail);

        teamId = getIntent().getIntExtra("teamId", 0);
        admin = getIntent().getBooleanExtra("admin", false);
        // teamId and fundId fall back to 0 when the launching intent lacks them.
        fundId = getIntent().getIntExtra("fundId", 0);

        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.btn_add_done).setOnClickListener(this);
        mTitle = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title_text);

        mListView = (ListView) findViewById(com.example.socialutils.R.id.listView);
        // Unlike the fund list, no autoPageable call is chained, because the detail arrives whole
        // in one request.
        SpecialViewUtil.set(mListView.setAdapter(new FundDetailAdapter(this)))
                .setOnPageLoadListener(this)
                .setOnItemClickListener(this)
                .show();
        if (!admin) {
            findViewById(com.evrelia.mrqUtils.R.id.bottom).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadNextPage(int page) {
        // The page argument is not used; each call fetches the full detail for fundId and builds
        // every row from scratch.
        RequestSender.detailTeamFund(this, teamId, fundId, new CommonResponseListener<WrapperFundDetail>() {
            @Override
            protected void handleResponse(WrapperFundDetail data) {

                ModelFund bean = data.getData();
                // An empty description keeps the title the layout already shows.
                if (!TextUtils.isEmpty(bean.getDescription())) {
                    mTitle.setText(bean.getDescription());
                }

                List<ModelFee> fees = bean.getFeeList();
                List<ModelFee> not = new ArrayList<>();
                mDone = new ArrayList<>();

                for (ModelFee fee : fees) {
                    // Fees with state 0 go to mDone and are listed under 已收款; any other state goes
                    // under 未收款. mDone is replaced on each response.
                    if (fee.getState() == 0) {
                        mDone.add(fee);
                    } else {
                        not.add(fee);
                    }
                }
                Bundle bundle = new Bundle();
                // Every fee row is built with this bundle, which carries the admin flag.
                bundle.putBoolean("admin", admin);

                ArrayList<Data> items = new ArrayList<Data>();
                Data.add(items, bean, FundDetailAdapter.VIEW_TYPE_BASE);
                Data.add(items, "未收款", FundDetailAdapter.VIEW_TYPE_TITLE);
                items.addAll(Data.translate(not, bundle, FundDetailAdapter.VIEW_TYPE_ITEM));
                // Marks the last row of each group with hide. If a group is empty, the flag lands
                // on the title row just added. The header and a title are always present at this
                // point, so the index is valid.
                items.get(items.size() - 1).getTag().putBoolean("hide", true);
                Data.add(items, "已收款", FundDetailAdapter.VIEW_TYPE_TITLE);
                items.addAll(Data.translate(mDone, bundle, FundDetailAdapter.VIEW_TYPE_ITEM));
                items.get(items.size() - 1).getTag().putBoolean("hide", true);
                mListView.addData(items);

            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String s) {
                // On failure null is passed to addData in place of rows.
                mListView.addData(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_add_done:
                TeamFundIncomeActivity.addIncome(this, 200, teamId, fundId, mDone);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//返回首页刷新页面
            // Passes RESULT_OK on to the fund list before reloading, so that list refreshes too.
            setResult(RESULT_OK);
            refresh();
        }
    }

    private void refresh() {
        // Unlike the fund list's reload, there is no paging counter to reset here.
        mListView.clear();
        mListView.show();
    }

    @Override
    public void onItemClick(int position, Data data, int id, View currentPage) {
        switch (id) {
            case R.id.delete:
                ModelFee del = (ModelFee) data.getObject();
                RequestSender.deleteUnDone(this, teamId, fundId, del.getId(), new CommonResponseListener<DataWrapper>() {
                    @Override
                    protected void handleResponse(DataWrapper data) {
                        // setResult runs before the status is checked, so the fund list reloads on
                        // return even when the server refused the change.
                        setResult(RESULT_OK);
                        handleStatus(data, "删除未收款人成功");
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String s) {
                        ToastUtils.showToast(TeamFundDetailActivity.this, R.string.network_error);
                    }
                });
                break;
            case R.id.expend_sure:
                ModelFee sure = (ModelFee) data.getObject();
                RequestSender.sureExpend(this, teamId, fundId, sure.getId(), new CommonResponseListener<DataWrapper>() {
                    @Override
                    protected void handleResponse(DataWrapper data) {
                        setResult(RESULT_OK);
                        handleStatus(data, "确认收入成功");
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String s) {
                        ToastUtils.showToast(TeamFundDetailActivity.this, R.string.network_error);
                    }
                });
                break;
        }
    }

    private void handleStatus(DataWrapper wrapper, String str) {
        // A positive status counts as success: the list is refreshed and str is shown. Otherwise
        // the message from getMsg is shown.
        if (wrapper.getStatus() > 0) {
            refresh();
            ToastUtils.showToast(TeamFundDetailActivity.this, str);
        } else {
            ToastUtils.showToast(TeamFundDetailActivity.this, wrapper.getMsg());
        }
    }

}
