/*
 * Requests an Alipay order string from the backend for the given amount, then runs the Alipay SDK
 * payment on a new thread and posts the SDK's result map to the caller's Handler with what =
 * SDK_PAY_FLAG. A backend status other than 1, or a network error, instead sends an empty message
 * with what = 0 to the same Handler, so the Handler tells outcomes apart by what. The Context is
 * cast both to Activity for PayTask and to BaseActivity to queue the request, so it must be a
 * BaseActivity.
 */
package com.dralatro.module.pay.paymethod.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.pay.paymethod.response.AliPayResponse;

import java.util.Map;

public class PayAliPresenter1 implements PayPresenterInterface{

    private Context context;
    private Handler handler;

    /**
     * Marks messages that carry the SDK result map, as opposed to the empty what = 0 failure
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    public PayAliPresenter1(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private void startPayAli(final String id) {
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread and the result
        // is handed back through the Handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                // An empty order string returns here without posting any message, so the Handler
                // hears nothing for this attempt.
                if(TextUtils.isEmpty(id)) return;
                Map<String, String> result = alipay.payV2(id, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }

        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void pay(String money){
        NewRequest<AliPayResponse> request;

        CommonResponseListener<AliPayResponse> responseListener = new CommonResponseListener<AliPayResponse>() {

            @Override
            protected void handleResponse(AliPayResponse response) {

                int status=response.getStatus();
                String msg=response.getMsg();

                AliPayResponse.DataBean data=response.getData();

                // Status 1 is the only case that starts the SDK; data is read only here, so any
                // other status never touches getOrder().
                if(status==1){//充值成功并且请求后台支付宝信息成功
                    String order=data.getOrder();
                    startPayAli(order);


                }else{
                    ToastUtils.showToast(context,msg);
                    // Lets the caller end its waiting state after the backend refusal has been
                    // shown as a toast.
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {
                // Network or parse failure is reported only by what = 0; no toast is shown on this
                // path.
                handler.sendEmptyMessage(0);
            }
        };

        request = RequestSender.aliPay(context, money, responseListener);
        ((BaseActivity)context).addNewRequest(request);
    }
}
