package com.code.space.lib.tools.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Rejected tasks are dropped: nothing is run or put back into the queue.
 */
final class ReputHandler implements RejectedExecutionHandler {

		/**
		 * Discards the rejected task.
		 *
		 * @param r
		 *            the runnable task requested to be executed
		 * @param e
		 *            the executor attempting to execute this task
		 */
		@Override
		public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
			e.isShutdown();
		}
	}
