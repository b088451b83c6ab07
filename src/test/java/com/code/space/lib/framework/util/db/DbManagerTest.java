/*
 * Exercises DbHelper through the shared database handle on stores built from table, index and
 * statement definitions: batch inserts, paged and keyed queries, updates, scalar queries, inline
 * id lists, closing a memory store, and row callbacks. Each test initialises its own store name,
 * so the stores do not share rows. Query results come back as maps of strings, so numbers are
 * compared as text, such as "12".
 */
package com.code.space.lib.framework.util.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.db.DBBuildingData;
import com.code.space.lib.framework.api.db.DBType;
import com.code.space.lib.framework.api.db.DB_ScanedPacksSql;
import com.code.space.lib.framework.api.db.DbHelper;
import com.code.space.lib.framework.api.db.RowCallback;
import com.code.space.lib.framework.api.db.SqlType;
import com.code.space.lib.framework.api.db.Sqls;
import com.code.space.ss.dralatro.dbs.DB_Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class DbManagerTest {

	/**
	 * Builds one message row with a value for every column the insert statement names;
	 * messageImgUrl is null and readTime is empty until the message is read.
	 */
	private static Map<String, Object> message(int user, int id, String time, int state) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("usersId", user);
		m.put("messageId", id);
		m.put("messageContent", "text " + id);
		m.put("toId", 1);
		m.put("toType", 2);
		m.put("messageTime", time);
		m.put("messageType", 0);
		m.put("messageImgUrl", null);
		m.put("fromId", 3);
		m.put("fromType", 4);
		m.put("messageState", state);
		m.put("readTime", "");
		m.put("messageTitle", "title");
		return m;
	}

	/** The message store as App sets it up: created on first use, rows in by batch, read back page-wise. */
	@Test
	public void messageStoreKeepsEachUsersMessages() {
		DbHelper db = (DbHelper) Api.db.getHandler();
		// This store is of type context, unlike the memory stores used in the other tests, and it
		// is built with the message table and its two indexes.
		db.initDb("tb_message", new DBBuildingData("tb_message", null, DBType.context, true,
				new Sqls[] { DB_Message.table_message, DB_Message.to_type_index, DB_Message.message_time_index }));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(message(7, 11, "2016-01-01 10:00:00", 0));
		rows.add(message(7, 12, "2016-01-02 10:00:00", 0));
		rows.add(message(8, 13, "2016-01-03 10:00:00", 0));
		// Inserts two rows for user 7 and one for user 8, so the user 7 query below must leave out
		// row 13.
		db.doBatchExecute("tb_message", DB_Message.insert_messge, rows, null);

		Map<String, Object> page = new HashMap<String, Object>();
		page.put("usersId", 7);
		page.put("start", 0);
		page.put("count", 10);
		// Fetches user 7's messages from offset 0, at most 10. Both rows are unread, and message
		// 12 has the later time, so it comes first.
		List<Map<String, Object>> mine = db.doSetQuery("tb_message", DB_Message.select_message, null, page);
		assertEquals(2, mine.size());
		assertEquals("12", mine.get(0).get("messageId"));

		Map<String, Object> read = new HashMap<String, Object>();
		read.put("usersId", 7);
		read.put("messageId", 12);
		read.put("messageState", 1);
		read.put("readTime", "now");
		// doExecute returns the number of rows changed; 1 means only message 12 of user 7 was
		// marked read.
		assertEquals(1, db.doExecute("tb_message", DB_Message.update_message, read));
		mine = db.doSetQuery("tb_message", DB_Message.select_message, null, page);
		// Now 11 (unread) comes before 12 (read), although 12 is newer, so the assertions expect
		// unread rows first and newer time first only within the same state.
		assertEquals("11", mine.get(0).get("messageId"));
		assertEquals("now", mine.get(1).get("readTime"));

		Map<String, Object> other = new HashMap<String, Object>();
		other.put("usersId", 8);
		// The highest message id is taken per user: user 8 has only message 13.
		assertEquals("13", db.doSetQuery("tb_message", DB_Message.get_message_max_id, null, other).get(0).get("maxId"));
	}

	/** Statements derived from a table: insert of all columns, update by the first column, select by a column. */
	@Test
	public void derivedStatementsWorkOnTheirTable() {
		DbHelper db = (DbHelper) Api.db.getHandler();
		db.initDb("paths", new DBBuildingData("paths", null, DBType.memory, true,
				new Sqls[] { DB_ScanedPacksSql.table_storage_path }));
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", 5);
		row.put("path", "/a");
		row.put("last_scanned", 1);
		row.put("flag", 0);
		row.put("type", 0);
		row.put("depth", 1);
		row.put("root", "/r");
		row.put("total_size", 0);
		// A null column list makes the insert cover every column of the table, so the row map
		// supplies all eight.
		db.doExecute("paths", DB_ScanedPacksSql.table_storage_path.getCommonSql("t_insert", SqlType.insert, null), row);

		row.put("path", "/b");
		row.put("last_scanned", 2);
		// The update is keyed on id, so row 5 keeps its id and gets the new path and last_scanned
		// values.
		db.doExecute("paths", DB_ScanedPacksSql.table_storage_path.getCommonSql("t_update", SqlType.update,
				new String[] { "id" }), row);

		Map<String, Object> byRoot = new HashMap<String, Object>();
		byRoot.put("root", "/r");
		List<Map<String, Object>> found = db.doTableQuery("paths", DB_ScanedPacksSql.table_storage_path, byRoot);
		assertEquals(1, found.size());
		assertEquals("/b", found.get(0).get("path"));
		// last_scanned was written as the int 2 and is read back as the string "2".
		assertEquals("2", found.get(0).get("last_scanned"));

		byRoot.put("root", "/x");
		// A query that matches nothing returns null here, not an empty list.
		assertNull(db.doTableQuery("paths", DB_ScanedPacksSql.table_storage_path, byRoot));
	}

	/** A batch is all or nothing: one failing row (a repeated key) leaves none of its rows behind. */
	@Test
	public void failedBatchLeavesNoRows() {
		DbHelper db = (DbHelper) Api.db.getHandler();
		db.initDb("batch", new DBBuildingData("batch", null, DBType.memory, true,
				new Sqls[] { DB_ScanedPacksSql.table_storage_path }));
		// The ids 1, 2, 2 repeat a key, so the third insert fails; the max id of 0 shows that rows
		// 1 and 2 were rolled back as well.
		insertPaths(db, "batch", "b_insert", 1, 2, 2);
		assertEquals(0, db.doScalarQuery("batch", DB_ScanedPacksSql.select_tb_path_max_id, null));
	}

	/** A statement with an inline id list deletes the ids it is given each time it runs. */
	@Test
	public void inlineIdListIsTakenAnewOnEachRun() {
		DbHelper db = (DbHelper) Api.db.getHandler();
		db.initDb("ids", new DBBuildingData("ids", null, DBType.memory, true,
				new Sqls[] { DB_ScanedPacksSql.table_storage_path }));
		insertPaths(db, "ids", "i_insert", 1, 2, 3);

		Map<String, Object> ids = new HashMap<String, Object>();
		ids.put("_ids", "1");
		// The id list goes in as one string under _ids. The second run, with "2", must delete row
		// 2 and not reuse the earlier "1"; only row 3 should be left.
		db.doExecute("ids", DB_ScanedPacksSql.delete_storage_path, ids);
		ids.put("_ids", "2");
		db.doExecute("ids", DB_ScanedPacksSql.delete_storage_path, ids);

		Map<String, Object> byRoot = new HashMap<String, Object>();
		byRoot.put("root", "/r");
		List<Map<String, Object>> left = db.doTableQuery("ids", DB_ScanedPacksSql.table_storage_path, byRoot);
		assertEquals(1, left.size());
		assertEquals("3", left.get(0).get("id"));
	}

	/** Closing a memory store lets go of its handle: the next use opens a fresh, empty one. */
	@Test
	public void closedMemoryStoreIsOpenedAfresh() {
		DbHelper db = (DbHelper) Api.db.getHandler();
		db.initDb("closing", new DBBuildingData("closing", null, DBType.memory, true,
				new Sqls[] { DB_ScanedPacksSql.table_storage_path }));
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", 4);
		row.put("path", "/p");
		row.put("root", "/r");
		db.doExecute("closing", DB_ScanedPacksSql.table_storage_path.getCommonSql("c_insert", SqlType.insert,
				new String[] { "id", "path", "root" }), row);
		// Before closing, the scalar query sees the one row, whose id is 4.
		assertEquals(4, db.doScalarQuery("closing", DB_ScanedPacksSql.select_tb_path_max_id, null));
		db.closeDb("closing");
		// After closeDb the memory store starts again empty, so the max id reads 0 rather than 4.
		assertEquals(0, db.doScalarQuery("closing", DB_ScanedPacksSql.select_tb_path_max_id, null));
	}

	/** A row callback is told rows 1, 2, 3 in turn. */
	@Test
	public void rowCallbackNumbersEachRow() {
		DbHelper db = (DbHelper) Api.db.getHandler();
		db.initDb("rows", new DBBuildingData("rows", null, DBType.memory, true,
				new Sqls[] { DB_ScanedPacksSql.table_storage_path }));
		insertPaths(db, "rows", "r_insert", 1, 2, 3);
		final List<Integer> seen = new ArrayList<Integer>();
		// A null column list for a select reads the whole table; the callback gets each cursor row
		// with an index that starts at 1.
		db.doListQuery("rows", DB_ScanedPacksSql.table_storage_path.getCommonSql("r_select", SqlType.select, null), null,
				new RowCallback() {
					@Override
					public void callBack(Cursor cursor, int index) {
						seen.add(index);
					}
				});
		assertEquals(Arrays.asList(1, 2, 3), seen);
	}

	/** Inserts one storage-path row per id, in one batch, under the statement name given. */
	private static void insertPaths(DbHelper db, String name, String statement, int... ids) {
		// Fills only id, path and root; path is "/p" plus the id, and root is always "/r", so a
		// query by root "/r" finds every inserted row.
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int id : ids) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("id", id);
			row.put("path", "/p" + id);
			row.put("root", "/r");
			rows.add(row);
		}
		db.doBatchExecute(name, DB_ScanedPacksSql.table_storage_path.getCommonSql(statement, SqlType.insert,
				new String[] { "id", "path", "root" }), rows, null);
	}
}
