/*
 * Reposts each callback onto the main thread through a Handler bound to the main Looper, so
 * runInUi executes there.
 */
package com.code.space.lib.framework.api.base;

import android.os.Handler;
import android.os.Looper;

import com.code.space.lib.tools.L;

/**
 * 回调执行在UI线程
 */
public abstract class UiCallBack implements AppCallback {

	protected final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	protected abstract int runInUi(Object... obj);

	/**
	 * Returns 0 right after posting, so runInUi's result never reaches the caller. A
	 * NullPointerException inside it is reported through L.reportToServer; other exceptions are
	 * not caught.
	 */
	@Override
	public int onCallBack(final Object... obj) {
		mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
				runInUi(obj);
				} catch (NullPointerException e) {
					L.reportToServer(Thread.currentThread(), e);
				}
			}
		});
		return 0;
	}
}
