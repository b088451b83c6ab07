/*
 * Routes push-notification events from the Umeng client. A dismissed notification is cleared, and
 * a click without extras falls back to the default handling. A click with extras marks the message
 * read and opens XunqiuActivity with those extras.
 */
package com.dralatro.notyfication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.utils.L;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class NotificationClickHandler extends UmengNotificationClickHandler{
	@Override
	public void handleMessage(Context context, UMessage uMessage) {
		if(!uMessage.clickOrDismiss){
			dismissNotification(context, uMessage);
			L.i("友盟消息处理","清除消息");
			return;
		}
		if(uMessage.extra==null){
			super.handleMessage(context, uMessage);
			L.i("友盟消息处理","default");
			return;
		}
		// Any failure while marking the message read is caught in setMessageRead, so the activity
		// still opens.
		setMessageRead(context, uMessage);
		Intent intent = new Intent();
		// Android requires this flag here because the context passed in need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("isPush", true);
		Bundle extra = new Bundle();
		// Copies each string pair into the "UMessageExtra" bundle under the same key, so a
		// "messageId" extra is read there by that name.
		for(Map.Entry<String, String> e:uMessage.extra.entrySet()){
			extra.putString(e.getKey(), e.getValue());
		}
		intent.putExtra("UMessageExtra",extra);
		intent.setClass(context, XunqiuActivity.class);
		context.startActivity(intent);
	}

	private void setMessageRead(Context context,UMessage uMessage) {
		if(uMessage.extra==null)return;
		try {
			RequestSender.netSetMessageRead(context, uMessage.extra.get("messageId"), "1", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void launchApp(Context context, UMessage message) {
		L.i("launch", "launch");
		super.launchApp(context, message);
	}

	@Override
	public void dealWithCustomAction(Context context, UMessage message) {
		/**do nothing*/
	}
}
