/*
 * Moves message data between DBModelMessage objects and the local tb_message table, using
 * key-value maps whose keys name the parameters of the DB_Message statements. Inserts and state
 * updates go through App.App_db_message, while reads go through App.App_db or App.App_db_message
 * and come back as row maps. Each row value is turned back into a field with toString, and numeric
 * fields also with Integer.parseInt. getMessageMaxId and getMessageLeastTime give per-user bounds
 * of the stored data; the second falls back to getPassTime. StringToDate parses the stored
 * yyyy-MM-dd HH:mm:ss text.
 */
package com.code.space.ss.freekicker.utilsclass;

import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.dbs.DBModelMessage;
import com.code.space.ss.dralatro.dbs.DB_Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理数据库操作
 * 
 */

public class MessageDBUtil {
	/**
	 * Turns each DBModelMessage into a parameter map keyed as DB_Message.insert_messge expects and
	 * tags every row with usersId. All rows then run as one batch, and the callback is handed on
	 * to doBatchExecute.
	 */
	public static void insertMessage(List<DBModelMessage> list, int usersId,
			AppCallback callback) {
		List<Map<String, Object>> messageInfos = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < list.size(); i++) {
			int messageId = list.get(i).getMessageId(); // 消息id
			String message_content = list.get(i).getMessageContent();// 消息内容
			int toId = list.get(i).getToId(); // 目的聚id
			int tytpe = list.get(i).getToType(); // 目的聚类型
			String messageTime = list.get(i).getMessageTime(); // 消息时间。
			int messageType = list.get(i).getMessageType(); // 消息类型
			String messageImgUrl = list.get(i).getMessageImgUrl(); // 消息图片url
			int fromId = list.get(i).getFromId(); // 来源原id
			int fromType = list.get(i).getFromType(); // 来源类型
			int messageState = list.get(i).getMessageState(); // 消息状态
			String readTime = list.get(i).getReadTime(); // 读取时间
			String messageTitle = list.get(i).getMessageTitle(); // 消息title

			Map<String, Object> messageVar = new HashMap<String, Object>();
			messageVar.put("usersId", usersId);
			messageVar.put("messageId", messageId); // 消息id
			messageVar.put("messageContent", message_content);// 消息内容
			messageVar.put("toId", toId); // 目的聚id
			messageVar.put("toType", tytpe); // 目的聚类型
			messageVar.put("messageTime", messageTime); // 消息时间。

			messageVar.put("messageType", messageType); // 消息类型
			messageVar.put("messageImgUrl", messageImgUrl); // 消息图片url
			messageVar.put("fromId", fromId); // 来源原id
			messageVar.put("fromType", fromType); // 来源类型
			messageVar.put("messageState", messageState); // 消息状态
			messageVar.put("readTime", readTime); // 读取时间
			messageVar.put("messageTitle", messageTitle); // 消息title
			messageInfos.add(messageVar);
		}

		App.App_db_message.doBatchExecute("tb_message",
				DB_Message.insert_messge, messageInfos, callback);
	}

	/**
	 * Builds the same field map as insertMessage for a single message and runs it through
	 * doExecute with no callback.
	 */
	public static void insertOneMessage(DBModelMessage message) {
		int messageId = message.getMessageId(); // 消息id
		String message_content = message.getMessageContent();// 消息内容
		int toId = message.getToId(); // 目的聚id
		int tytpe = message.getToType(); // 目的聚类型
		String messageTime = message.getMessageTime(); // 消息时间。
		int messageType = message.getMessageType(); // 消息类型
		String messageImgUrl = message.getMessageImgUrl(); // 消息图片url
		int fromId = message.getFromId(); // 来源原id
		int fromType = message.getFromType(); // 来源类型
		int messageState = message.getMessageState(); // 消息状态
		String readTime = message.getReadTime(); // 读取时间
		String messageTitle = message.getMessageTitle(); // 消息title

		Map<String, Object> messageVar = new HashMap<String, Object>();
		messageVar.put("messageId", messageId); // 消息id
		messageVar.put("messageContent", message_content);// 消息内容
		messageVar.put("toId", toId); // 目的聚id
		messageVar.put("toType", tytpe); // 目的聚类型
		messageVar.put("messageTime", messageTime); // 消息时间。

		messageVar.put("messageType", messageType); // 消息类型
		messageVar.put("messageImgUrl", messageImgUrl); // 消息图片url
		messageVar.put("fromId", fromId); // 来源原id
		messageVar.put("fromType", fromType); // 来源类型
		messageVar.put("messageState", messageState); // 消息状态
		messageVar.put("readTime", readTime); // 读取时间
		messageVar.put("messageTitle", messageTitle); // 消息title
		App.App_db_message.doExecute("tb_message",
				DB_Message.insert_messge, messageVar);
	}

	// 分页查询：start 为开始位置，limit 为要查询的个数
	public static List<DBModelMessage> getMessage(int usersId, int start,
			int limit) {

		// start and count are the offset and page size for DB_Message.select_message, so start 20
		// with limit 10 asks for rows 21 to 30 of this user's messages.
		Map<String, Object> whereMap = new HashMap<String, Object>();
		whereMap.put("usersId", usersId);
		whereMap.put("start", start);
		whereMap.put("count", limit);
		List<Map<String, Object>> queryResults = App.App_db.doSetQuery(
				"tb_message", DB_Message.select_message, null,
				whereMap);
		List<DBModelMessage> listMessage = new ArrayList<DBModelMessage>();
		// A null or empty result gives an empty list, never null.
		if (queryResults != null && queryResults.size() > 0) {
			int resultSize = queryResults.size();
			for (int i = 0; i < resultSize; i++) {

				// Every column is read with toString, and numeric columns also with
				// Integer.parseInt. A null or non-numeric value therefore throws, and the whole
				// call fails rather than skipping that row.
				DBModelMessage message = new DBModelMessage();

				// 开始进行设定
				message.setMessageId(Integer.parseInt(queryResults.get(i)
						.get("messageId").toString()));
				message.setMessageContent(queryResults.get(i)
						.get("messageContent").toString());
				message.setToId(Integer.parseInt(queryResults.get(i).get("toId")
						.toString()));
				message.setToType(Integer.parseInt(queryResults.get(i)
						.get("toType").toString()));
				message.setMessageTime(queryResults.get(i).get("messageTime")
						.toString());
				message.setMessageType(Integer.parseInt(queryResults.get(i)
						.get("messageType").toString()));

				// 防止空指针
				Map query = queryResults.get(i);
				String imgUrl = null;
				if (query != null) {
					Object imgUrlO = query.get("messageImgUrl");
					// A null or empty messageImgUrl is stored as an empty string, so readers of
					// the model test for "" rather than null.
					imgUrl = imgUrlO == null ? null : imgUrlO.toString();
					if (imgUrl != null && !imgUrl.equals("")) {
						L.w(
								"message img url: ",
								imgUrl,
								">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
						message.setMessageImgUrl(queryResults.get(i)
								.get("messageImgUrl").toString());
					} else {
						message.setMessageImgUrl("");
					}

					message.setFromId(Integer.parseInt(queryResults.get(i)
							.get("fromId").toString()));
					message.setFromType(Integer.parseInt(queryResults.get(i)
							.get("fromType").toString()));
					message.setMessageState(Integer.parseInt(queryResults.get(i)
							.get("messageState").toString()));
					message.setReadTime(queryResults.get(i).get("readTime")
							.toString());
					message.setMessageTitle(queryResults.get(i)
							.get("messageTitle").toString());
					listMessage.add(message);
				}
			}

		}
		return listMessage;
	}

	// 通过消息id 更新消息状态
	public static void update_message(String readTime, int messageState,
			int messageId, int userId) {
		// Passes the message id, user id, new state and read time to DB_Message.update_message as
		// one parameter map.
		Map<String, Object> messageUpdate = new HashMap<String, Object>();
		messageUpdate.put("messageId", messageId);
		messageUpdate.put("messageState", messageState);
		messageUpdate.put("readTime", readTime);
		messageUpdate.put("usersId", userId);
		App.App_db_message.doExecute("tb_message",
				DB_Message.update_message, messageUpdate);
	}

	// 拿到当前的用户的消息最大id值
	public static int getMessageMaxId(int userId) {
		Map<String, Object> wheremaxID = new HashMap<String, Object>();
		wheremaxID.put("usersId", userId);

		List<Map<String, Object>> queryResults_message_max_id = App.App_db_message
				.doSetQuery("tb_message",
						DB_Message.get_message_max_id, null, wheremaxID);
		// No rows gives 0. That is also the start value fetchMessage uses for a user with no
		// stored messages. Otherwise the maxId column of the first row is parsed as an int.
		if (queryResults_message_max_id == null
				|| queryResults_message_max_id.isEmpty())
			return 0;
		else {
			String xLog = queryResults_message_max_id.get(0).get("maxId")
					.toString();
			int maxId = Integer.parseInt(xLog);
			return maxId;
		}
	}

	// 当前的数据库中的消息时间，最早时间
	public static long getMessageLeastTime(int userId) {
		// Returns the epoch milliseconds of the user's earliest stored message time. When there
		// are no rows, or leastTime is empty, it falls back to five days before now from
		// getPassTime.
		Map<String, Object> whereLeastTime = new HashMap<String, Object>();
		whereLeastTime.put("usersId", userId);
		List<Map<String, Object>> queryResults_message_max_id = App.App_db_message
				.doSetQuery("tb_message",
						DB_Message.get_message_least_time, null,
						whereLeastTime);
		Date date = MessageDBUtil.getPassTime();
		if (queryResults_message_max_id == null
				|| queryResults_message_max_id.isEmpty())
			return date.getTime();
		else {
			String xLog = queryResults_message_max_id.get(0).get("leastTime")
					.toString();
			// The stored text must match StringToDate's pattern, because that method returns null
			// for text it cannot parse.
			if (xLog != null && !xLog.equals(""))
				return MessageDBUtil.StringToDate(xLog).getTime();
			else
				return date.getTime();
		}
	}

	// 当前用户是否已有消息数据
	public static boolean hasData(int userId) {
		// Returns true as soon as the unlimited select yields any row for the user; the rows
		// themselves are not used.
		Map<String, Object> map_has_data = new HashMap<String, Object>();
		map_has_data.put("usersId", userId);
		List<Map<String, Object>> queryResults_message = App.App_db.doSetQuery(
				"tb_message", DB_Message.select_message_no_limit,
				null, map_has_data);
		if (queryResults_message == null || queryResults_message.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	// 获得当前日期往前推5天时候的日期
	public static Date getPassTime() {
		// Subtracting 5 from DAY_OF_MONTH lets Calendar roll back into the previous month or year.
		// The 2nd of a month thus maps to a day near the end of the month before, and the current
		// time of day is kept.
		Calendar c = Calendar.getInstance();
		Date d = new Date(System.currentTimeMillis());

		c.setTime(d);
		int nowDay = c.get(Calendar.DAY_OF_MONTH);
		c.add(Calendar.DAY_OF_MONTH, -5);
		L.w("五天前的日子是>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
				+ c.get(Calendar.DAY_OF_MONTH));
		Date passTime = c.getTime();
		return passTime;
	}

	// 把String转化为Date
	public static Date StringToDate(String dtStr) {
		// Uses the same yyyy-MM-dd HH:mm:ss form that MessageUtils.formatDate writes. Text that
		// fails to parse prints a stack trace and returns null.
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = simpledateformat.parse(dtStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	// 查询消息状态，查不到时返回 0
	public static Integer getMessageState(Integer messageId, Integer userId) {
		// Reads messageState from the first row that matches both the user and the message. A
		// missing row and a stored state of 0 both come back as 0.
		Map<String, Object> whereStateTime = new HashMap<String, Object>();
		whereStateTime.put("usersId", userId);
		whereStateTime.put("messageId", messageId);
		List<Map<String, Object>> messageState = App.App_db_message.doSetQuery(
				"tb_message", DB_Message.get_message_state, null,
				whereStateTime);
		L.w("\n???????????????????????????????????????????????\n");
		if (messageState == null || messageState.isEmpty()) {
			return 0;
		} else {
			L.w("\n>>>>>>>>>>>>>>>>>>>>>" + messageState.size()
					+ ">>>>>>>>\n");
			return Integer
					.parseInt((messageState.get(0).get("messageState").toString()));
		}
	}

}
