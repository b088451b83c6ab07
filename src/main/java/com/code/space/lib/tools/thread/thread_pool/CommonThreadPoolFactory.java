/*
 * Supplies the app's thread pools. Three shared pools are created lazily and rebuilt when a caller
 * finds them shut down: a two-thread scheduled pool, a cached pool and a single-thread pool.
 * Long-run pools are new on every request and are recorded so that shutDownAllPools can stop them.
 * All threads are daemons named after their pool plus a counter, e.g. short_run-1 and short_run-2.
 * Long-run pools can be paused, which holds workers before their next task until resume is called.
 */
package com.code.space.lib.tools.thread.thread_pool;

import com.code.space.lib.tools.thread.PausableExecutorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 线程池：默认（可定时）、短任务、系统任务各一个，长任务按名字各建一个
 */
public class CommonThreadPoolFactory {

	private static ScheduledExecutorService defaultExecutor;
	private static ExecutorService shortRunExecutor;
	private static ExecutorService systemExecutor;
	private static final List<ExecutorService> longRunExecutors = new ArrayList<ExecutorService>();

	public static synchronized ScheduledExecutorService getDefaultExecutor() {
		// A pool stopped by shutDownAllPools is replaced here, so later callers get a working pool
		// rather than one that refuses tasks.
		if (defaultExecutor == null || defaultExecutor.isShutdown()) {
			defaultExecutor = Executors.newScheduledThreadPool(2, new NamedFactory("default"));
		}
		return defaultExecutor;
	}

	public static synchronized ExecutorService getShortRunExecutor() {
		if (shortRunExecutor == null || shortRunExecutor.isShutdown()) {
			shortRunExecutor = Executors.newCachedThreadPool(new NamedFactory("short_run"));
		}
		return shortRunExecutor;
	}

	public static synchronized ExecutorService getSystemExecutor() {
		if (systemExecutor == null || systemExecutor.isShutdown()) {
			systemExecutor = Executors.newSingleThreadExecutor(new NamedFactory("system"));
		}
		return systemExecutor;
	}

	/**
	 * concurrent threads run at once; at most maxTask tasks wait in the queue.
	 */
	public static synchronized PausableExecutorService getLongRunExecutor(int concurrent, int maxTask, String name) {
		PausableThreadPool pool = new PausableThreadPool(concurrent, maxTask, name);
		// Each pool stays in the list until shutDownAllPools clears it, even if the caller no
		// longer uses it.
		longRunExecutors.add(pool);
		return pool;
	}

	public static PausableExecutorService getLongRunExecutor(String name) {
		// One worker and an effectively unbounded queue, so tasks run one at a time in the order
		// they were submitted.
		return getLongRunExecutor(1, Integer.MAX_VALUE, name);
	}

	public static synchronized void shutDownAllPools() {
		if (defaultExecutor != null) {
			defaultExecutor.shutdown();
		}
		if (shortRunExecutor != null) {
			shortRunExecutor.shutdown();
		}
		if (systemExecutor != null) {
			systemExecutor.shutdown();
		}
		for (ExecutorService e : longRunExecutors) {
			// shutdown lets running and queued tasks finish; it does not interrupt them.
			e.shutdown();
		}
		longRunExecutors.clear();
	}

	private static final class NamedFactory implements ThreadFactory {
		private final String name;
		private final AtomicInteger count = new AtomicInteger();

		NamedFactory(String name) {
			this.name = name;
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, name + "-" + count.incrementAndGet());
			// Daemon threads do not keep the JVM alive once the other threads have ended.
			t.setDaemon(true);
			return t;
		}
	}

	/**
	 * A pool whose workers wait before each task while it is paused.
	 */
	private static final class PausableThreadPool extends ThreadPoolExecutor implements PausableExecutorService {
		private final ReentrantLock lock = new ReentrantLock();
		private final Condition unpaused = lock.newCondition();
		private boolean paused;

		PausableThreadPool(int concurrent, int maxTask, String name) {
			// Core size and maximum size are equal, so the pool keeps exactly concurrent threads
			// and never grows. The 60-second keep-alive only applies to threads above the core
			// size, so it has no effect here. When the queue already holds maxTask waiting tasks,
			// a new task is rejected by the default handler.
			super(concurrent, concurrent, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(maxTask),
					new NamedFactory(name));
		}

		@Override
		protected void beforeExecute(Thread t, Runnable r) {
			super.beforeExecute(t, r);
			lock.lock();
			try {
				// The loop re-checks after each wake-up, in case of a spurious wake-up or a new
				// pause. A task that is already running is not stopped by pause; only the start of
				// the next task waits.
				while (paused) {
					unpaused.await();
				}
			} catch (InterruptedException e) {
				// On interrupt the flag is restored and the task starts anyway, whether or not the
				// pool is still paused.
				t.interrupt();
			} finally {
				lock.unlock();
			}
		}

		@Override
		public void pause() {
			lock.lock();
			try {
				paused = true;
			} finally {
				lock.unlock();
			}
		}

		@Override
		public void resume() {
			lock.lock();
			try {
				paused = false;
				// signalAll wakes every waiting worker, not just one.
				unpaused.signalAll();
			} finally {
				lock.unlock();
			}
		}
	}
}
