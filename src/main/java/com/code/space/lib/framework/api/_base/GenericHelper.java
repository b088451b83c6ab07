package com.code.space.lib.framework.api._base;

import android.content.Context;

/**
 * 获取执行主体
 */
public interface GenericHelper {

	/**
	 * Supplies the Android Context that the helper's work runs against.
	 */
	public Context getContext();
}
