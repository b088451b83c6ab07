package com.code.space.lib.tools.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

/**
 * An ExecutorService that can be paused and resumed.
 */
public interface PausableExecutorService extends ExecutorService {

	void resume();

	void pause();

	/**
	 * Exposes the executor's queue of waiting tasks.
	 */
	BlockingQueue<Runnable> getQueue();

}
