/*
 * Callback interface a scan task uses to report per-folder progress, found file rows, completion
 * and errors.
 */
package com.code.space.lib.framework.task.scan_folder;

import java.util.Map;

public interface ScanProcessObserver {
	void notifyPathScaned(String path, long fold_size, int files_scaned);
	void notifyData(Map<String, Object> data);
	void notifyFinish(boolean isOk,long total_size, int files_scaned);
	void notifyErr();
}
