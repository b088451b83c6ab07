/*
 * Receives WeChat payment results. onCreate creates an IWXAPI, and both onCreate and onNewIntent
 * pass the current intent to it. The API then calls back onReq or onResp on this activity. onResp
 * acts only on type-5 responses: it shows a toast chosen by errCode, posts UserEvent(22) on
 * success only, and finishes the activity in every such case.
 */
package com.code.space.ss.freekicker.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dralatro.utils.UserEvent;
import com.nostra13.universalimageloader.utils.L;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private String WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * The API object is created in onCreate and reused by onNewIntent, which assumes onCreate has
	 * already run.
	 */
	private IWXAPI api;
	
	private static final String TAG = "MicroMsg.SDKSample.WX";

    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, WX_APP_ID);

        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent rather than the one that
		// launched the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		L.e("onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// 5: 微信支付回调
		if(resp.getType()==5){
			switch (resp.errCode) {
			// Only code 0 posts an event for subscribers. Every other code shows a toast and
			// finishes the activity.
			case 0:
				Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_LONG).show();
				EventBus.getDefault().post(new UserEvent(22));
				WXPayEntryActivity.this.finish();
				break;
			// Code -1 reports a payment failure and finishes the activity.
			case -1:
				L.e("------------------ERR_COMM>>");
				Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_LONG).show();
				WXPayEntryActivity.this.finish();
				break;
			case -2:
				L.e("------------------ERR_USER_CANCEL>>");
				Toast.makeText(WXPayEntryActivity.this, "支付取消", Toast.LENGTH_LONG).show();
				WXPayEntryActivity.this.finish();
				break;
			case -4:
				L.e("------------------ERR_AUTH_DENIED>>");
				Toast.makeText(WXPayEntryActivity.this, "用户拒绝授权", Toast.LENGTH_LONG).show();
				WXPayEntryActivity.this.finish();
				break;
			// Codes not listed above show a generic error toast and still close the screen.
			default:
				Toast.makeText(WXPayEntryActivity.this, "未知错误", Toast.LENGTH_LONG).show();
				WXPayEntryActivity.this.finish();
				break;
			}
		}
	}
}
