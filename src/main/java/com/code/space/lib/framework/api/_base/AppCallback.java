package com.code.space.lib.framework.api._base;

/**
 * 回调方式
 *
 */
public interface AppCallback {
	/**
	 * Single entry point for every callback; what args carry and what the int return means is up
	 * to each implementer.
	 */
	public int onCallBack(Object... args);
}
