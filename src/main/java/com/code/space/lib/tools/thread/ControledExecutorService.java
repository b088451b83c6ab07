package com.code.space.lib.tools.thread;

import com.code.space.lib.framework.api.base.AppCallback;

/**
 * an ExecutorService which can be controled to pause and resume
 */
public interface ControledExecutorService extends PausableExecutorService {
	/**
	 * Adds a filter callback and a finish callback on top of pausing.
	 */
	void setFilter(AppCallback filter);
	void setFinishCallback(AppCallback finishCallback);
}
