/*
 * Exposes the build's debug flag, application id, version code and flavor as constants.
 */
package com.code.space.lib.context.constant;

import com.code.space.ss.dralatro.BuildConfig;

/**
 * 应用常量
 */
public class AppConstant {
	public static final boolean isDebug = BuildConfig.DEBUG;
	public static final String packName = BuildConfig.APPLICATION_ID;
	public static final int versionCode = BuildConfig.VERSION_CODE;
	public static final String channel = BuildConfig.FLAVOR;
}
