package com.code.space.lib.framework.api.packs;

import com.code.space.lib.framework.api.base.GenericHelper;

import java.io.File;

/**
 * 应用包信息与前台状态
 */
public interface PacksHelper extends GenericHelper {

	enum TopActivityState {
		/** one of this app's activities is in front */
		self,
		/** none is */
		others
	}

	TopActivityState testAppIsRunning();

	/**
	 * True when no activity of this app is resumed any more.
	 */
	boolean testCurrentAppIsQuiting();

	/**
	 * Null when the file is no readable package.
	 */
	PackInfo getInfoFromeFile(File file);
}
