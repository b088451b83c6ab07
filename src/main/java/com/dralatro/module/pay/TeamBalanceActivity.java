/*
 * Shows the team's balance and opens the withdrawal web page. onCreate fetches the team account
 * list through TeamAccountModel and writes only its balance into tv_balance. It shows a toast if
 * the response or its data is null, and an error message if the request fails. The withdraw button
 * builds a URL from the request parameters plus the scanned team id and hands it to WebActivity.
 */
package com.dralatro.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.ConstantValues;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.WebActivity;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.module.pay.bean.TeamAccountListBean;
import com.dralatro.net.RequestAtomParam;

import java.util.Locale;

public class TeamBalanceActivity extends BaseActivity {

    /**
     * Passes no extras; the screen gets what it needs from the network and ConstantValues.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TeamBalanceActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_balance);

        TeamAccountModel model = new TeamAccountModel();
        model.getData(new SimpleResponseListener<TeamAccountListBean>() {
            @Override
            protected void handleResponse(TeamAccountListBean object) {
                super.handleResponse(object);
                // Both checks matter: a response with null data still reaches handleResponse but
                // has nothing to show.
                if (null != object && null != object.getData()) {
                    float balance = object.getData().getBalance();
                    TextView textView = (TextView) findViewById(R.id.tv_balance);
                    // Example: a balance of 12.5 shows as "¥ 12.5"; %s on a float gives no fixed
                    // number of decimal places.
                    textView.setText(String.format(Locale.CHINA, "¥ %s", balance));
                } else {
                    ToastUtils.showToast("网络请求错误!");
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {
                super.handleErr(error, responseCode, msg);
                // Hands the same error, code and message to showErrorMessage for display.
                showErrorMessage(error, responseCode, msg);
            }
        });
        findViewById(R.id.withdraw_deposit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拼接提现页面url
                String url = RequestAtomParam.getUrl("http://203.0.113.10:80/free_kicker/web/pay/tixian",
                        TeamBalanceActivity.this);
                // Appended with '&', so it relies on getUrl's result already carrying a query
                // part; scanTeamId is read at click time, not in onCreate.
                url += ("&account=1&teamId=" + ConstantValues.scanTeamId);

                // 跳转WebActivity
                WebActivity.start(TeamBalanceActivity.this, url, 6);
            }
        });
    }
}
