/*
 * Thread subclass that stamps its creation time and holds a volatile shut-down flag that shutDown
 * raises; run logic must poll isShutDown itself to stop.
 */
package com.code.space.lib.tools.thread;

import android.content.Context;

public class WorkerThread extends Thread {

	protected volatile boolean isShutDown;
	/**
	 * Set once, when the object is constructed, before the thread is started.
	 */
	protected final long timeStamp = System.currentTimeMillis();
	protected Context context = null;

	protected WorkerThread(ThreadGroup group, String threadName) {
		super(group, threadName);
	}

	public WorkerThread(ThreadGroup group, Runnable worker, String threadName) {
		super(group, worker, threadName);
	}

	public synchronized void shutDown() {
		isShutDown = true;
	}

	/**
	 * @return the time in milliseconds at which this thread object was created
	 */
	public final long getTimeStamp() {
		return timeStamp;
	}

}
