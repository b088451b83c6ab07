/*
 * Cursor factory passed whenever a database is opened, so that every query yields a CommonCursor.
 */
package com.code.space.lib.framework.util.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.Build;

final class CommonCursorFactory implements SQLiteDatabase.CursorFactory {

	private CommonCursorFactory() {
	}

	/**
	 * The holder class creates the instance on first use, under the class-initialisation lock.
	 */
	public static CommonCursorFactory getIntance() {
		return CommonCursorFactoryBuilder.instance;
	}

	public static class CommonCursorFactoryBuilder {
		public final static CommonCursorFactory instance = new CommonCursorFactory();
	}

	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
							String editTable, SQLiteQuery query) {
		// API 11 and later use the constructor without a database argument; older versions get the
		// one that also takes the database.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return new CommonCursor(masterQuery, editTable, query);
		return new CommonCursor(db, masterQuery, editTable, query);
	}

}
