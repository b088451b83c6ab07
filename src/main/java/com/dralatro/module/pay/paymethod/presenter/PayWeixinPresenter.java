/*
 * Asks the backend for signed WeChat prepay parameters, copies them into a PayReq and hands it to
 * the WeChat open SDK through an IWXAPI that the constructor creates and registers. The PayView
 * dialog is dismissed on every response, success, refusal or network error, and problems are
 * reported only by toast. sendReq only hands the request to WeChat; nothing in this class receives
 * the payment outcome. The Context must be a BaseActivity, since the request is queued through
 * that cast.
 */
package com.dralatro.module.pay.paymethod.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.pay.paymethod.charge.PayView;
import com.dralatro.module.pay.paymethod.response.WeiXinResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayWeixinPresenter implements PayPresenterInterface{

    private Context context ;
    private IWXAPI api;
    private PayView view;

    /**
     * Only used for registerApp; the PayReq takes its appId from the server response instead.
     */
    private String appid="YOUR_WECHAT_APP_ID";


    public PayWeixinPresenter(Context context,PayView view){
        this.context=context;
        this.view=view;
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appid);
    }


    /**
     * partnerId, prepayId and sign come from the same DataBean as the other fields; they are just
     * read out by the caller first.
     */
    private void weixinPay(String partnerId, String prepayId, String sign, WeiXinResponse.DataBean data ) {

        PayReq request = new PayReq();
        request.appId =data.getAppid();
        request.partnerId = partnerId;
        request.prepayId= prepayId;
        request.nonceStr=data.getNoncestr();
        request.timeStamp= data.getTimestamp();
        request.packageValue =data.getPackageStr();

        request.sign =sign;
        // Sends the request to WeChat; the WeChat app must be installed for anything to happen.
        api.sendReq(request);

    }

    @Override
    public void pay(String data){
        NewRequest<WeiXinResponse> request;

        CommonResponseListener<WeiXinResponse> responseListener = new CommonResponseListener<WeiXinResponse>() {

            @Override
            protected void handleResponse(WeiXinResponse response) {
                // Dismissed before checking status so the dialog closes whether or not payment can
                // start.
                view.dismissDialog();

                int status=response.getStatus();
                WeiXinResponse.DataBean data=response.getData();
                String msg=response.getMsg();

                // Any status other than 1 shows the backend message and leaves WeChat untouched.
                if(status==1){//充值成功并且请求后台微信信息成功
                    String prepay_id=data.getPrepay_id();
                    String sign=data.getSign();
                    String partnerId=data.getPartnerId();

                    weixinPay(partnerId,prepay_id,sign,data);
                }else{
                    ToastUtils.showToast(context,msg );
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String msg) {

                view.dismissDialog();
                // Network failures show a fixed resource string rather than the server message.
                ToastUtils.showToast(context, R.string.network_error);
            }
        };

        request = RequestSender.weiXinPay(context, data,responseListener);
        ((BaseActivity)context).addNewRequest(request);
    }
}
