/*
 * Shows the user's balance and offers top-up and withdrawal. On create it wires the two buttons,
 * then fetches the account list through PersonAccountModel and writes its balance into tv_balance.
 * A user event whose what is 21 or 22 repeats that fetch. Top-up opens SumSelectActivity, and
 * withdrawal opens WebDetailActivity on a URL built from RequestAtomParam plus the main team id.
 */
package com.dralatro.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.webpage.WebDetailActivity;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.module.pay.bean.PersonAccountListBean;
import com.dralatro.module.pay.paymethod.charge.SumSelectActivity;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.UserEvent;

import java.util.HashMap;
import java.util.Locale;

public class PersonBalanceActivity extends BaseActivity {

    private Button btnTopUp;
    private Button btnWithdrawDeposit;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonBalanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);

        // The buttons are wired before the request, so they work while it is in flight.
        findView();

        getData();
    }

    private void getData() {
        // A new model is created on each call; it holds no state, so repeated fetches are
        // independent.
        PersonAccountModel model = new PersonAccountModel();
        model.getData(new SimpleResponseListener<PersonAccountListBean>() {
            @Override
            protected void handleResponse(PersonAccountListBean response) {
                super.handleResponse(response);
                // A response without data is treated as a network error and shows a toast instead
                // of a value.
                if (response == null || response.getData() == null) {
                    ToastUtils.showToast("网络请求错误!");
                } else {
                    float balance = response.getData().getBalance();
                    TextView tvMyBalance = (TextView) findViewById(R.id.tv_balance);
                    // Example: a balance of 12.5f renders as "¥ 12.5", since %s uses the float's
                    // default string form.
                    tvMyBalance.setText(String.format(Locale.CHINA, "¥ %s", balance));
                }
            }

            @Override
            protected void handleErr(VolleyError e, NetResponseCode responseCode, String errMessage) {
                super.handleErr(e, responseCode, errMessage);
                // Errors are also passed to BaseActivity's showErrorMessage, together with the
                // response code and message from the listener.
                showErrorMessage(e, responseCode, errMessage);
            }
        });
    }

    @Override
    public void onUserEvent(UserEvent event) {
        super.onUserEvent(event);
        // Only these two event codes reload the balance; every event still goes through the base
        // handler first.
        switch (event.what) {
            case 21:
            case 22:
                getData();
                break;
        }
    }

    private void findView() {
        btnTopUp = (Button) findViewById(R.id.top_up);
        btnWithdrawDeposit = (Button) findViewById(R.id.withdraw_deposit);

        btnTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SumSelectActivity.startMe(v.getContext());
            }
        });

        btnWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = RequestAtomParam.getInstance(PersonBalanceActivity.this).get();
                String login_token = params.get("login_token");
                String deviceId = params.get("deviceId");

                String urlType = RequestAtomParam.getUrl("http://203.0.113.10:80/app/web/pay/tixian", PersonBalanceActivity.this);
                // account is fixed at 0 and teamId comes from App.Quickly; both are joined with
                // "&" directly onto getUrl's result.
                String requestUrl = urlType + "&account=" + 0 + "&teamId=" + App.Quickly.getMainTeamId();
                WebDetailActivity.start(PersonBalanceActivity.this, requestUrl);
            }
        });
    }

}
