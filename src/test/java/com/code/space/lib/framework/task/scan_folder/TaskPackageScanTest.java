/*
 * Runs a package scan over a temporary folder holding one new file, while the in-memory scan
 * tables already hold rows with ids 2 and 3. The test checks that the single reported row is
 * numbered after the highest stored id. Both stores are set up in memory first, and the scan task
 * is run directly on the test thread, so every notifyData call has happened before the assertions.
 */
package com.code.space.lib.framework.task.scan_folder;

import static org.junit.Assert.assertEquals;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.db.DBBuildingData;
import com.code.space.lib.framework.api.db.DBType;
import com.code.space.lib.framework.api.db.DB_ScanedPacksSql;
import com.code.space.lib.framework.api.db.DbHelper;
import com.code.space.lib.framework.api.db.SqlType;
import com.code.space.lib.framework.api.db.Sqls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class TaskPackageScanTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** With rows 2 and 3 left after row 1 was deleted, a newly found file is numbered past them, not 2 again. */
	@Test
	public void newFileIdFollowsTheHighestStoredId() throws Exception {
		// The shared database handle is cast to DbHelper for initDb and the batch and query calls.
		DbHelper db = (DbHelper) Api.db.getHandler();
		db.initDb("localpackage", new DBBuildingData("localpackage", null, DBType.memory, true,
				new Sqls[] { DB_ScanedPacksSql.table_package_scanned_from_disk, DB_ScanedPacksSql.table_storage_path }));
		// The scan is also given a second in-memory store, temp, holding the other scanned-package
		// table.
		db.initDb("temp", new DBBuildingData("temp", null, DBType.memory, true,
				new Sqls[] { DB_ScanedPacksSql.m_table_package_scanned_from_disk }));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// The stored ids are 2 and 3 under a different path: one past the highest gives 4, while
		// numbering by row count plus one would give 3, which is already taken.
		for (int id : new int[] { 2, 3 }) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("id", id);
			row.put("path", "/elsewhere");
			row.put("file_name", id + ".xpk");
			rows.add(row);
		}
		db.doBatchExecute("localpackage", DB_ScanedPacksSql.table_package_scanned_from_disk.getCommonSql("t_rows",
				SqlType.insert, new String[] { "id", "path", "file_name" }), rows, null);
		// The one file the scan should find and report.
		new File(folder.getRoot(), "new.xpk").createNewFile();

		final List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		// Calling run() directly runs the scan on the test thread, so the results are complete
		// when it returns.
		new TaskPackageScan(false, folder.getRoot().getAbsolutePath(), new ScanProcessObserver() {
			public void notifyPathScaned(String path, long fold_size, int files_scaned) {}
			public void notifyData(Map<String, Object> data) { found.add(data); }
			public void notifyFinish(boolean isOk, long total_size, int files_scaned) {}
			public void notifyErr() {}
		}).run();

		assertEquals(1, found.size());
		// The id is expected as a Long, so it is compared with 4L; an int 4 would box to an
		// Integer and not be equal.
		assertEquals(4L, found.get(0).get("id"));
	}
}
