/*
 * Queues file uploads on one lazily built executor owned by a single shared instance.
 * addUploadTask builds the upload address from the request parameters and wraps it, with the
 * notifier and file name, in a LoadTaskImpl. It then submits the task and records the returned
 * Future under the task's id. removeUploadTask looks that id up to cancel the Future. The id
 * returned to callers is therefore the cancel key, and -1 means no task was created.
 */
package com.code.space.lib.framework.util.load;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.network.Host_URL;
import com.code.space.lib.framework.api.network.load.LoadHelper;
import com.code.space.lib.framework.util.AbstractManager;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.thread.PausableExecutorService;
import com.code.space.lib.tools.thread.thread_pool.CommonThreadPoolFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * 上传管理器
 */
public class LoadManager extends AbstractManager implements LoadHelper {

	static final String UPLOADER_EXECUTOR_NAME = "uploader_executor";
	private Map<Long, Future<?>> controls;
	private volatile PausableExecutorService uploadExecutor;

	static final int UPLOAD_MAX_TASK = 10;
	static final int UPLOAD_CONCURRENT_TASK = 1;

	private volatile static LoadManager instance;

	public static LoadManager getInstance() {
		if (instance == null) { // 用于第二次或以后的调用,避免调用synchronized
			synchronized (LoadManager.class) {
				if (instance == null) {
					instance = new LoadManager();
				}
			}
		}
		return instance;
	}

	private LoadManager() {
		controls = CollectionBuilder.newHashMap();
	}

	@Override
	public long addUploadTask(Map<String, Object> params, LoadNotifier notifier, String fName) {
		// The executor is built on first use and built again if it has been shut down, so a
		// shutdown does not block later uploads.
		if (uploadExecutor == null || uploadExecutor.isShutdown()) {
			synchronized (LoadManager.class) {
				uploadExecutor = CommonThreadPoolFactory.getLongRunExecutor(UPLOAD_CONCURRENT_TASK,
						UPLOAD_MAX_TASK, UPLOADER_EXECUTOR_NAME);
				L.x("upload", "executor build");
			}
		}
		L.x("task will add: ", fName, ", queue size: ", uploadExecutor
				.getQueue().size());
		// 这里表示新建一个task，并放入执行队列中
		String urlStr = Host_URL.upload_image.getUrl(Host_URL.HOST, params);
		LoadTaskImpl task = null;
		try {
			task = new LoadTaskImpl(urlStr, notifier, fName);
		} catch (IOException e) {
			L.e(e);
			return -1;
		}
		Future<?> f = uploadExecutor.submit(task);
		L.x("task added:", params);
		controls.put(task.getId(), f);
		return task.getId();
	}

	@Override
	public boolean removeUploadTask(long seq) {
		if (controls.containsKey(seq)) {
			// cancel(true) interrupts an upload that is already running; an unknown id gives
			// false.
			return controls.get(seq).cancel(true);
		}
		return false;
	}

}
