/*
 * Manages a shell process for a named shell. getInstance shares one manager for "sh" across
 * callers, while getNativeInstance builds a new, uncached manager for the given shell on every
 * call. stop destroys the held process if there is one and clears the field, so a second stop does
 * nothing.
 */
package com.code.space.lib.framework.util.os;

import com.code.space.lib.framework.api.os.ShellHelper;
import com.code.space.lib.framework.util.AbstractManager;

/**
 * shell 进程管理：共享的 sh，或按名字的另一个 shell
 */
public class ShellManager extends AbstractManager implements ShellHelper {

	private static volatile ShellManager instance;

	private final String shell;
	private volatile Process process;

	public static ShellManager getInstance() {
		if (instance == null) {
			synchronized (ShellManager.class) {
				if (instance == null) {
					instance = new ShellManager("sh");
				}
			}
		}
		return instance;
	}

	public static ShellManager getNativeInstance(String shell) {
		return new ShellManager(shell);
	}

	private ShellManager(String shell) {
		this.shell = shell;
	}

	@Override
	public synchronized void stop() {
		if (process != null) {
			process.destroy();
			process = null;
		}
	}
}
