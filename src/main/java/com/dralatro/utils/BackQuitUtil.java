/*
 * Implements press-back-twice-to-exit. The first press shows a toast and records the time; a
 * second press within 2000 ms posts UserEvent(12) on the default EventBus and finishes the given
 * Activity.
 */
package com.dralatro.utils;

import android.app.Activity;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

/**
 * 按两次返回键退出程序的工具类
 */
public class BackQuitUtil {
	// 上次按返回键的时间,2s 内再按一次退出程序
	private long mExitTime;
	/**
	 * One lazily created shared instance, so every Activity that calls tryQuit shares the recorded
	 * time.
	 */
	private static BackQuitUtil backQuitUtil;

	public static void tryQuit(Activity context) {
		if (backQuitUtil == null){
			backQuitUtil = new BackQuitUtil();
		}
		backQuitUtil.back(context);
	}

	private BackQuitUtil() {
	}

	public void back(Activity context) {
		// mExitTime starts at 0, so the first press always takes the toast branch.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			EventBus.getDefault().post(new UserEvent(12));
			context.finish();
		}
	}

}
