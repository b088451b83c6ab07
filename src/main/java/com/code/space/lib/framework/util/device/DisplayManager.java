package com.code.space.lib.framework.util.device;

import com.code.space.lib.framework.api.device.DisplayHelper;
import com.code.space.lib.framework.util.AbstractManager;

public class DisplayManager extends AbstractManager implements DisplayHelper {

	private static volatile DisplayManager instance;

	public static DisplayManager getInstance() {
		if (instance == null) {
			synchronized (DisplayManager.class) {
				if (instance == null) {
					instance = new DisplayManager();
				}
			}
		}
		return instance;
	}
}
