/*
 * Static Sqls definitions for a message table that holds each user's messages, one row per message
 * under an autoincrement _id and tied to a user through usersId. Every read filters by usersId.
 * The table must be created before the indexes, the insert and the queries are used.
 */
package com.code.space.ss.dralatro.dbs;

import com.code.space.lib.framework.api.db.SqlType;
import com.code.space.lib.framework.api.db.Sqls;

public class DB_Message {
	public static Sqls table_message = new Sqls("table_message",
			SqlType.create_table, "message", new String[] { "_id", "usersId",
					"messageId", "messageContent", "toId", "toType",
					"messageTime", "messageType", "messageImgUrl", "fromId",
					"fromType", "messageState", "readTime", "messageTitle" },
			new String[] { "INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER",
					"INTEGER", "TEXT", "INTEGER", "INTEGER", "TEXT", "INTEGER",
					"TEXT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "TEXT" });

	/**
	 * Lists the thirteen columns other than _id, which AUTOINCREMENT fills.
	 */
	public static Sqls insert_messge = new Sqls(
			"insert_message",
			SqlType.insert,
			"INSERT into message (usersId,messageId,messageContent,toId,toType,messageTime,messageType,messageImgUrl,fromId,fromType,messageState,readTime,messageTitle) VALUES ({usersId},{messageId},{messageContent},{toId},{toType},{messageTime},{messageType},{messageImgUrl},{fromId},{fromType},{messageState},{readTime},{messageTitle})");

	public static Sqls to_type_index = new Sqls("to_type_index",
			SqlType.create_index,
			"create index if not exists to_type_index on message (toType)");

	public static Sqls message_time_index = new Sqls("message_time_index",
			SqlType.create_index,
			"create index if not exists message_time_index on message (messageTime)");

	/**
	 * Sorts by messageState ascending, then by messageTime descending. LIMIT {start},{count} skips
	 * start rows, so start 20 with count 10 returns rows 21 to 30. messageTime is TEXT, so this
	 * order is string order.
	 */
	public static Sqls select_message = new Sqls(
			"select_message",
			SqlType.select,
			"SELECT * from message where usersId={usersId} order by message.messageState asc,message.messageTime desc LIMIT {start},{count}");

	/**
	 * messageId is not declared unique, so every row of that user with the given messageId is
	 * updated.
	 */
	public static Sqls update_message = new Sqls(
			"update_local",
			SqlType.update,
			"UPDATE message set readTime={readTime} , messageState = {messageState} where usersId={usersId} and messageId = {messageId}");
	/**
	 * Has no WHERE clause, so it removes the messages of every user.
	 */
	public static Sqls delete_message = new Sqls("delete_message",SqlType.delete, "delete from message");

	/**
	 * maxId comes back NULL when the user has no messages.
	 */
	public static Sqls get_message_max_id = new Sqls(
			"get_message_max_id",
			SqlType.select,
			"select MAX(messageId) as maxId from message where usersId={usersId}");
	/**
	 * Takes the MAX of the TEXT column messageTime, which is the greatest string, or NULL when
	 * there are no rows.
	 */
	public static Sqls get_message_least_time  = new Sqls(
			"get_message_least_time",
			SqlType.select,
			"select MAX(messageTime) as leastTime from message where usersId={usersId}");
	
	public static Sqls select_message_no_limit = new Sqls("select_message_no_limit",
			SqlType.select,
			"SELECT * from message where usersId={usersId} order by message.messageTime desc");
	
	public static Sqls get_message_state = new Sqls("get_message_state",
			SqlType.select,
			"select * from message as m where m.messageId={messageId} and usersId={usersId};");
}
