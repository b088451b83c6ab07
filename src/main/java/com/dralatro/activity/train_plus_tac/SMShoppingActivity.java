/*
 * Lets the user choose one of three SMS purchase amounts (6, 15 or 25 yuan, with 15 preselected in
 * mMoney) and pay it with Alipay or WeChat Pay. Tapping a row checks its CheckBox, and the
 * CheckBox listeners keep the three boxes exclusive while updating the amount label and mMoney.
 * The confirm button opens a full-screen popup with both payment options. Either option sends
 * mMoney and the main team id to the server to create an order. An Alipay order is paid on a
 * worker thread whose result comes back through mHandler; a WeChat order is handed to the WeChat
 * API as a PayReq.
 */
package com.dralatro.activity.train_plus_tac;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.pay.paymethod.charge.PayResult;
import com.dralatro.module.pay.paymethod.response.AliPayNewResponse;
import com.dralatro.module.pay.paymethod.response.WeiXinNewResponse;
import com.dralatro.utils.UserEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class SMShoppingActivity extends BaseActivity {

    private ImageView mTitleUser;

    private RelativeLayout mRelativeLayoutOne;
    private RelativeLayout mRelativeLayoutTwo;
    private RelativeLayout mRelativeLayoutThree;
    private CheckBox mCheckBoxOne;
    private CheckBox mCheckBoxTwo;
    private CheckBox mCheckBoxThree;
    private TextView mTextViewMoney;
    private Button mButtonConfirm;
    private PopupWindow mPopupWindow;

    private RelativeLayout mRelativeLayoutAlipay;
    private RelativeLayout mRelativeLayoutWxpay;
    private RelativeLayout mRelativeLayoutDismiss;

    private ImageView mTitleBack;
    private TextView mTitleName;
    private RelativeLayout mTitleMore;
    /**
     * Amount in yuan sent with both payment requests as String.valueOf(mMoney), so the default
     * goes out as "15.0". It changes only when one of the three CheckBoxes becomes checked.
     */
    private float mMoney = new Float(15.0);

    /**
     * Set only in payWX, so weixinPay, which calls sendReq on it, works only after payWX has run
     * on this instance.
     */
    private IWXAPI api;
    /**
     * Used only for registerApp in payWX; the PayReq itself takes its appId from the server
     * response.
     */
    private String appidWeixin = "YOUR_WECHAT_APP_ID";   //微信开放平台申请的APPID


    //支付宝的支付回调
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there,
     * where Toasts and finish are allowed; the Alipay worker thread only posts its result here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setProgress(false);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SMShoppingActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Broadcasts UserEvent(21) on the default EventBus so that subscribers
                        // elsewhere can react, then closes this screen.
                        EventBus.getDefault().post(new UserEvent(21));
                        finish();
                    } else {
                        // Any status other than "9000" only shows the failure toast and keeps the
                        // screen open, so the user can pick a method again.
                        Toast.makeText(SMShoppingActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smshopping);

        // initView must run before setListener because the listeners attach to the views it looks
        // up; initData and setData are empty.
        initView();
        initData();
        setData();
        setListener();
    }

    private void initView() {
        mTitleUser = (ImageView) findViewById(R.id.title_bar_user);
        // The shared title bar keeps only the back button and title; the user icon and the more
        // area are hidden.
        mTitleUser.setVisibility(View.GONE);
        mTitleName = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title_text);
        mTitleName.setText("短信购买");
        mTitleBack = (ImageView) findViewById(R.id.back);

        mTitleMore = (RelativeLayout) findViewById(R.id.title_bar_for_more);
        mTitleMore.setVisibility(View.GONE);

        mRelativeLayoutOne = (RelativeLayout) findViewById(R.id.rl_activity_smshopping_one);
        mRelativeLayoutTwo = (RelativeLayout) findViewById(R.id.rl_activity_smshopping_two);
        mRelativeLayoutThree = (RelativeLayout) findViewById(R.id.rl_activity_smshopping_three);

        mCheckBoxOne = (CheckBox) findViewById(R.id.cb_activity_smshopping_one);
        mCheckBoxTwo = (CheckBox) findViewById(R.id.cb_activity_smshopping_two);
        mCheckBoxThree = (CheckBox) findViewById(R.id.cb_activity_smshopping_three);

        mTextViewMoney = (TextView) findViewById(R.id.tv_activity_smshopping_money);

        mButtonConfirm = (Button) findViewById(R.id.btn_activity_smshopping_confirm);
    }

    private void setListener() {
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    finish();
                }
            }
        });

        // A tap anywhere on a row only checks that row's box; the amount change happens in the
        // CheckBox listeners below, so row taps and direct box taps go through the same path.
        mRelativeLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    mCheckBoxOne.setChecked(true);
                }
            }
        });
        mRelativeLayoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    mCheckBoxTwo.setChecked(true);
                }
            }
        });
        mRelativeLayoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    mCheckBoxThree.setChecked(true);
                }
            }
        });

        // Together these three listeners make the boxes a single-choice group. Unchecking the
        // other two re-enters their listeners with b == false, which do nothing, so no loop
        // occurs. Example: checking box three sets boxes one and two to false, shows 25.00 and
        // sets mMoney to 25. Unchecking the current box leaves mMoney at its last value.
        mCheckBoxOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCheckBoxTwo.setChecked(false);
                    mCheckBoxThree.setChecked(false);
                    mTextViewMoney.setText("支付金额：6.00元");
                    mMoney = 6;
                }
            }
        });
        mCheckBoxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCheckBoxOne.setChecked(false);
                    mCheckBoxThree.setChecked(false);
                    mTextViewMoney.setText("支付金额：15.00元");
                    mMoney = 15;
                }
            }
        });
        mCheckBoxThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCheckBoxTwo.setChecked(false);
                    mCheckBoxOne.setChecked(false);
                    mTextViewMoney.setText("支付金额：25.00元");
                    mMoney = 25;
                }
            }
        });

        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    showPopupWindow();
                }
            }
        });
    }

    /**
     * Inflates a new popup on every call and replaces the field references. Width and height are
     * MATCH_PARENT and focusable is true, so it covers the screen and takes key input such as
     * back.
     */
    private void showPopupWindow() {
        View popupWindowView = LayoutInflater.from(SMShoppingActivity.this).inflate(R.layout.recharge_popupwindow, null);

        mRelativeLayoutAlipay = (RelativeLayout) popupWindowView.findViewById(R.id.rl_recharge_popupwindow_alipay);
        mRelativeLayoutWxpay = (RelativeLayout) popupWindowView.findViewById(R.id.rl_recharge_popupwindow_wxpay);
        mRelativeLayoutDismiss = (RelativeLayout) popupWindowView.findViewById(R.id.rl_recharge_popupwindow_dismiss);
        mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);


        // A tap on the popup background dismisses it; taps on the option rows are taken by their
        // own listeners and do not reach this one.
        popupWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // WeChat shows the loading dialog before requesting an order; the Alipay branch below does
        // not.
        mRelativeLayoutWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    mPopupWindow.dismiss();
                    loadingDialogCreate();
                    payWX();
                }
            }
        });
        mRelativeLayoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    mPopupWindow.dismiss();
                    payAlipay();
                }
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether by background tap, option choice or back, calls this
                // activity's onResume directly.
                SMShoppingActivity.this.onResume();
            }
        });
        // mRelativeLayoutOne serves only as the anchor for the window token; NO_GRAVITY with 0,0
        // places the full-screen popup at the top left.
        mPopupWindow.showAtLocation(mRelativeLayoutOne, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Creates and registers a new IWXAPI each time, then asks the server for a WeChat order for
     * the current main team.
     */
    private void payWX() {
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(appidWeixin);
        pay(String.valueOf(App.Quickly.getMainTeamId()));
    }

    /**
     * On status 1 the listener reads the prepay id, sign and partner id and passes them on to
     * weixinPay. Any other status, and any network error, produce no message or state change here.
     */
    public void pay(String teamid) {
        CommonResponseListener<WeiXinNewResponse> listener = new CommonResponseListener<WeiXinNewResponse>() {
            @Override
            protected void handleResponse(WeiXinNewResponse response) {
                int status = response.getStatus();
                WeiXinNewResponse.DataBean data = response.getData();
                String msg = response.getMsg();
                if (status == 1) {
                    String prepayid = data.getPrepay_id();
                    String sign = data.getSign();
                    String partnerid = data.getPartnerid();
                    loadingDialogCreate();
                    weixinPay(partnerid, prepayid, sign, data);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
            }
        };

        // The amount is sent as text, for example "6.0" after the first box has been checked.
        RequestSender.weiXinMessagePay(this, String.valueOf(mMoney), teamid, listener);


    }

    /**
     * Copies the server-supplied fields into a PayReq; the timestamp becomes a String by
     * concatenation with "". sendReq hands the request to WeChat, and no payment result is handled
     * in this activity.
     */
    private void weixinPay(String partnerid, String prepayid, String sign, WeiXinNewResponse.DataBean data) {
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp() + "";
        req.packageValue = data.getPackageStr();
        req.sign = sign;
        api.sendReq(req);
    }

    /**
     * 去支付宝支付
     *
     * @param share_url
     */
    private void startPayAli(final String share_url) {
        // payV2 blocks until the Alipay flow ends. If the order string is null or empty, nothing
        // is sent to mHandler, so no toast appears and the screen stays open.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SMShoppingActivity.this);

                if (!TextUtils.isEmpty(share_url)) {
                    Map<String, String> result = alipay.payV2(share_url, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Carries the result map back to the main thread, where mHandler decides
                    // between success and failure.
                    mHandler.sendMessage(msg);
                }
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Requests an Alipay order string for mMoney and the main team; on status 1 that string goes
     * to startPayAli. Other statuses and network errors are dropped silently.
     */
    public void payAlipay() {
        CommonResponseListener<AliPayNewResponse> listener = new CommonResponseListener<AliPayNewResponse>() {
            @Override
            protected void handleResponse(AliPayNewResponse response) {
                int status = response.getStatus();
                String msg = response.getMsg();
                AliPayNewResponse.DataBean data = response.getData();
                if (status == 1) {
                    String share = data.getOrder();
                    startPayAli(share);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
            }
        };
        RequestSender.aliMessagePay(this, String.valueOf(mMoney), String.valueOf(App.Quickly.getMainTeamId()), listener);
    }

    private void initData() {
    }

    private void setData() {
    }

}
