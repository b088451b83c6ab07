/*
 * Lists a team's fund records as a paged list grouped by month, either all expenses or all income
 * depending on the "type" extra. onLoadNextPage picks the endpoint from mType, and ListFund
 * appends the grouped rows and advances the shared offset mPageIndex. Clicking a record of fund
 * type 0 opens its details, and an item event offers deletion. An OK result or a successful
 * deletion triggers reload, which resets the offset and reloads from the first record.
 */
package com.dralatro.module.fund.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.L;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelFund;
import com.code.space.ss.dralatro.model.wrappers.WrappersFund;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.fund.view.adapter.FundAdapter;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.SpecialViewUtil;
import com.dralatro.utils.UserEvent;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnItemEventListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TotalExpenditureActivity extends BaseActivity implements OnPageLoadListener, OnItemClickListener,OnItemEventListener {

    private ListView mContentList;
    private int mTeamId;
    private boolean mAdmin;

        /**
         * Despite its name, mPageIndex holds the running count of records received, and it is sent
         * as the offset of the next request.
         */
        private int mPageIndex;
        private int mType;

        /**
         * Callers should start the screen through this method so that the three extras read in
         * onCreate are present.
         */
        public static void start(Context context,int teamId, boolean admin, int type){
            Intent intent = new Intent(context,TotalExpenditureActivity.class);
            intent.putExtra("teamId",teamId);
            intent.putExtra("admin",admin);
            intent.putExtra("type",type);
            context.startActivity(intent);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_total_expenditure);
            // Missing extras fall back to team -1, type 0 (expenses) and no admin rights.
            mTeamId = getIntent().getIntExtra("teamId",-1);
            mType = getIntent().getIntExtra("type",0);
            mAdmin = getIntent().getBooleanExtra("admin",false);
            findView();
            SpecialViewUtil.set(mContentList.setAdapter(new FundAdapter(this)))
            .setOnPageLoadListener(this)
            .setOnItemClickListener(this)
            .setOnItemEventListener(this)
            .autoPageable().show();
        }

        private void findView(){
            findViewById(R.id.back).setOnClickListener(this);
            findViewById(R.id.title_button).setVisibility(View.GONE);
            mContentList = (ListView) findViewById(R.id.content_list);

            // Type 0 gets the expense title and every other type the income title, whereas
            // onLoadNextPage asks for income only when the type is exactly 1.
            if (mType == 0) {
                ((TextView) findViewById(com.evrelia.mrqUtils.R.id.title)).setText("全部支出");
            } else {
                ((TextView) findViewById(com.evrelia.mrqUtils.R.id.title)).setText("全部收入");
            }
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads, whatever the request code, including the 400 used for the detail
        // screen.
        if (resultCode==RESULT_OK)
        reload();
    }

    private void reload(){
            // The offset is reset before the list is cleared and shown again, so the next load
            // starts from the first record.
            mPageIndex = 0;
            mContentList.clear();
            mContentList.show();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadNextPage(int pageIndex) {
        // The pageIndex argument is ignored; the request uses mPageIndex as the offset, with a
        // page size of 10.
        if (mType==1){
            Log.d("tagg", "onLoadNextPage: "+ mTeamId);
            addNewRequest(NetRequest.getGrossIncome(mTeamId,mPageIndex,10,new ListFund(mContentList)));
        }else {
            addNewRequest(NetRequest.getTotalExpenditure(mTeamId,mPageIndex,10,new ListFund(mContentList)));
        }
    }


    @Override
    public void onItemEvent(final int position, int eventId, Object... params) {
        switch (eventId){
            case R.id.item:
                DialogUtil.showIOSDialog(this, "删除队费后将无法恢复，是否继续删除？", null, null, "删除", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Data> datas = mContentList.getAdapter().getDataSet();
                        // If the position is no longer inside the current data set, no request is
                        // sent and the failure toast below is shown instead.
                        if (datas!=null&&datas.size()>position){
                            final ModelFund fund = (ModelFund) datas.get(position).getObject();
                            RequestSender.deleteFund(TotalExpenditureActivity.this, mTeamId, fund.getId(), new CommonResponseListener<DataWrapper>() {
                                @Override
                                protected void handleResponse(DataWrapper dataWrapper) {
                                    switch (dataWrapper.getStatus()){
                                        case 1:
                                            ToastUtils.showToast(TotalExpenditureActivity.this, "删除成功");
                                            // UserEvent 19 goes out on the default EventBus for
                                            // other subscribers, then this list reloads from the
                                            // start.
                                            EventBus.getDefault().post(new UserEvent(19));
                                            reload();
                                            break;
                                        case -2:
                                            ToastUtils.showToast(TotalExpenditureActivity.this, "删除失败");
                                            break;
                                        case -1:
                                            ToastUtils.showToast(TotalExpenditureActivity.this, "没有管理员权限");
                                            break;
                                    }
                                }

                                @Override
                                protected void handleErr(VolleyError volleyError, NetResponseCode responseCode, String responseStr) {

                                }
                            });
                            return;
                        }
                        ToastUtils.showToast(TotalExpenditureActivity.this, "删除失败");
                    }
                }, null);
                break;
        }
    }

    private void onClickToDetail(Data data) {
        ModelFund fund = (ModelFund)data.getObject();
        // Only fund type 0 opens the detail screen; clicks on other types do nothing.
        switch (fund.getType()){
            case 0:
                Intent intent = new Intent(this,TeamFundDetailActivity.class);
                intent.putExtra("teamId",mTeamId);
                intent.putExtra("admin",mAdmin);
                intent.putExtra("fundId",fund.getId());
                startActivityForResult(intent, 400);
                break;

        }
    }

    @Override
    public void onItemClick(int groupId, Data item, int type, View view) {
        switch (type){
            case R.id.item:
                onClickToDetail(item);
                break;
        }
    }

    /**
     * Receives each page, appends its month-grouped rows to the list and advances the outer
     * mPageIndex by the number of records received.
     */
    protected class ListFund extends CommonResponseListener<WrappersFund> {

        private ListView mContentList;
        ListFund(ListView contentList){ mContentList = contentList; }

        @Override
        protected void handleResponse(WrappersFund wrappersFund) {
            mContentList.addData(classify(wrappersFund.getDatas()));
            // The left operand is read before the assignment inside the parentheses, so the result
            // is old offset plus new count; pages of 10, 10 and 4 give 10, 20 and 24. An empty
            // first page leaves it at 0.
            mPageIndex =mPageIndex==0? wrappersFund.getDatas()!=null ? wrappersFund.getDatas().size() : 0:
                    mPageIndex+(mPageIndex=wrappersFund.getDatas()!=null ? wrappersFund.getDatas().size() : 0);
        }

        @Override
        protected void handleErr(VolleyError volleyError, NetResponseCode responseCode, String responseStr) {
            L.e(volleyError.getMessage()+responseCode.getMsg());
            mContentList.addData(null);
        }

        /**
         * Buckets records by year-month, orders the months and the records within each month
         * newest first, and puts a date header before each month's records. Grouping covers one
         * response only, so a month split across two pages gets a header on each page.
         */
        private ArrayList<Data> classify(List<ModelFund> funds){
            ArrayList<Data> dataSet = new ArrayList<>();
            if (funds == null) return dataSet;
            HashMap<String, ArrayList<Data>> map = new HashMap<>();
            ArrayList<Date> keys = new ArrayList<>();
            for (ModelFund fund : funds) {
                String key = DateUtil.yyyy_MM.format(fund.getDate());
                if (map.containsKey(key)){
                    Data.add(map.get(key),fund,FundAdapter.VIEW_TYPE_ITEM);
                    continue;
                }
                ArrayList<Data> list = new ArrayList<>();
                Data.add(list,fund,FundAdapter.VIEW_TYPE_ITEM);
                map.put(key,list);
                // Only the first date seen for each month is kept, and later it is formatted back
                // into the map key.
                keys.add(fund.getDate());
            }
            // Months are sorted newest first; with one date per month key, this orders the groups
            // by month.
            Collections.sort(keys, new Comparator<Date>() {
                @Override
                public int compare(Date o1, Date o2) {
                    return o2.compareTo(o1);
                }
            });
            for (Date key : keys) {
                String keyStr = DateUtil.yyyy_MM.format(key);
                ArrayList<Data> list = map.get(keyStr);
                Collections.sort(list, new Comparator<Data>() {
                    @Override
                    public int compare(Data lhs, Data rhs) {
                        return ((ModelFund)rhs.getObject()).getDate().compareTo(((ModelFund)lhs.getObject()).getDate());
                    }
                });
                int undoNum = 0;
                for (Data data : list) {
                    ModelFund fund = (ModelFund)data.getObject();
                    // Counts expense-type records (type 0) that still have undone entries; the
                    // header's bundle carries this count along with the group size.
                    if (fund.getType() == 0 && fund.getUndone() > 0)undoNum ++;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("size", list.size());
                bundle.putInt("undoneCount", undoNum);
                Data.add(dataSet,keyStr,bundle,FundAdapter.VIEW_TYPE_DATE);
                dataSet.addAll(list);
            }
            return dataSet;
        }
    }


}
