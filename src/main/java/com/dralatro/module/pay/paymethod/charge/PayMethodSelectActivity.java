/*
 * Screen that takes a payment id and an amount, lets the user pick the Weixin or Ali method, and
 * starts payment with the matching presenter. startMe puts both values into the intent, and
 * onCreate reads them back and shows the amount. The two row clicks keep at most one checkbox
 * ticked. Confirm builds a presenter for the ticked method, calls pay with the payment id and
 * shows progress. The Ali result comes back as a message on mHandler, while the Weixin presenter
 * gets this activity as its PayView. A successful Ali result adds the amount to the stored balance
 * and posts event 21; event 22 on the bus closes the screen.
 */
package com.dralatro.module.pay.paymethod.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.pay.paymethod.presenter.PayAliPresenter1;
import com.dralatro.module.pay.paymethod.presenter.PayPresenterInterface;
import com.dralatro.module.pay.paymethod.presenter.PayWeixinPresenter;
import com.dralatro.utils.UserEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

/**
 * 选择支付方式
 * 支持微信or支付宝
 */

public class PayMethodSelectActivity extends BaseActivity implements PayView {
    TextView tvTitle;
    CheckBox cbWeiXin;//微信是否选中
    CheckBox cBao;//支付宝是否选中
    Button btnPayMethod;//确定支付
    TextView tvAmount;

    /**
     * Payment id from the intent, passed unchanged to presenter.pay.
     */
    private String payId;
    /**
     * Amount from the intent; it is shown as text and added to App.Quickly's balance after a
     * successful Ali result.
     */
    private float amount;

    /**
     * Stays null until the first confirm, and checkFlag replaces it on every confirm after that.
     */
    PayPresenterInterface presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_method_select);

        // Fields must be bound before initData and initView run, because those methods write to
        // tvAmount and tvTitle.
        ButterKnife.inject(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        payId = intent.getStringExtra("payId");
        // Falls back to -1 when the extra is absent, and tvAmount then shows that -1.
        amount = intent.getFloatExtra("amount", -1);
        tvAmount.setText(String.valueOf(amount));
    }

    private void initView() {
        tvTitle.setText("支付押金");
    }

    /**
     * Entry point used by SumSelectActivity. The extra keys here must match the ones initData
     * reads.
     */
    public static void startMe(Context context, String payId, float amount) {
        Intent intent = new Intent(context, PayMethodSelectActivity.class);
        intent.putExtra("payId", payId);
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }

    private int flag;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Bound to the looper of the thread that builds the activity, so the toasts, finish and
     * balance update run there. Every message first clears the progress that checkFlag turned on.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            setProgress(false);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayMethodSelectActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Event 21 goes to other bus subscribers; onUserEvent here acts only on
                        // 22.
                        EventBus.getDefault().post(new UserEvent(21));
                        // For example, a balance of 50 and an amount of 100 becomes 150. The
                        // amount comes from the intent, not from the payment result.
                        App.Quickly.setBalance(App.Quickly.getBalance() + amount);
                        finish();
                    } else {
                        Toast.makeText(PayMethodSelectActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shared by all four views bound in the injector, and dispatched on the view's id.
     */
    void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_pay_method://提交
                // Weixin is tested first, although check never leaves both boxes ticked.
                if (cbWeiXin.isChecked()) {
                    checkFlag(0);//微信方式支付
                } else if (cBao.isChecked()) {
                    checkFlag(1);//支付宝方式
                } else {
                    ToastUtils.showToast(PayMethodSelectActivity.this, "请选择付款方式");
                }
                break;
            case R.id.rl_pay_method_bao:
                check(1);
                break;
            case R.id.rl_pay_method_weixin:
                check(0);
                break;
        }
    }

    /**
     * Builds a fresh presenter for the chosen method on each confirm, then starts payment and
     * shows progress. click only ever passes 0 or 1.
     */
    private void checkFlag(int flag) {
        if (flag == 0) {
            // This activity is passed as the PayView, so the presenter can call dismissDialog on
            // it.
            presenter = new PayWeixinPresenter(PayMethodSelectActivity.this, PayMethodSelectActivity.this);
        } else if (flag == 1) {
            // The Ali presenter is given mHandler, whose SDK_PAY_FLAG case handles the result.
            presenter = new PayAliPresenter1(PayMethodSelectActivity.this, mHandler);
        } else if (flag == -1) {
            L.e("必须选择值方式");
        }
        presenter.pay(payId);
        // mHandler or dismissDialog turns progress off again.
        setProgress(true);
    }

    /**
     * 选择微信或支付宝支付方式
     */
    private void check(int flag) {
        // Works as a radio pair: tapping a row ticks its box and clears the other one. Tapping a
        // row that is already ticked changes nothing, so a row cannot be unticked this way.
        if (flag == 0) {//weixin
            if (cbWeiXin.isChecked()) {//如果已经被选中了，直接返回
                return;
            }

            cBao.setChecked(false);
            cbWeiXin.setChecked(true);
        } else {
            if (cBao.isChecked()) {
                return;
            }

            cBao.setChecked(true);
            cbWeiXin.setChecked(false);
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UserEvent event) {
        // Event 22 on the bus closes the screen; other values are ignored.
        switch (event.what) {
            case 22:
                finish();
                break;
        }
    }

    @Override
    public void dismissDialog() {
        setProgress(false);
    }
}
