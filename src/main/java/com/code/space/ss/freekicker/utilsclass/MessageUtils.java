/*
 * Fetches the current user's messages from the server and copies server models into the local
 * message table. fetchMessage sends apis/message/getAll with the user id, a start taken from the
 * highest stored message id and a count of 50. The caller's listener receives the WrappersMessage
 * response. storeMessageToSqlite converts a ModelMessage list into DBModelMessage rows and
 * batch-inserts them through MessageDBUtil.
 */
package com.code.space.ss.freekicker.utilsclass;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.dbs.DBModelMessage;
import com.code.space.ss.dralatro.model.base.ModelMessage;
import com.code.space.ss.dralatro.model.wrappers.WrappersMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 消息拉去的工具类。
 * 
 */
public class MessageUtils {
	/**
	 * 从网络中获取消息。
	 */
	public static void fetchMessage(CommonResponceListener callback) {
		Map<String, Object> params = CollectionBuilder.newHashMap();
		// When getUserId is 0 or less, no parameters are added, and the request still goes out
		// with an empty map.
		if (App.Quickly.getUserId() > 0) {
			int userId = App.Quickly.getUserId();
			params.put("userId", userId);
			// hasData is checked first, so a user with no stored rows starts at 0; otherwise the
			// next fetch starts at the largest stored id, so a stored maximum of 120 gives start
			// 120.
			int max = MessageDBUtil.hasData(userId) ? MessageDBUtil
					.getMessageMaxId(userId) : 0;
			params.put("start", max);
			params.put("count", 50);
		}

		((HttpRequestHelper) Api.http.getHandler())
				.sendRequest(RequestFactory.getNewRequest(
						"apis/message/getAll", params, callback,
						WrappersMessage.class));

	}

	public static void storeMessageToSqlite(List<ModelMessage> models) {
		// A null list is ignored, while an empty list still reaches the insert with no rows.
		if (models == null)
			return;

		List<DBModelMessage> dbMEssage = new ArrayList<DBModelMessage>();
		for (int i = 0; i < models.size(); i++) {
			DBModelMessage tmpModel = new DBModelMessage();
			tmpModel.setMessageId(models.get(i).getMessageId());
			tmpModel.setFromId(models.get(i).getFromId());
			tmpModel.setFromType(models.get(i).getFromType());
			tmpModel.setMessageContent(models.get(i).getMessageContent());
			tmpModel.setMessageImgUrl(models.get(i).getMessageImgUrl());
			tmpModel.setMessageState(models.get(i).getMessageState());
			tmpModel.setMessageTime(formatDate(models.get(i).getMessageTime()));
			tmpModel.setMessageTitle(models.get(i).getMessageTitle());
			tmpModel.setMessageType(models.get(i).getMessageType());
			tmpModel.setReadTime(formatDate(models.get(i).getMessageTime()));
			tmpModel.setToId(models.get(i).getToId());
			tmpModel.setToType(models.get(i).getToType());
			dbMEssage.add(tmpModel);
		}
		// Rows are written only when a positive user id is present, and the insert is given a null
		// callback.
		if (App.Quickly.getUserId() > 0) {
			MessageDBUtil.insertMessage(dbMEssage, App.Quickly.getUserId(),
					null);
		}
	}

	/**
	 * 格式化时间
	 */
	private static String formatDate(Date date) {
		// A null date becomes an empty string instead of a formatted time.
		if (null != date) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		} else {
			return "";
		}
	}
}
