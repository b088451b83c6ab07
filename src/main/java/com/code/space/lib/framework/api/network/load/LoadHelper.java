package com.code.space.lib.framework.api.network.load;

import com.code.space.lib.framework.api.base.GenericHelper;
import com.code.space.lib.framework.util.load.LoadNotifier;

import java.util.Map;

/**
 * 上传
 */
public interface LoadHelper extends GenericHelper {
	/**
	 * Queues the upload of file fName; returns the task id, -1 when it can't be queued.
	 */
	long addUploadTask(Map<String, Object> params, LoadNotifier notifier, String fName);

	boolean removeUploadTask(long seq);
}
