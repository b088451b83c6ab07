/*
 * Opens, creates or rebuilds one SQLite database described by DBBuildingData, which may live in
 * app storage, at an external path or in memory, and caches the handle. getDb reuses the cached
 * handle while its file still exists; otherwise it opens an existing file and, if the data allows,
 * creates it. rebuildDb always recreates the database. Creation runs the data's create statements
 * through DbManager, and every handle uses CommonCursorFactory.
 */
package com.code.space.lib.framework.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.framework.api.db.DBBuildingData;
import com.code.space.lib.framework.api.db.DBType;
import com.code.space.lib.framework.api.db.Sqls;
import com.code.space.lib.tools.FileHelper;
import com.code.space.lib.tools.L;

import java.io.File;
import java.io.IOException;

public class DBRecorder {

	public DBBuildingData data;
	private SQLiteDatabase db;

	public DBRecorder(DBBuildingData data) {
		this.data = data;
	}

	public SQLiteDatabase rebuildDb() {
		return getDb(data.isCreateWhenNeed(), true);
	}

	public SQLiteDatabase getDb() {
		return getDb(data.isCreateWhenNeed(), false);
	}

	/**
	 * The fast path reads db without the lock; only opening and creating are serialised on this
	 * recorder.
	 */
	private SQLiteDatabase getDb(boolean createWhenNeed, boolean rebuild) {
		if (rebuild) {
			synchronized (this) {
				createDb();
			}
		} else {
			if (db != null) {
				// A deleted file makes the cached handle stale, so control falls through to reopen
				// it.
				if (testFile()) {
					return db;
				}
			}
			synchronized (this) {
				boolean openSuccess = openDb();
				if (!openSuccess) {
					if (createWhenNeed) {
						createDb();
					}
				}
			}
		}
		return db;
	}

	private boolean testFile() {
		if (data.getType() == DBType.external && data.getPath() != null) {
			File dbFile = new File(data.getPath());
			if (dbFile.exists() && dbFile.isFile()) {
				return true;
			}
		} else if (data.getType() == DBType.context) {
			try {
				File dbFile = DbFileHelper.getDbFile(data.getName());
				if (dbFile.exists() && dbFile.isFile()) {
					return true;
				}
			} catch (IOException e) {
				L.e(e);
			}
		} else if (data.getType() == DBType.memory) {
			return true;
		}
		return false;
	}

	private boolean openDb() {
		// Returns early when the handle is already open, so a thread that waited on the lock does
		// not open it a second time.
		if (db != null && db.isOpen())
			return true;

		if (data.getType() == DBType.context) {
			db = openContextDb();
		} else if (data.getType() == DBType.memory) {
			db = openMemDb();
		} else if (data.getType() == DBType.external) {
			db = openExernalDb();
		}
		return db != null;
	}

	private SQLiteDatabase openExernalDb() {
		if (data.getPath() != null) {
			File f = new File(data.getPath());
			// Only an existing file that is readable and writable is opened; making the file is
			// left to createDb.
			if (f.exists() && f.canRead() && f.canWrite()) {
				return SQLiteDatabase.openOrCreateDatabase(f,
						CommonCursorFactory.getIntance());
			}
		}
		return null;
	}

	private SQLiteDatabase openMemDb() {
		SQLiteDatabase memDb = SQLiteDatabase.create(CommonCursorFactory
				.getIntance());
		createTables(memDb);
		return memDb;
	}

	private SQLiteDatabase openContextDb() {
		try {
			File dbf = DbFileHelper.getDbFile(data.getName());
			if (dbf.exists() && dbf.canRead() && dbf.canWrite()) {
				return SQLiteDatabase.openOrCreateDatabase(dbf,
						CommonCursorFactory.getIntance());
			}
		} catch (IOException e) {
			L.e(e);
		}
		return null;
	}

	private boolean createDb() {
		if (data.getType() == DBType.context) {
			// Context.openOrCreateDatabase makes the file if it is absent.
			db = MApplication.getAppContext().openOrCreateDatabase(
					data.getName(), Context.MODE_PRIVATE,
					CommonCursorFactory.getIntance());
		} else if (data.getType() == DBType.memory) {
			db = openMemDb();
		} else if (data.getType() == DBType.external) {
			db = createExtFile();
		}
		if (db == null)
			return false;
		createTables(db);
		return true;
	}

	private SQLiteDatabase createExtFile() {
		if (data.getPath() != null) {
			File f = new File(data.getPath());
			try {
				FileHelper.createNewFile(f);
			} catch (IOException e) {
				L.e(e);
				return null;
			}
			return SQLiteDatabase.openOrCreateDatabase(f,
					CommonCursorFactory.getIntance());
		}
		return null;
	}

	private void createTables(SQLiteDatabase db) {
		db.beginTransaction();
		boolean success = true;
		try {
			// A false from doExecute stops the loop and leaves the transaction unmarked, so
			// endTransaction rolls back every statement already run.
			for (Sqls sql : data.getCreateStatement()) {
				if (!DbManager.getInstance().doExecute(db, sql, null)) {
					success = false;
					break;
				}
			}
			if (success)
				db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void setmEnableWriteAheadLogging(boolean useWAL) {
		this.data.setmEnableWriteAheadLogging(useWAL);
	}

	public void clearDb() {
		// Drops the reference only; the next getDb opens the database again.
		db = null;
	}

}
