/*
 * Resolves where database files live. App-storage databases go in a "databases" folder under the
 * sandbox storage path, and external ones in a folder supplied by FileHelper. Names containing a
 * path separator are rejected, and getDbFilePath turns that or any other IOException into a logged
 * null.
 */
package com.code.space.lib.framework.util.db;

import android.os.Environment;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.db.DBType;
import com.code.space.lib.framework.api.storage.DiskInfoItem;
import com.code.space.lib.framework.api.storage.StorageHelper;
import com.code.space.lib.framework.api.storage.StorageType;
import com.code.space.lib.tools.FileHelper;
import com.code.space.lib.tools.L;

import java.io.File;
import java.io.IOException;

public final class DbFileHelper {

	public static File getDbFile(String dbName) throws IOException {
		return makeFilename(getDatabasesDir(), dbName);
	}

	private static File getDatabasesDir() {
		DiskInfoItem diskInfoItem = ((StorageHelper) Api.storage.getHandler())
				.getStorage(StorageType.sand_box, false);
		File databases = new File(diskInfoItem.getPath(), "databases");
		return databases;
	}

	private static File makeFilename(File base, String name) throws IOException {
		// For example "a/b.db" throws, so every returned file sits directly inside base.
		if (name.indexOf(File.separatorChar) >= 0) {
			throw new IOException("File " + name + " contains a path separator");
		}
		return new File(base, name);
	}
	
	/**
	 * Memory and any other type have no file and return null.
	 */
	public static String getDbFilePath(String dbName, DBType type) {

		if (type == DBType.external) {
			try {
				File databaseFile = makeFilename(FileHelper.buildFolder(1),
						dbName);
				return databaseFile.getAbsolutePath();
			} catch (IOException e) {
				L.e(e);
				return null;
			}

		} else if (type == DBType.context) {
			try {
				return getDbFile(dbName).getAbsolutePath();
			} catch (IOException e) {
				L.e(e);
				return null;
			}
		}
		return null;
	}

	private static File buildFolder(String tag) {
		final File folder;
		folder = new File(Environment.getExternalStorageDirectory(),
				"ExampleVendor/dbs");
		// Missing parent folders are created as well.
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}
}
