/*
 * Shows a paged list of the current user's fund records. The list's auto-paging calls
 * onLoadNextPage, which requests 20 records per page and turns each response into rows. The first
 * page also gets a header row carrying the amount passed in the intent.
 */
package com.dralatro.module.fund.view.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.wrappers.WrappersFundMy;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.fund.view.adapter.FundAdapter;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

import java.util.ArrayList;

public class TeamFundMyActivity extends BaseActivity implements OnPageLoadListener {
    ListView mListView;
    /**
     * Text from the "amount" extra, used only for the header row of page 0.
     */
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_fee_my);
        amount = getIntent().getStringExtra("amount");


        mListView = (ListView) findViewById(com.example.socialutils.R.id.listView);
        findViewById(R.id.title_back).setOnClickListener(this);

        SpecialViewUtil.set(mListView.setAdapter(new FundAdapter(this)))
                .setOnPageLoadListener(this)
                .autoPageable().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }


    @Override
    public void onLoadNextPage(int pageIndex) {
        // The page index comes from the list widget itself, and the page size is fixed at 20.
        RequestSender.listTeamFundMy(this, pageIndex, 20, new CommonResponseListener<WrappersFundMy>() {
            @Override
            protected void handleResponse(WrappersFundMy wrappersFundMy) {
                ArrayList<Data> dataSet = Data.translate(wrappersFundMy.getDatas(), FundAdapter.VIEW_TYPE_MY_ITEM);
                // The header is inserted at position 0 only for the first page, so later pages
                // append item rows alone.
                if (pageIndex == 0) Data.add(dataSet, 0, amount, FundAdapter.VIEW_TYPE_MY_BASE);
                mListView.addData(dataSet);
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode responseCode, String responseStr) {
                // On error the list gets null in place of rows, so no records are added for that
                // request.
                mListView.addData(null);
            }
        });
    }
}
