/*
 * SQLite cursor that the database factory hands out, adding a way to read the current row as a map
 * from column name to its text value; the JSON accessor returns null for any column.
 */
package com.code.space.lib.framework.util.db;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.db.JsonCursor;

import java.util.Map;

public final class CommonCursor extends SQLiteCursor implements
		JsonCursor {

	public CommonCursor(SQLiteCursorDriver driver, String editTable,
						SQLiteQuery query) {
		super(driver, editTable, query);
	}

	public CommonCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
						String editTable, SQLiteQuery query) {
		super(db, driver, editTable, query);
	}

	@Override
	public Object getJsonObject(int columnIndex, Class<?> clazz) {
		return null;
	}

	@Override
	public Map<String, Object> getRowAsObject() {
		// Every column is read with getString, so numbers come back as text; columns sharing a
		// name collapse into one map entry.
		String[] colNames = this.getColumnNames();
		Map<String, Object> map = CollectionBuilder.newHashMap();
		for (String col : colNames) {
			int index = this.getColumnIndex(col);
			map.put(col, this.getString(index));
		}
		return map;
	}

}
