package com.code.space.lib.framework.api.device;

import com.code.space.lib.framework.api.base.GenericHelper;

/**
 * 设备信息
 */
public interface DeviceHelper extends GenericHelper {
	String getMacAddress();

	String getAndroidId();

	String getSerialNumber();

	/**
	 * An id made once on this install and kept.
	 */
	String getUUID();

	/**
	 * Bytes of memory in all.
	 */
	long getMemoryAll();

	long getCurMemoryAvailable();

	/**
	 * "wifi", "mobile" (with the subtype when detail), other type names, or "none".
	 */
	String getCurNetType(boolean detail);
}
