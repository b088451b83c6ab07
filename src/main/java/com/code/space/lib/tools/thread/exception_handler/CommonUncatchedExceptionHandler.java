/*
 * Uncaught-exception handler that first calls each registered callback with the thread and
 * throwable, then reports through L, then passes the exception to the default handler captured
 * when this object was built.
 */
package com.code.space.lib.tools.thread.exception_handler;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.tools.L;

import java.util.List;

public class CommonUncatchedExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Read at construction, so install this handler after the default it should chain to.
	 */
	protected Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	List<AppCallback> onErr = CollectionBuilder.newArrayList();

	public void addOnErr(AppCallback pErr) {
		onErr.add(pErr);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		if (onErr != null && onErr.size() > 0) {
			for (AppCallback cb : onErr) {
				cb.onCallBack(thread, e);
			}
		}
		L.reportToServer(thread, e);
		defaultHandler.uncaughtException(thread, e);
	}
}
