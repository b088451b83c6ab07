/*
 * Shows a team's fund ledger as a paged list and handles every tap on it. Each onLoadNextPage
 * request is answered by a ListFund, which groups entries by month, adds a summary header on the
 * first page and advances mPageIndex. Child screens are opened for result. Any RESULT_OK, event 19
 * or successful delete calls reload, which resets the paging state and rebuilds the list from the
 * start. When the launching intent lacks the admin flag, the bottom bar and the note button are
 * hidden.
 */
package com.dralatro.module.fund.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelFund;
import com.code.space.ss.dralatro.model.wrappers.WrappersFund;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.fund.view.adapter.FundAdapter;
import com.dralatro.module.fund.view.dialog.DialogFundRemind;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.SpecialViewUtil;
import com.dralatro.utils.UserEvent;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnItemEventListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *  这是队费页，看完本文件，如果你想去看本activity是怎么工作的
 *  请阅读顺序：
 *      1.onCreate
 *      2.onItemClick
 *      3.onItemEvent
 *      4.onLoadNextPage
 * </pre>
 */

public class TeamFundActivity extends BaseActivity implements OnPageLoadListener
        , OnItemClickListener, OnItemEventListener {

    private int teamId;//当前球队id
    private ListView mListView;//队费列表
    /**
     * Despite its name, mPageIndex holds the running count of entries received so far, and
     * onLoadNextPage sends it as the paging argument next to 30.
     */
    private int mPageIndex;//分页加载的当前页面下标
    /**
     * Holds the tab last used to switch between all entries and debts only. null means the full
     * list, and ListFund checks this field to reapply the debt filter to newly loaded pages.
     */
    private View currentPage;//当前展示的页面
    private boolean admin;//是不是管理员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_fee);

        teamId = getIntent().getIntExtra("teamId", 0);
        admin = getIntent().getBooleanExtra("admin", false);
        mListView = (ListView) findViewById(com.example.socialutils.R.id.listView);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.btn_expend).setOnClickListener(this);
        findViewById(R.id.btn_income).setOnClickListener(this);
        findViewById(R.id.fund_note).setOnClickListener(this);

        //启动队费列表
        SpecialViewUtil.set(mListView.setAdapter(new FundAdapter(this)))
                .setOnPageLoadListener(this)
                .setOnItemClickListener(this)
                .setOnItemEventListener(this)
                .autoPageable().show();

        //非管理员隐藏底部栏
        if (!admin) {
            findViewById(com.evrelia.mrqUtils.R.id.bottom).setVisibility(View.GONE);
            findViewById(R.id.fund_note).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked here, so a RESULT_OK from any child screen (100, 200 or
        // 400) reloads the list.
        if (resultCode == RESULT_OK) {
            reload();
        }

    }

    /**
     * Sets currentPage to null so the list goes back to all entries. mPageIndex returns to 0, so
     * the next ListFund sees page 0 and adds the summary header again; clear() drops the old rows
     * before show().
     */
    private void reload() {
        currentPage = null;
        mPageIndex = 0;
        mListView.clear();
        mListView.show();
    }

    /**
     * 删除队费
     */
    @Override
    public void onItemEvent(final int position, int eventId, Object... params) {
        // Only events from an item row lead to deletion, and the delete request is sent from the
        // confirm button's handler.
        if (eventId == R.id.item) {
            DialogUtil.showIOSDialog(this, "删除队费后将无法恢复，是否继续删除？", null, null, "删除", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Data> dataSet = mListView.getAdapter().getDataSet();
                    // position was captured when the dialog opened and the list may have reloaded
                    // since, so an index past the end reports failure instead of reading a missing
                    // row.
                    if (dataSet == null || dataSet.size() <= position) {
                        ToastUtils.showToast(TeamFundActivity.this, "删除失败");
                        return;
                    }
                    ModelFund data = (ModelFund) dataSet.get(position).getObject();
                    RequestSender.deleteFund(TeamFundActivity.this, teamId, data.getId(), new CommonResponseListener<DataWrapper>() {
                        @Override
                        protected void handleResponse(DataWrapper data) {
                            // Statuses other than -1, 1 and -2 show nothing, and only status 1
                            // reloads the list; handleErr below leaves the screen unchanged.
                            switch (data.getStatus()) {
                                case -1://不是管理员没有权限
                                    ToastUtils.showToast(TeamFundActivity.this, "没有管理员权限");
                                    break;
                                case 1:
                                    ToastUtils.showToast(TeamFundActivity.this, "删除成功");
                                    reload();
                                    break;
                                case -2:
                                    ToastUtils.showToast(TeamFundActivity.this, "删除失败");
                                    break;
                            }

                        }

                        @Override
                        protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String s) {
                        }
                    });
                }
            }, null);
        }
    }

    /**
     * 收到对应的用户事件时刷新列表
     */
    @Override
    public void onUserEvent(UserEvent event) {
        super.onUserEvent(event);
        if (event.what == 19) {
            reload();
        }
    }

    /**
     * 点击队费，开支用途
     */
    private void onClickToFundExpend() {
        MobclickAgentUtil.onEvent("1314");
        Intent intent = new Intent(this, TeamFundExpendActivity.class);
        intent.putExtra("teamId",teamId);//必须有
        startActivityForResult(intent, 100);
    }

    /**
     * 点击收款按钮
     */
    private void onClickIncomeBtn() {
        MobclickAgentUtil.onEvent("1315");
        TeamFundIncomeActivity.newIncome(this, 200, teamId);
    }

    /**
     * 跳转到队费详情页面
     *
     * @param data
     */
    private void onClickToDetail(Data data) {
        ModelFund fund = (ModelFund) data.getObject();
        if (fund.getType() == 0) {//只有开支才有下一页
            Intent intent = new Intent(this, TeamFundDetailActivity.class);
            intent.putExtra("teamId", teamId);
            intent.putExtra("admin", admin);
            intent.putExtra("fundId", fund.getId());
            startActivityForResult(intent, 400);
        }
    }

    private void onClickSift(Data data, boolean isShowDue) {
        data.getTag().putBoolean("due", isShowDue);
        if (isShowDue) {//看欠款
            // getSiftList is passed false here. It keeps expense rows with a non-zero undone
            // value, the summary header, and the month titles whose undoneCount is above 0; all
            // other fund rows are dropped.
            ArrayList<Data> siftList = getSiftList(mListView.getAdapter().getDataSet(), false);
            mListView.getAdapter().sift(siftList);
        } else {//全部
            mListView.getAdapter().reTurn();
        }
        mListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.btn_expend://开支
                onClickToFundExpend();
                break;

            case R.id.btn_income://收入
                onClickIncomeBtn();
                break;

            case R.id.fund_note://小本本
                MobclickAgentUtil.onEvent("1316");
                new DialogFundRemind(this,teamId).show();
                break;
        }
    }

    /**
     * List Item 大本营，有累计支出、累计收入就由我统一处理
     *
     * @param position
     * @param data
     * @param id
     * @param currentPage
     */
    @Override
    public void onItemClick(int position, Data data, int id, View currentPage) {
        switch (id) {
            case R.id.total_expenditure://累计支出
                // Both totals open TotalExpenditureActivity, and the last argument picks 0 for the
                // total_expenditure row or 1 for the gross_income row.
                TotalExpenditureActivity.start(this, teamId, admin, 0);
                break;

            case R.id.gross_income://累计收入
                TotalExpenditureActivity.start(this, teamId, admin, 1);
                break;
            case R.id.my_fee://我的队费
                onClickToMyFund(data);
                break;
            case R.id.ll_show_all://展示全部
                // The parameter currentPage is the tapped tab, while the field of the same name
                // holds the last tab used. Tapping the active tab again does nothing, so the
                // filter is not rebuilt.
                if (TeamFundActivity.this.currentPage != currentPage) {//防止点两次
                    TeamFundActivity.this.currentPage = currentPage;
                    onClickSift(data, false);
                }
                break;
            case R.id.ll_show_due://展示欠款
                if (TeamFundActivity.this.currentPage != currentPage) {//防止点两次
                    TeamFundActivity.this.currentPage = currentPage;
                    onClickSift(data, true);
                }
                break;

            case R.id.item:
                onClickToDetail(data);
                break;
        }
    }

    /**
     * 点击我的队费
     *
     * @param data 队费的model被转成data，要还原
     */
    private void onClickToMyFund(Data data) {
        Intent intent = new Intent(this, TeamFundMyActivity.class);
        // The only rows holding a WrappersFund are the page-0 headers added in ListFund, so this
        // click comes from that header and is cast to that type rather than ModelFund.
        WrappersFund wrappersFund = (WrappersFund) data.getObject();
        intent.putExtra("amount", wrappersFund.getFormatMineBalance());
        startActivity(intent);
    }

    /**
     * Returns a filtered copy and leaves dataSet unchanged. A fund row passes only if it is an
     * expense (type 0) with a non-zero undone value. Other rows pass only when isShowDue is false,
     * and a month title also needs undoneCount above 0; a missing key reads as -1 and drops the
     * title. Example: a title with undoneCount 2, an expense with undone 1 and an income row give
     * the title plus the expense.
     */
    private ArrayList<Data> getSiftList(ArrayList<Data> dataSet, boolean isShowDue) {
        ArrayList<Data> list = new ArrayList<>();
        for (Data data : dataSet) {
            Object o = data.getObject();
            if (o instanceof ModelFund) {
                ModelFund f = (ModelFund) o;
                if (f.getType() == 0 && f.getUndone() != 0) {//含有欠款才可以展示
                    list.add(data);
                }
            } else if (!isShowDue) {
                if (data.getItemViewType() == FundAdapter.VIEW_TYPE_DATE) {//明细前面的title
                    int undoneCount = data.getTag().getInt("undoneCount", -1);
                    if (undoneCount > 0) {
                        list.add(data);
                    }
                } else {
                    list.add(data);
                }
            }
        }
        return list;
    }

    @Override
    public void onLoadNextPage(int page) {
        // The new ListFund captures mPageIndex when the request is sent, so its response knows
        // whether it answers the first request.
        addNewRequest(RequestSender.listTeamFund(this, teamId, mPageIndex, 30, new ListFund(mPageIndex, mListView, teamId)));
    }

    /**
     * 加载队费列表分页数据的回调
     */
    protected class ListFund extends CommonResponseListener<WrappersFund> {

        /**
         * This is an inner class, so it reads and writes the activity's currentPage and mPageIndex
         * and calls getSiftList; its own mListView field hides the activity's field of the same
         * name.
         */
        private ListView mListView;//队费列表
        private int pageIndex;//分页加载的当前页面下标
        private final int mTeamId;

        public ListFund(int pageIndex, ListView listView, int teamId) {
            this.pageIndex = pageIndex;
            this.mListView = listView;
            this.mTeamId = teamId;
        }

        @Override
        protected void handleResponse(WrappersFund data) {
            if (data.isEnd()) {
                mListView.end();
            }
            ArrayList<Data> classify = classify(data.getDatas());
            if (pageIndex == 0) {//第一页在最前面加上头部
                Bundle bundle = new Bundle();
                // The header row carries the whole WrappersFund and flags whether this team's id
                // equals the main team id held by App.Quickly.
                bundle.putBoolean("isMainTeam", mTeamId == App.Quickly.getMainTeamId());
                Data.add(classify, 0, data, bundle, FundAdapter.VIEW_TYPE_BASE);
            }
            mListView.addData(classify);

            //当前处于只显示欠款的模式时，刷新adapter的dataSet
            if (currentPage != null && currentPage.getId() == R.id.ll_show_due
                    && mListView.getAdapter() != null && mListView.getAdapter().getDataSet() != null) {
                // The adapter's dataSet now includes this page's rows, so the debt filter is
                // rebuilt over every loaded row.
                ArrayList<Data> dataSet = mListView.getAdapter().getDataSet();
                ArrayList<Data> siftList = getSiftList(dataSet, false);
                mListView.getAdapter().sift(siftList);
            }
            // Both branches add this response's entry count to mPageIndex. In the compound form
            // the old value is read before the inner assignment, so 30 already loaded plus 30
            // returned gives 60. A null list counts as 0.
            if (mPageIndex == 0) {
                mPageIndex = data.getDatas() != null ? data.getDatas().size() : 0;
            } else {
                mPageIndex += mPageIndex = data.getDatas() != null ? data.getDatas().size() : 0;
            }

        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String s) {
            // A failed page is logged, and null is passed to addData in place of rows.
            L.e(error.getMessage() + netResponseCode.getMsg());
            mListView.addData(null);
        }

        /**
         * 分区分队费明细
         */
        private ArrayList<Data> classify(List<ModelFund> datas) {
            // Groups entries by their yyyy_MM key and keeps the Date of the first entry seen in
            // each month so months can be ordered. The output runs newest month first: a title
            // row, then that month's entries, newest first. Example: two entries in one month and
            // one in the month before give title, 2 items, title, 1 item.
            ArrayList<Data> list = new ArrayList<>();
            //存放一个月明细的map
            HashMap<String, ArrayList<Data>> map = new HashMap<>();
            ArrayList<Date> dates = new ArrayList<>();
            //分月存放法
            for (ModelFund data : datas) {
                // The formatted string is the grouping key, so all entries from the same month
                // share one list whatever their day.
                String s = DateUtil.yyyy_MM.format(data.getDate());
                if (map.containsKey(s)) {
                    ArrayList<Data> ds = map.get(s);
                    Data.add(ds, data, FundAdapter.VIEW_TYPE_ITEM);
                } else {
                    ArrayList<Data> ds = new ArrayList<>();
                    Data.add(ds, data, FundAdapter.VIEW_TYPE_ITEM);
                    map.put(s, ds);
                    //存储Date便于排序（逆序）
                    dates.add(data.getDate());
                }
            }
            //对日期逆序
            Collections.sort(dates, new Comparator<Date>() {
                @Override
                public int compare(Date o1, Date o2) {
                    return o2.compareTo(o1);
                }
            });

            for (Date date : dates) {
                // Any Date in a month formats to the same key, so the stored first-seen Date finds
                // that month's list.
                String key = DateUtil.yyyy_MM.format(date);
                ArrayList<Data> ds = map.get(key);
                //对map中的队费明细逆序
                Collections.sort(ds, new Comparator<Data>() {
                    @Override
                    public int compare(Data o1, Data o2) {
                        ModelFund fund1 = (ModelFund) o1.getObject();
                        ModelFund fund2 = (ModelFund) o2.getObject();
                        return fund2.getDate().compareTo(fund1.getDate());
                    }
                });

                int unDoneCount = 0;//未收款数
                for (Data d : ds) {
                    ModelFund f = (ModelFund) d.getObject();
                    // Only expense rows (type 0) with undone above 0 are counted, and getSiftList
                    // reads this undoneCount to keep or drop the title in debt-only mode.
                    if (f.getType() == 0 && f.getUndone() > 0) {
                        ++unDoneCount;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("size", ds.size());
                bundle.putInt("undoneCount", unDoneCount);
                Data.add(list, key, bundle, FundAdapter.VIEW_TYPE_DATE);

                list.addAll(ds);
            }
            return list;
        }

    }

}
