/*
 * Shows the user's wallet balance, lets them pick a recharge amount, and pays that amount through
 * Alipay or WeChat Pay. onCreate binds the views and listeners, and onResume fetches the balance.
 * A radio selection stores the amount in mSum, and the confirm button opens a popup where the
 * payment channel is chosen. Either channel first asks the server for order data for mSum, then
 * hands that data to the payment SDK. The Alipay result comes back from a worker thread through
 * mHandler, where success posts an event and closes the screen.
 */
package com.dralatro.activity.train_plus_tac;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.train_plus_tac.radiogroup.MyRadioGroup;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.module.pay.PersonAccountModel;
import com.dralatro.module.pay.bean.MyBalanceBean;
import com.dralatro.module.pay.paymethod.charge.PayResult;
import com.dralatro.module.pay.paymethod.response.AliPayNewResponse;
import com.dralatro.module.pay.paymethod.response.WeiXinNewResponse;
import com.dralatro.utils.UserEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyAccountActivity extends BaseActivity implements
        IWXAPIEventHandler {

    private ImageView mTitleBack;
    private RelativeLayout mTitleMore;
    private ImageView mTitleUser;
    private TextView mTitleName;

    private TextView mTextViewWallet;

    private MyRadioGroup mRadioGroup;
    private RadioButton mRadioButtonOne;
    private RadioButton mRadioButtonTwo;
    private RadioButton mRadioButtonThree;
    private RadioButton mRadioButtonFour;
    private RadioButton mRadioButtonFive;
    private RadioButton mRadioButtonSix;

    private TextView mTextViewSum;
    private Button mButtonConfirm;

    /**
     * Amount in yuan sent to the server for the order. It starts at 3, the same value as the first
     * option, so confirming before any change charges 3.
     */
    private String mSum = "3";

    private PopupWindow mPopupWindow;
    private RelativeLayout mRelativeLayoutAlipay;
    private RelativeLayout mRelativeLayoutWxpay;
    private RelativeLayout mRelativeLayoutDismiss;

    /**
     * Message code that tags Alipay results posted to mHandler; handleMessage ignores any other
     * code.
     */
    private static final int SDK_PAY_FLAG = 1;

    /* ---- 微信 ---- */
    private String appidWeixin = "YOUR_WECHAT_APP_ID"; // 微信支付AppID
    private IWXAPI msgApi;
    private StringBuilder sb = new StringBuilder();
    /**
     * Created and registered in payWX and used by weixinPay, so a WeChat order can only be sent
     * after payWX has run.
     */
    private IWXAPI api;

    Map<String, String> resultunifiedorder = new HashMap<>();
    PayReq req = new PayReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // Views must be bound before setListener attaches listeners to them.
        initView();
        initData();
        setData();
        setListener();
    }

    private void initView() {
        mTitleUser = (ImageView) findViewById(R.id.title_bar_user);
        mTitleUser.setVisibility(View.GONE);

        mTitleName = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title_text);
        // Sets the title bar text to "结算".
        mTitleName.setText("结算");

        mTitleBack = (ImageView) findViewById(R.id.back);

        mTitleMore = (RelativeLayout) findViewById(R.id.title_bar_for_more);
        mTitleMore.setVisibility(View.GONE);

        mTextViewWallet = (TextView) findViewById(R.id.tv_activity_my_account_wallet);
        mButtonConfirm = (Button) findViewById(R.id.btn_activity_my_account_confirm);
        mRadioGroup = (MyRadioGroup) findViewById(R.id.rg_activity_my_account);
        mRadioButtonOne = (RadioButton) findViewById(R.id.rb_activity_my_account_one);
        mRadioButtonTwo = (RadioButton) findViewById(R.id.rb_activity_my_account_two);
        mRadioButtonThree = (RadioButton) findViewById(R.id.rb_activity_my_account_three);
        mRadioButtonFour = (RadioButton) findViewById(R.id.rb_activity_my_account_four);
        mRadioButtonFive = (RadioButton) findViewById(R.id.rb_activity_my_account_five);
        mRadioButtonSix = (RadioButton) findViewById(R.id.rb_activity_my_account_six);
        mTextViewSum = (TextView) findViewById(R.id.tv_activity_my_account_sum);
    }

    private void setListener() {
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    finish();
                }
            }
        });
        // Each option maps to a fixed amount and updates both mSum and the displayed total. For
        // example, checking the fourth button sets mSum to "30" and shows "支付金额：30元". An id
        // outside the six cases changes nothing.
        mRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_activity_my_account_one:
                        mSum = "3";
                        mTextViewSum.setText("支付金额：" + mSum + "元");
                        break;
                    case R.id.rb_activity_my_account_two:
                        mSum = "6";
                        mTextViewSum.setText("支付金额：" + mSum + "元");
                        break;
                    case R.id.rb_activity_my_account_three:
                        mSum = "12";
                        mTextViewSum.setText("支付金额：" + mSum + "元");
                        break;
                    case R.id.rb_activity_my_account_four:
                        mSum = "30";
                        mTextViewSum.setText("支付金额：" + mSum + "元");
                        break;
                    case R.id.rb_activity_my_account_five:
                        mSum = "50";
                        mTextViewSum.setText("支付金额：" + mSum + "元");
                        break;
                    case R.id.rb_activity_my_account_six:
                        mSum = "98";
                        mTextViewSum.setText("支付金额：" + mSum + "元");
                        break;
                }
            }
        });
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    showPopupWindow();
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {

    }

    /**
     * 设置数据
     */
    private void setData() {

    }

    /**
     * Runs on every return to the screen and also after the payment popup closes, so the wallet
     * text is re-queried each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMyBalance();
    }

    /**
     * 显示弹出框
     */
    private void showPopupWindow() {
        // Each call inflates a new popup and replaces the mPopupWindow and layout references from
        // any earlier call.
        View view = LayoutInflater.from(this).inflate(R.layout.recharge_popupwindow, null);
        mRelativeLayoutAlipay = (RelativeLayout) view.findViewById(R.id.rl_recharge_popupwindow_alipay);
        mRelativeLayoutWxpay = (RelativeLayout) view.findViewById(R.id.rl_recharge_popupwindow_wxpay);
        mRelativeLayoutDismiss = (RelativeLayout) view.findViewById(R.id.rl_recharge_popupwindow_dismiss);
        // The popup fills the screen (-1 is match-parent in both dimensions) and is focusable, so
        // it takes touches and the back key while shown.
        mPopupWindow = new PopupWindow(view, -1, -1, true);
        // A tap on the popup's root view, outside the channel rows, closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mRelativeLayoutWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    payWX();
                }
            }
        });
        mRelativeLayoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    payAlipay();
                }
            }
        });
        // Closing the popup calls onResume directly, which triggers getMyBalance again.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onResume();
            }
        });
        // Anchoring to mTextViewSum only supplies a window token; with NO_GRAVITY and a 0,0
        // offset, the full-screen popup covers the window.
        mPopupWindow.showAtLocation(mTextViewSum, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * outTradeNo
     *
     * otherSb 其他字符串
     */
    private static String getOutTradeNo(String otherSb) {
        // The timestamp is always 10 characters. With otherSb "ABCDEFG" at 03-14 09:26:53 the key
        // becomes "0314092653ABCDE". otherSb needs at least 5 characters, or substring(0, 15)
        // throws StringIndexOutOfBoundsException.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        key += otherSb;
        key = key.substring(0, 15);

        return key;
    }

    /**
     * 获取IP地址
     */
    public String getLocalIpAddress() {
        try {
            // Walks every interface and its addresses in enumeration order and returns the first
            // one that is not loopback, which may be IPv4 or IPv6.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress())
                        return inetAddress.getHostAddress().toString();
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        // Reached when no non-loopback address exists or the interface list could not be read.
        return null;
    }

    /**
     * 查询余额
     */
    private void getMyBalance() {
        PersonAccountModel accountModel = new PersonAccountModel();
        // The model sends the query, and this listener formats the result into the wallet text
        // view.
        accountModel.getBalanceData(new SimpleResponseListener<MyBalanceBean>() {
            @Override
            protected void handleResponse(MyBalanceBean response) {
                super.handleResponse(response);
                float balance = response.getData().getBalance(); //返回该用户的钱包金额
                // Rounds the float balance to two decimals for display. For example, 12.5 becomes
                // "12.50".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                String decimalFormatBalance = decimalFormat.format(balance);//format 返回的是字符串
                mTextViewWallet.setText(decimalFormatBalance);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // On a network error the wallet text keeps its previous value, and only a toast is
                // shown.
                Toast.makeText(MyAccountActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    public void payAlipay() {
        CommonResponseListener<AliPayNewResponse> listener = new CommonResponseListener<AliPayNewResponse>() {
            @Override
            protected void handleResponse(AliPayNewResponse response) {
                int status = response.getStatus();
                String msg = response.getMsg();
                AliPayNewResponse.DataBean data = response.getData();
                // An order is started only when status is 1. Other statuses and handleErr do
                // nothing, so the popup stays open with no feedback.
                if (status == 1) {
                    String id = data.getOrder();
                    startPayAli(id);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String msg) {

            }
        };
        // The request carries mSum with a null second argument and is registered through
        // addNewRequest on the base activity.
        addNewRequest(RequestSender.aliMyPay(this, mSum, null, listener));
    }

    /**
     * 调用支付宝支付
     */
    private void startPayAli(final String id) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MyAccountActivity.this);
                // An empty order string ends the thread before payV2, so no message reaches
                // mHandler and no toast appears.
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(id, true);

                Log.i("msp", result.toString());

                // payV2 blocks until the Alipay flow ends, which is why it runs on a separate
                // thread. Its result map is handed to the main thread here under SDK_PAY_FLAG.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 实现 Handler 异步处理消息
     */
    private Handler mHandler = new Handler() {
        // The Handler is built while the activity is constructed on the main thread, so this code
        // runs there and may show toasts and finish the activity.
        public void handleMessage(Message msg) {
            setProgress(false);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is always the Map<String, String> returned by payV2, so the
                    // unchecked cast holds for SDK_PAY_FLAG messages.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MyAccountActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Success notifies other subscribers through the default EventBus before
                        // the screen closes. Any other status only shows a failure toast and keeps
                        // the screen open.
                        EventBus.getDefault().post(new UserEvent(21));
                        MyAccountActivity.this.finish();
                    } else {
                        Toast.makeText(MyAccountActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付接口
     */
    private void payWX() {
        // Creates a new WeChat API instance on each tap and registers it with appidWeixin before
        // the order request is made.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(appidWeixin);
        // Passes null as the order id, so the server request carries only mSum.
        pay(null);
    }

    /**
     * 微信支付逻辑
     */
    public void pay(String id) {
        CommonResponseListener<WeiXinNewResponse> listener = new CommonResponseListener<WeiXinNewResponse>() {
            @Override
            protected void handleResponse(WeiXinNewResponse response) {
                int status = response.getStatus();
                WeiXinNewResponse.DataBean data = response.getData();
                String msg = response.getMsg();
                // Only status 1 leads to weixinPay. Other statuses and request errors are dropped
                // silently.
                if (status == 1) {
                    String prepayId = data.getPrepay_id();
                    String sign = data.getSign();
                    String partnerid = data.getPartnerid();
                    weixinPay(partnerid, prepayId, sign, data);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String msg) {

            }
        };
        // Unlike the Alipay path, this request is sent directly rather than through addNewRequest.
        RequestSender.weiXinMyPay(this, mSum, id, listener);
    }

    /**
     * 微信支付
     */
    private void weixinPay(String partnerid, String prepayid, String sign, WeiXinNewResponse.DataBean data) {
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = data.getNoncestr();
        // PayReq expects a string timestamp, so the numeric value is converted by string
        // concatenation.
        req.timeStamp = "" + data.getTimestamp();
        req.packageValue = data.getPackageStr();
        req.sign = sign;
        // Hands the signed prepay order to the WeChat app through the api instance registered in
        // payWX.
        api.sendReq(req);
    }


    @Override
    public void onReq(BaseReq arg0) {

    }

    /**
     * Both WeChat callbacks are empty, so responses delivered to this handler cause no action on
     * this screen.
     */
    @Override
    public void onResp(BaseResp arg0) {

    }
}
