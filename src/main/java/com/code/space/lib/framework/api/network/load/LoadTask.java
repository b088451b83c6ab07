/*
 * Base for upload tasks. The constructor checks that the file exists before keeping the url,
 * notifier and path. Each task gets a process-wide increasing id.
 */
package com.code.space.lib.framework.api.network.load;

import com.code.space.lib.framework.util.load.LoadNotifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 一个上传任务：地址、通知、文件和任务号
 */
public abstract class LoadTask {
	private static final AtomicLong ids = new AtomicLong(0);

	protected final String urlStr;
	protected final LoadNotifier notifier;
	protected final String fName;
	protected final long seq = ids.incrementAndGet();

	/**
	 * Throws when the file to send is not there.
	 */
	public LoadTask(String url, LoadNotifier notifier, String fName) throws IOException {
		// A null name, a missing path or a directory all fail with FileNotFoundException before
		// any field is set.
		if (fName == null || !new File(fName).isFile()) {
			throw new FileNotFoundException(fName);
		}
		this.urlStr = url;
		this.notifier = notifier;
		this.fName = fName;
	}

	public long getId() {
		return seq;
	}
}
