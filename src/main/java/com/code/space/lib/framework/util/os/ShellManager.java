package com.code.space.lib.framework.util.os;

import com.code.space.lib.framework.api.os.ShellHelper;
import com.code.space.lib.framework.util.AbstractManager;

public class ShellManager extends AbstractManager implements ShellHelper {

	private static volatile ShellManager instance;

	public static ShellManager getInstance() {
		if (instance == null) {
			synchronized (ShellManager.class) {
				if (instance == null) {
					instance = new ShellManager();
				}
			}
		}
		return instance;
	}
}
