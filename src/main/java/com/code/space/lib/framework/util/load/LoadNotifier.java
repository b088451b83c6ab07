/*
 * Moves upload events from worker threads onto the main thread. A task calls onCallBack with a
 * MsgType, its Long id and a message. The call is checked, packed into an HRunnable and posted to
 * a Handler on the main looper, whose run dispatches to the matching callback.
 */
package com.code.space.lib.framework.util.load;

import android.os.Handler;
import android.os.Looper;

import com.code.space.lib.framework.api.base.AppCallback;

/**
 * 上传通知类
 */
public abstract class LoadNotifier implements AppCallback {

	public abstract void onException(long seq, String msg);

	public abstract void onFinished(long seq, boolean isCancel, String msg);

	public abstract void onProgressChanged(long seq, int progress);

	public void onStarted(long seq) {
	}

	public static enum MsgType {
		exception, start, progressing, finish, canceled;
	}

	public static Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public int onCallBack(Object... info) {
		// Anything but exactly three arguments starting with a MsgType and a Long is refused with
		// -1, and nothing is posted.
		if (info == null || info.length != 3 || !(info[0] instanceof MsgType)
				|| !(info[1] instanceof Long))
			return -1;
		MsgType type = (MsgType) info[0];
		Long seq = (Long) info[1];
		String msg = info[2] == null ? "" : info[2].toString();
		handler.post(new HRunnable(msg, seq, type));
		return 0;
	}

	public final class HRunnable implements Runnable {
		private final MsgType tp;
		private final Long id;
		private final String msg;

		public HRunnable(String msg, Long id, MsgType tp) {
			super();
			this.msg = msg;
			this.id = id;
			this.tp = tp;
		}

		@Override
		public void run() {
			switch (tp) {
			case exception:
				onException(id, msg);
				break;
			case start:
				onStarted(id);
				break;
			case progressing:
				// Progress arrives as text because onCallBack stringified the task's Integer, so
				// it is parsed back here.
				onProgressChanged(id, Integer.parseInt(msg));
				break;
			case finish:
				onFinished(id, false, msg);
				break;
			case canceled:
				onFinished(id, true, null);
				break;
			}
		}
	}
}
