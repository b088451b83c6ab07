/*
 * Screen that loads the list of top-up amounts from the server, shows them through
 * SumSelectAdapter and, on confirm, passes the chosen item's id and amount to
 * PayMethodSelectActivity. onCreate binds the views and sends the request. The adapter is built
 * only when a response with status 1 arrives, so confirm does nothing before then or when nothing
 * is selected. Confirm sets result code 2000 and finishes this screen, so the payment screen
 * replaces it.
 */
package com.dralatro.module.pay.paymethod.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.pay.paymethod.response.SumSelectResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 金额数量选择
 */
public class SumSelectActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    ListView lv;
    List<SumSelectResponse.DatasBean> datas = new ArrayList<>();
    /**
     * Null until a successful response arrives; click checks for that before reading the
     * selection.
     */
    private SumSelectAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sum);
        ButterKnife.inject(this);
        requestData();
        initView();
    }

    private void requestData() {

        addNewRequest(RequestSender.getPayList(SumSelectActivity.this, new CommonResponseListener<SumSelectResponse>() {
            @Override
            protected void handleResponse(SumSelectResponse response) {
                // Any status other than 1 leaves the list empty and the adapter null, and shows no
                // message.
                if (response.getStatus() == 1) {
                    List<SumSelectResponse.DatasBean> payList = response.getDatas();
                    // The adapter receives the response's own list and marks its first item as
                    // selected.
                    adapter = new SumSelectAdapter(SumSelectActivity.this, payList);
                    lv.setAdapter(adapter);
                }
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode status, String code) {
                // A network error only shows a toast; nothing here sends the request again.
                ToastUtils.showToast(SumSelectActivity.this, R.string.network_error);

            }
        }));
    }

    private void initView() {
        tvTitle.setText("账户充值");
    }


    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sum_select:
                // 列表尚未加载或没有可选金额
                if (adapter == null || adapter.getSelectItem() == null) {
                    break;
                }
                // getPayId and getSelectItem both return the first selected item, so the id and
                // the amount belong to the same entry.
                String payId = adapter.getPayId();
                float amount = adapter.getSelectItem().getAmount();
                // Code 2000 is set before finish, so a caller that used the requestCode form of
                // startMe receives it.
                setResult(2000);
                PayMethodSelectActivity.startMe(SumSelectActivity.this, payId, amount);
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, SumSelectActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity because it is cast for startActivityForResult; any other
     * Context throws ClassCastException.
     */
    public static void startMe(Context context, int requestCode) {
        Intent intent = new Intent(context, SumSelectActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
