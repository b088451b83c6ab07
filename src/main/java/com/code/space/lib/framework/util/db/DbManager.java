/*
 * Runs SQL against Android SQLite databases that callers register by name on one shared instance.
 * Templates contain named placeholders, which generateSql turns into SQL plus values in order.
 * Write operations and scalar queries use compiled statements cached under each generator's name.
 * Row queries go through rawQuery with string arguments. initDb must be called for a name before
 * any other call uses it, because getDb throws for names that were never registered.
 */
package com.code.space.lib.framework.util.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.framework.api.db.DBBuildingData;
import com.code.space.lib.framework.api.db.DBType;
import com.code.space.lib.framework.api.db.DbHelper;
import com.code.space.lib.framework.api.db.RowCallback;
import com.code.space.lib.framework.api.db.RowMapper;
import com.code.space.lib.framework.api.db.SqlGenerator;
import com.code.space.lib.framework.api.db.SqlType;
import com.code.space.lib.framework.api.db.Sqls;
import com.code.space.lib.framework.util.AbstractManager;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DbManager extends AbstractManager implements DbHelper {

	/**
	 * Volatile so that, with double-checked locking, a thread reading a non-null instance also
	 * sees it fully constructed.
	 */
	static volatile DbManager instance;

	static final String DB_NAME = "app_china";

	public static DbManager getInstance() {
		if (instance == null) {
			// The second null check inside the lock keeps two threads that both passed the first
			// check from each creating an instance.
			synchronized (DbManager.class) {
				if (instance == null)
					instance = new DbManager();
			}
		}
		return instance;
	}

	private DbManager() {
	}

	@Override
	public int initDb(String name, DBBuildingData data) {
		DBS_INDEX.put(name, new DBRecorder(data));
		return DBS_INDEX.size();
	}

	/**
	 * Called at the start of every operation; it also records the handle in dbs so closeDb can
	 * later close it.
	 */
	private SQLiteDatabase getDb(String name) {
		DBRecorder recorder = DBS_INDEX.get(name);
		if (recorder == null)
			throw new IllegalArgumentException("no db inited with name :"
					+ name + " first invoke initDb method");
		SQLiteDatabase db = recorder.getDb();
		dbs.put(name, db);
		return db;
	}

	/**
	 * Keyed by ins.name(), so two generators that share a name also share one cache slot.
	 */
	private final Map<String, GeneStatement> sqls = new HashMap<String, GeneStatement>(
			100);

	private final Map<String, SQLiteDatabase> dbs = CollectionBuilder.newHashMap();

	/**
	 * Compiles the expanded SQL, caches it with its placeholder keys so later calls can rebind by
	 * name, then binds this call's values.
	 */
	public SQLiteStatement registerSqls(SQLiteDatabase db, SqlGenerator ins,
			GeneSql sql) {
		SQLiteStatement stmt = db.compileStatement(sql.sql);
		GeneStatement gstmt = new GeneStatement(stmt, sql.keys);
		gstmt.db = db;
		gstmt.sql = sql.sql;
		sqls.put(ins.name(), gstmt);
		bindArgs(stmt, sql.args);
		return stmt;
	}

	private void bindArgs(SQLiteStatement stmt, Object args[]) {
		// SQLite parameter positions start at 1.
		int index = 1;
		for (Object arg : args) {
			bindArg(stmt, index++, arg);
		}
	}

	/**
	 * Float and Double values are bound as doubles and other Numbers as longs, both parsed from
	 * their text, so a Number whose text is not an integer, such as 1.5, makes Long.parseLong
	 * throw. Booleans bind as 1 or 0, byte arrays as blobs, and anything else as its toString
	 * text.
	 */
	private void bindArg(SQLiteStatement stmt, int index, Object arg) {
		if (arg == null)
			stmt.bindNull(index);
		else if (arg instanceof Double || arg instanceof java.lang.Float)
			stmt.bindDouble(index, Double.parseDouble(arg.toString()));
		else if (arg instanceof Number)
			stmt.bindLong(index, Long.parseLong(arg.toString()));
		else if (arg instanceof Boolean)
			stmt.bindLong(index, Boolean.parseBoolean(arg.toString()) ? 1 : 0);
		else if (arg instanceof byte[])
			stmt.bindBlob(index, (byte[]) arg);
		else
			stmt.bindString(index, arg.toString());
	}

	private SQLiteStatement getStatement(SQLiteDatabase db, SqlGenerator ins,
			Map<String, Object> args) {
		// The SQL is regenerated on every call because values under underscore keys are pasted
		// into the text and can change it.
		GeneSql sql = generateSql(ins.getSql(), args);
		GeneStatement cached = sqls.get(ins.name());
		// A cached statement is dropped if it was compiled on another database handle or for
		// different SQL text. For example, changing an inlined table name from a to b forces a new
		// compile.
		if (cached != null
				&& (cached.db != db || !sql.sql.equals(cached.sql)))
			sqls.remove(ins.name());
		SQLiteStatement stmt = getStoredStatement(ins, args);
		if (stmt == null) {
			stmt = registerSqls(db, ins, sql);
		}
		return stmt;
	}

	/**
	 * Returns null when nothing is cached under the name. Otherwise it clears the old bindings and
	 * rebinds each stored key from args in placeholder order.
	 */
	private SQLiteStatement getStoredStatement(SqlGenerator ins,
			Map<String, Object> args) {
		String name = ins.name();
		SQLiteStatement stmt = null;
		if (sqls.containsKey(name)) {
			int index = 1;
			GeneStatement gstmt = sqls.get(name);
			stmt = gstmt.statement;
			if (gstmt.keys != null && gstmt.keys.length > 0) {
				int length = gstmt.keys.length;
				stmt.clearBindings();
				for (int i = 0; i < length; i++) {
					bindArg(stmt, index++, args.get(gstmt.keys[i]));
				}
			}
		}
		return stmt;
	}

	@Override
	public int doBatchExecute(String name, SqlGenerator ins,
			List<Map<String, Object>> list, AppCallback callback) {
		SQLiteStatement stmt = null;
		SQLiteDatabase db = getDb(name);
		db.beginTransaction();
		// A null list counts as empty, so the empty transaction is still committed.
		int size = (list == null ? 0 : list.size());
		boolean prepared = true;
		boolean completed = false;

		Map<String, Object> row = null;
		L.x("db_trace", "starts");
		try {
			for (int i = 0; i < size; i++) {
				row = list.get(i);
				if (prepared) {
					// 第一次运行不知道SQL是否有问题，需要try..catch一下
					stmt = getStatement(db, ins, row);
					prepared = false;
				} else
					stmt = getStatement(db, ins, row);

				if (stmt == null) {
					// 只会在ins或sql错误，或者Map定义错误时才会进来
					if (callback != null)
						callback.onCallBack("error no statement", db, row);
					continue;
				}

				// Any other SqlType throws here, and the catch below turns that into a rollback.
				switch (ins.getType()) {
				case insert:
					stmt.executeInsert();
					if (callback != null)
						callback.onCallBack("success_once", i, row);
					break;
				case update:
				case delete:
					// executeUpdateDelete exists only from Honeycomb on; older devices use
					// execute, which reports no row count.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						stmt.executeUpdateDelete();
					} else
						stmt.execute();
					if (callback != null)
						callback.onCallBack("success_once", i, row);
					break;
				default:
					throw new IllegalArgumentException(
							"only update,delete,insert allowed");
				}

			}
			completed = true;
		} catch (Exception ex) {
			L.e(ex);
			if (callback != null)
				callback.onCallBack("error", db, row);
		} finally {
			// The finish callback runs before the commit or rollback happens.
			if (callback != null)
				callback.onCallBack("finish", list);
			// only commit when every row ran without an exception
			if (completed)
				db.setTransactionSuccessful();
			// endTransaction sits in finally so the transaction is ended even after an error.
			db.endTransaction();
		}

		return 0;
	}

	/**
	 * Runs the raw template through execSQL without substituting placeholders; args are only
	 * logged. Any exception gives false.
	 */
	boolean doExecute(SQLiteDatabase db, SqlGenerator ins,
			Map<String, Object> args) {
		boolean ret = false;
		try {
			L.x(args, "\n", ins.getSql(), "\n");
			db.execSQL(ins.getSql());
			ret = true;
		} catch (Exception e) {
			L.e(e);
		}
		return ret;
	}

	@Override
	public long doExecute(String name, SqlGenerator ins,
			Map<String, Object> args) {
		long ret = 0;
		try {
			SQLiteStatement stmt = getStatement(getDb(name), ins, args);
			L.w(args, "\n", ins.getSql(), "\n");
			if (stmt == null) {
				// 只会在ins或sql错误，或者Map定义错误时才会进来
				return -1;
			}
			switch (ins.getType()) {
			case insert:
				L.w("insert here will be run");
				ret = stmt.executeInsert();
				break;
			case update:
			case delete:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					ret = stmt.executeUpdateDelete();
				else
					stmt.execute();
				break;
			default:
				ret = -1;
			}
		} catch (Exception e) {
			L.e(e);
			ret = -2;
		}
		return ret;
	}

	@Override
	public long doScalarQuery(String name, SqlGenerator ins,
			Map<String, Object> args) {
		SQLiteStatement stmt = getStatement(getDb(name), ins, args);
		long ret;
		if (stmt == null) {
			// 只会在ins或sql错误，或者Map定义错误时才会进来
			return -1;
		}
		try {
			ret = stmt.simpleQueryForLong();
		} catch (SQLiteDoneException e) {
			L.e(e);
			ret = 0;
		}
		return ret;
	}

	@Override
	public String doStringQuery(String name, SqlGenerator ins,
			Map<String, Object> args) {
		SQLiteStatement stmt = getStatement(getDb(name), ins, args);
		String ret;
		if (stmt == null) {
			// 只会在ins或sql错误，或者Map定义错误时才会进来
			return null;
		}
		try {
			ret = stmt.simpleQueryForString();
		} catch (SQLiteDoneException e) {
			L.e(e);
			ret = null;
		}
		return ret;
	}

	@Override
	public <T> List<T> doListQuery(String name, SqlGenerator ins,
			Map<String, Object> args, RowMapper<T> mapper) {
		SQLiteDatabase db = getDb(name);
		GeneSql sql = generateSql(ins.getSql(), args);
		Cursor cursor = db.rawQuery(sql.sql, sql.args);
		List<T> list;
		if (cursor != null)
			list = executeMapper(cursor, mapper);
		else
			list = null;
		return list;
	}

	@Override
	public int doListQuery(String name, SqlGenerator ins,
			Map<String, Object> args, RowCallback callback) {
		long time = System.currentTimeMillis();
		SQLiteDatabase db = getDb(name);
		GeneSql sql = generateSql(ins.getSql(), args);
		Cursor cursor = db.rawQuery(sql.sql, sql.args);
		Log.e("db_trace",
				"query needs " + (System.currentTimeMillis() - time));
		int ret;
		if (cursor != null)
			ret = executeCallback(cursor, callback);
		else
			ret = 0;
		return ret;
	}

	@Override
	public List<Map<String, Object>> doSetQuery(String name, SqlGenerator ins,
			String[] fields, Map<String, Object> args) {
		SQLiteDatabase db = getDb(name);
		GeneSql sql = generateSql(ins.getSql(), args);
		L.w("gsql", sql.args, sql.sql, fields);
		List<Map<String, Object>> list = executeSetQuery(db, sql, fields);
		return list;
	}

	/**
	 * args and keys run in parallel, one entry per "?" in SQL order; keys stays null when the
	 * template was used without an args map.
	 */
	private static final class GeneSql {
		String sql;
		String args[];
		String keys[];
	}

	/**
	 * The spaces keep the marker apart from adjacent tokens.
	 */
	static final String replacement = " ? ";

	final static Pattern pattern = StringHelper.pattern;

	/**
	 * Example: a template with placeholders for _tbl and id, with args {_tbl: "user", id: 5},
	 * gives SQL with user pasted in and one " ? ", args ["5"] and keys ["id"]. A key absent from
	 * the map throws, while a key mapped to null binds as null.
	 */
	private GeneSql generateSql(String src, Map<String, Object> args) {
		GeneSql gsql = new GeneSql();
		Matcher m;
		StringBuilder sb = new StringBuilder();
		if (args != null) {
			m = pattern.matcher(src);
			int i = 0;
			List<String> _args = CollectionBuilder.newArrayList();
			List<String> _keys = CollectionBuilder.newArrayList();
			// Each search starts from the end of the previous match, and the text between matches
			// is copied verbatim.
			while (m.find(i)) {
				String key = m.group(1);
				if (!args.containsKey(key))
					throw new IllegalArgumentException(StringHelper.concat(
							"param ", key, " not set "));
				sb.append(src.subSequence(i, m.start()));
				if (key.startsWith("_")) {
					sb.append(args.get(key)).append(" ");
				} else {
					sb.append(replacement);
					Object val = args.get(key);
					_args.add(val == null ? null : val.toString());
					_keys.add(key);
				}
				i = m.end();
			}
			// Copies any text after the last placeholder.
			if (i < src.length())
				sb.append(src.substring(i));

			gsql.sql = sb.toString();
			gsql.args = _args.toArray(new String[_args.size()]);
			gsql.keys = _keys.toArray(new String[_keys.size()]);
			L.x(sb, "\n", _args, _keys);
		} else {
			// Without args the template is used as is. keys stays null, so a cached copy is reused
			// without rebinding.
			gsql.sql = src;
			gsql.args = new String[] {};
		}
		return gsql;
	}

	/**
	 * Returns null for an empty result and always closes the cursor.
	 */
	private <T> List<T> executeMapper(Cursor cursor, RowMapper<T> mapper) {
		List<T> list;
		try {
			if (!cursor.moveToFirst())
				return null;
			list = new ArrayList<T>();
			T obj = mapper.getObject(cursor, true);
			list.add(obj);
			while (cursor.moveToNext()) {
				obj = mapper.getObject(cursor, true);
				list.add(obj);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Row numbers passed to the callback start at 1, and the count returned equals the last one.
	 */
	private int executeCallback(Cursor cursor, RowCallback callback) {
		int i = 0;
		try {
			if (cursor.moveToFirst()) {
				i++;
				callback.callBack(cursor, i);
				while (cursor.moveToNext()) {
					i++;
					callback.callBack(cursor, i);
				}
			}
		} finally {
			cursor.close();
		}
		return i;

	}

	/**
	 * Every value is read as a string. A field name absent from the result makes
	 * getColumnIndexOrThrow throw.
	 */
	private List<Map<String, Object>> executeSetQuery(SQLiteDatabase db,
			GeneSql sql, String[] fields) {
		List<Map<String, Object>> list = null;
		Cursor cursor = db.rawQuery(sql.sql, sql.args);
		try {
			if (!cursor.moveToFirst())
				return null;
			list = CollectionBuilder.newArrayList();
			Map<String, Object> map;
			do {
				map = CollectionBuilder.newHashMap();
				// Resolved on the first row; after that fields is non-null and is reused.
				fields = (fields == null ? cursor.getColumnNames() : fields);
				for (String field : fields) {
					map.put(field, cursor.getString(cursor
							.getColumnIndexOrThrow(field)));
				}
				list.add(map);
			} while (cursor.moveToNext());
		} finally {
			cursor.close();
		}
		return list;
	}

	@Override
	public List<Map<String, Object>> doTableQuery(String name, Sqls sql) {
		List<Map<String, Object>> list = null;
		if (sql.getType() == SqlType.create_table) {
			list = doSetQuery(name, sql.getCommonSql("sa", SqlType.select,
					null), null, null);
		}
		return list;
	}

	@Override
	public List<Map<String, Object>> doTableQuery(String name, Sqls sql,
			Map<String, Object> param) {
		List<Map<String, Object>> list = null;
		if (sql.getType() == SqlType.create_table) {
			Set<String> keys = param.keySet();
			list = doSetQuery(name, sql.getCommonSql("sa", SqlType.select,
					keys.toArray(new String[keys.size()])), null, param);
		}
		return list;
	}

	@Override
	public void closeDb(String name) {
		try {
			SQLiteDatabase db = dbs.remove(name);
			if (db != null)
				db.close();
			DBS_INDEX.get(name).clearDb();
		} catch (Exception ex) {
			L.w(ex);
		}
	}

	@Override
	public void removeDb(String name) {
		DBRecorder recorder = DBS_INDEX.get(name);
		if (recorder.data.getType() == DBType.external
				&& recorder.data.getPath() != null) {
			File dbFile = new File(recorder.data.getPath());
			if (dbFile.exists() && dbFile.isFile())
				dbFile.delete();
			recorder.clearDb();
		}
	}

	@Override
	public Map<String, Object> loadCursor(Cursor cursor, String[] fields) {
		Map<String, Object> map = CollectionBuilder.newHashMap();
		fields = (fields == null ? cursor.getColumnNames() : fields);
		for (String field : fields) {
			map.put(field, cursor.getString(cursor
					.getColumnIndexOrThrow(field)));
		}
		return map;
	}

	@Override
	public Map<String, Object> loadCursor(Cursor cursor) {
		return loadCursor(cursor, null);
	}

	@Override
	public File getDbFile(String name) {
		DBRecorder record = DBS_INDEX.get(name);
		if (record != null) {
			if (record.data.getType() == DBType.external
					&& record.data.getPath() != null) {
				File file = new File(record.data.getPath());
				if (file.exists() && file.isFile())
					return file;
			} else if (record.data.getType() == DBType.context) {
				try {
					File file = DbFileHelper.getDbFile(record.data.getName());
					if (file.exists() && file.isFile())
						return file;
				} catch (IOException e) {
					L.e(e);
				}
			}
		}
		return null;
	}

	/**
	 * db and sql let getStatement tell when a cached compile no longer matches the call.
	 */
	private static final class GeneStatement {
		SQLiteStatement statement;
		String[] keys;
		SQLiteDatabase db;
		String sql;

		GeneStatement(SQLiteStatement statement, String[] keys) {
			super();
			this.statement = statement;
			this.keys = keys;
		}
	}

	private static class DbUpdateThread extends Thread {

		@Override
		public void run() {
			super.run();
		}
	}

}
