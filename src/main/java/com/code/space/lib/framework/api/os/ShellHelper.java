package com.code.space.lib.framework.api.os;

import com.code.space.lib.framework.api.base.GenericHelper;

/**
 * shell 进程
 */
public interface ShellHelper extends GenericHelper {
	/**
	 * Ends the shell process, if one runs.
	 */
	void stop();
}
