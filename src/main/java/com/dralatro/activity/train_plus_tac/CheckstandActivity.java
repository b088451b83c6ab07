/*
 * Runs a checkout screen that takes a price, title and object id from the launching intent and
 * pays for that object by wallet balance, Alipay or WeChat Pay. onCreate binds the views, reads
 * the extras and requests the balance, and onResume repeats the read and the balance request
 * whenever the screen returns to the front. Three checkboxes select the method by writing
 * payStyle, and the confirm button dispatches on that value. Each method first asks the backend
 * through RequestSender; for Alipay the returned order string goes to the SDK on a worker thread,
 * whose result comes back through mHandler on the main thread.
 */
package com.dralatro.activity.train_plus_tac;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.dralatro.activity.train_plus_tac.model.WalletPay;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.module.pay.PersonAccountModel;
import com.dralatro.module.pay.bean.MyBalanceBean;
import com.dralatro.module.pay.paymethod.charge.PayResult;
import com.dralatro.module.pay.paymethod.response.AliPayNewResponse;
import com.dralatro.module.pay.paymethod.response.WeiXinNewResponse;
import com.dralatro.utils.UserEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 收银台的activity
 * 用于整合支付方式
 *
 */
public class CheckstandActivity extends BaseActivity {

    private ImageView mTitleBack, mTitleUser;
    private TextView mTitleName;
    private RelativeLayout mTitleMore;
    private ImageButton mImageButtonBack;


    private CheckBox mCheckBoxWxpay, mCheckBoxAlipay, mCheckBoxWalletpay;
    private RelativeLayout mRelativeLayoutWxpay, mRelativeLayoutAlipay, mRelativeLayoutWalletPay;
    private TextView mTextViewAmount, mTextViewBalance, mTextViewWallet;
    private Button mButtonConfirm, mButtonRecharge;

    // 微信支付相关数据
    private IWXAPI msgApi;
    /**
     * Together with sb, resultunifiedorder and req below, this is only initialised here; the
     * payment paths build their own local request objects.
     */
    private int RESULT_CODE = 3322;
    private StringBuilder sb = new StringBuilder();
    Map<String, String> resultunifiedorder = new HashMap<String, String>();
    PayReq req = new PayReq();

    // 传过来的数据
    private String mPrice, mTitle, mObjectId;

    // 支付的方式
    private String payStyle = "walletpay";

    /**
     * Set by getMyBalance to whether the balance covers the price; the wallet checkbox listener
     * reads it to decide whether to grey out the confirm button.
     */
    private boolean isClickable = true;

    /**
     * Created and registered in payWX; weixinPay sends through this instance, so it stays null
     * until a WeChat payment has been started.
     */
    private IWXAPI api;
    /**
     * Passed to registerApp on the api instance each time payWX runs.
     */
    private String appidWeixin="YOUR_WECHAT_APP_ID";//微信appid

    //余额
    private float mBalance = 0.00f,price = 0.00f;


    /**
     * 支付宝支付业务：入参app_id
     */
    public static final String TARGET_ID = "";

    /**
     * 支付宝账户登录授权业务：入参pid值
     */
    public static final String PID = "";

    /**
     * 支付宝安全校验码（RSA）密钥
     */
    public static final String RSA_PRIVATE = "";

    /**
     * The only what value that mHandler acts on; SDK_AUTH_FLAG is never sent, so such a message
     * would be ignored after the progress call.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkstand);
        // 加载一个微信Id
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_MSG_APP_ID");

        // initView must run first, because initData writes into mTextViewAmount and getMyBalance
        // later writes into the balance views.
        initView();
        initData();
        setData();
        setListener();
    }

    private void initView() {

        // 设置标题栏
        mTitleUser = (ImageView) findViewById(R.id.title_bar_user);
        mTitleUser.setVisibility(View.GONE);
        mTitleName = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title_text);
        mTitleName.setText("实战技术");
        mTitleBack = (ImageView) findViewById(R.id.back);
        mTitleMore = (RelativeLayout) findViewById(R.id.title_bar_for_more);
        mTitleMore.setVisibility(View.GONE);

        // 余额与充值
        mTextViewBalance = (TextView) findViewById(R.id.tv_activity_checkstand_balance);
        mTextViewWallet = (TextView) findViewById(R.id.tv_activity_checkstand_wallet);
        mButtonRecharge = (Button) findViewById(R.id.btn_activity_checkstand_recharge);

        // 支付处代码
        mTextViewAmount = (TextView) findViewById(R.id.tv_activity_checkstand_amount);
        mButtonConfirm = (Button) findViewById(R.id.btn_activity_checkstand_confirm);
        mRelativeLayoutWalletPay = (RelativeLayout) findViewById(R.id.rl_activity_checkstand_walletpay);
        mCheckBoxWalletpay = (CheckBox) findViewById(R.id.cb_activity_checkstand_walletpay);
        mRelativeLayoutAlipay = (RelativeLayout) findViewById(R.id.rl_activity_checkstand_alipay);
        mCheckBoxAlipay = (CheckBox) findViewById(R.id.cb_activity_checkstand_alipay);
        mRelativeLayoutWxpay = (RelativeLayout) findViewById(R.id.rl_activity_checkstand_wxpay);
        mCheckBoxWxpay = (CheckBox) findViewById(R.id.cb_activity_checkstand_wxpay);

    }

    private void initData() {

        // 获取传过来的数据
        Bundle data = getIntent().getExtras();
        // getFloat gives 0.0f when the extra is absent, so the price shows as "0.0" rather than
        // failing.
        price = data.getFloat("price");
        // String concatenation of a float always yields a non-empty value such as "12.5", or
        // "10.0" for 10f, and this text is what goes to every payment request.
        mPrice = price + "";
        mTitle = data.getString("title");
        mObjectId = data.getString("objectId");
        mTextViewAmount.setText(mPrice);

        // 获取用户的余额
        getMyBalance();
    }

    private void setData() {
    }

    private void setListener() {

        //返回
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    finish();
                }
            }
        });


        //确认支付
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != null) {

                    // 判断数据正确性
                    if(TextUtils.isEmpty(mPrice) || TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mObjectId)) {
                        return ;
                    }

                    switch (payStyle){
                        case "wxpay":
                            payWX();
                            break;

                        case "alipay":
                            payAlipay();
                            break;

                        case "walletpay":
                            // With too little balance the wallet branch does nothing and shows no
                            // message; the greyed button set by getMyBalance is the only feedback.
                            if (mBalance >= price)
                                payWallet();
                            break;
                    }
                }
            }
        });


        //选择不同的方式
        mRelativeLayoutWalletPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != null){
                    mCheckBoxWalletpay.setChecked(true);
                }
            }
        });

        mRelativeLayoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    mCheckBoxAlipay.setChecked(true);
                }
            }
        });
        mRelativeLayoutWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    mCheckBoxWxpay.setChecked(true);
                }
            }
        });

        //选择不同的支付方式
        mCheckBoxWalletpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking one box fires this listener with isChecked false, which is ignored,
                // so clearing the other two boxes below does not start a chain of calls. If the
                // user taps the checked box itself it becomes unchecked, but payStyle keeps the
                // last method chosen.
                if(isChecked){
                    // Only greys the button; it does not re-enable it when the balance suffices,
                    // so the button keeps whatever state the last listener or getMyBalance set.
                    if (!isClickable) {
                        mButtonConfirm.setClickable(false);
                        mButtonConfirm.setBackgroundColor(Color.GRAY);
                    }
                    payStyle = "walletpay";
                    mCheckBoxAlipay.setChecked(false);
                    mCheckBoxWxpay.setChecked(false);
                }
            }
        });

        mCheckBoxAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Card-based methods do not depend on the wallet balance, so choosing one
                    // always makes the confirm button usable again.
                    mButtonConfirm.setClickable(true);
                    mButtonConfirm.setBackgroundColor(Color.parseColor("#fdbc07"));
                    payStyle = "alipay";
                    mCheckBoxWalletpay.setChecked(false);
                    mCheckBoxWxpay.setChecked(false);
                }
            }
        });

        mCheckBoxWxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    mButtonConfirm.setClickable(true);
                    mButtonConfirm.setBackgroundColor(Color.parseColor("#fdbc07"));
                    payStyle = "wxpay";
                    mCheckBoxWalletpay.setChecked(false);
                    mCheckBoxAlipay.setChecked(false);
                }
            }
        });


        //点击按钮进行跳转到钱包充值处
        mButtonRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != null) {
                    // On returning from this screen onResume calls initData, which requests the
                    // balance again, so a recharge made there is reflected here.
                    startActivity(new Intent(CheckstandActivity.this,MyAccountActivity.class));
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on first launch, so the balance is requested twice at
        // startup.
        initData();
    }

    /**
     * Joins the current month, day and time formatted as "MMddHHmmss" in the default locale with
     * the id, then keeps 15 characters, so only the first five characters of id survive. At 03-14
     * 09:26:05 with id "abc12345" the result is "0314092605abc12". An id shorter than five
     * characters makes substring throw StringIndexOutOfBoundsException.
     */
    private static String getOutTradeNo(String id) {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        return (key + id).substring(0, 15);
    }

    private void payWX() {
        // 调用支付的关键部分
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(appidWeixin);
        pay(mObjectId);
    }

    /**
     * Must run after payWX has set api, since the success path calls weixinPay, which sends
     * through api. The backend is asked for prepay data for the current mPrice and the given id.
     * Only status 1 continues, and network errors and other statuses are dropped without any
     * message.
     */
    public void pay(String id) {
        CommonResponseListener responseListener = new CommonResponseListener<WeiXinNewResponse>(){
            @Override
            protected void handleResponse(WeiXinNewResponse response) {
                int status = response.getStatus();
                WeiXinNewResponse.DataBean dataBean = response.getData();
                String msg = response.getMsg();
                if (status == 1){
                    String prepayid = dataBean.getPrepay_id();
                    String mysign = dataBean.getSign();
                    String partnerId = dataBean.getPartnerid();
                    weixinPay(partnerId,prepayid,mysign,dataBean);
                }

            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String msg) {

            }
        };
        RequestSender.weiXinMyPay(this, mPrice, id, responseListener);
    }

    /**微信支付
     * @param partnerId 商户号
     * @param prepayId 预支付ID
     * @param sign 签名
     *
     */
    private void weixinPay(String partnerId,String prepayId,String sign,WeiXinNewResponse.DataBean dataBean) {
        // Every field of the request comes from the backend response; timeStamp is turned into a
        // String by concatenating it with the empty string.
        final PayReq req = new PayReq();
        req.appId = dataBean.getAppid();
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = dataBean.getNoncestr();
        req.timeStamp = "" + dataBean.getTimestamp();
        req.packageValue = dataBean.getPackageStr();
        req.sign = sign;
        api.sendReq(req);
    }

    //设置开始支付宝
    public void payAlipay() {
        // The backend returns a signed order string in data.order; only status 1 starts the SDK,
        // and errors are dropped without any message.
        CommonResponseListener responseListener = new CommonResponseListener<AliPayNewResponse>(){
            @Override
            protected void handleResponse(AliPayNewResponse response) {
                int status = response.getStatus();
                String msg = response.getMsg();
                AliPayNewResponse.DataBean dataBean = response.getData();
                if (status == 1) {
                    String id = dataBean.getOrder();
                    startPayAli(id);
                }
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String msg) {

            }
        };
        RequestSender.aliMyPay(this, mPrice,mObjectId,responseListener);
    }


    private void startPayAli(final String id) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Constructed before the empty check, so an empty order string skips the payment
                // and also never posts to mHandler.
                PayTask alipay = new PayTask(CheckstandActivity.this);
                if(TextUtils.isEmpty(id)){
                    return ;
                }
                // Blocks until the Alipay flow finishes, which is why this runs on a thread of its
                // own; the result map goes back to mHandler as the message object so the UI work
                // happens on the main thread.
                Map<String, String> result = alipay.payV2(id, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * main looper and may show toasts and call finish.
     */
    private Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Runs for every message, including ones whose what is not SDK_PAY_FLAG.
                    setProgress(false);
                    if (msg.what == SDK_PAY_FLAG) {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(CheckstandActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            // Announces the completed purchase to EventBus subscribers before the
                            // screen closes.
                            EventBus.getDefault().post(new UserEvent(21));
                            finish();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(CheckstandActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };

    //设置结束支付宝


    //设置开始钱包
    private void payWallet() {

        // The wallet path succeeds on any positive status; a zero or negative status and network
        // errors both leave the screen open without a message.
        CommonResponseListener commonResponseListener = new CommonResponseListener<WalletPay>(){

            @Override
            protected void handleResponse(WalletPay walletPay) {
                String msg = walletPay.getMsg();
                int status = walletPay.getStatus();
                if (status > 0) {
                    Toast.makeText(CheckstandActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String msg) {
            }
        };
        // The backend deducts mPrice for mObjectId; the balance check in the confirm handler runs
        // only on the client side before this call.
        RequestSender.walletPay(this, mPrice, mObjectId, commonResponseListener);
    }
    //设置结束钱包

    /**
     * 获取用户的余额
     */
    private void getMyBalance() {

        PersonAccountModel personAccountModel = new PersonAccountModel();
        personAccountModel.getBalanceData(new SimpleResponseListener<MyBalanceBean>() {
            @Override
            protected void handleResponse(MyBalanceBean balanceBean) {
                super.handleResponse(balanceBean);

                // The data object of the response is used without a null check.
                float balance = balanceBean.getData().getBalance();
                mBalance = balance;
                // Keeps two decimals for display, so a balance of 7.5 shows as "¥7.50".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String p = decimalFormat.format(balance);

                mTextViewWallet.setText("剩余余额 ¥" + p);

                // For example, a balance of 5.00 against a price of 12.5 marks the wallet as
                // unusable and reveals mTextViewBalance. The confirm button is greyed only if the
                // wallet is the current method, so a card method picked earlier stays payable.
                if (mBalance < price) {

                    isClickable = false;
                    mTextViewBalance.setVisibility(View.VISIBLE);
                    if ("walletpay".equals(payStyle)) {
                        mButtonConfirm.setClickable(false);
                        mButtonConfirm.setBackgroundColor(Color.GRAY);
                    }

                }else {
                    isClickable = true;
                    mTextViewBalance.setVisibility(View.INVISIBLE);
                    // Makes the button clickable again but leaves its background colour as it was,
                    // so a button greyed earlier keeps the grey colour until a card method is
                    // chosen.
                    mButtonConfirm.setClickable(true);
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // On a failed balance request, mBalance keeps its last value, 0 on first load, so
                // the wallet branch of the confirm handler proceeds only when the price is 0 or
                // below that value.
                Toast.makeText(CheckstandActivity.this,"请检查网络连接",Toast.LENGTH_SHORT).show();
            }
        });
    }



}
