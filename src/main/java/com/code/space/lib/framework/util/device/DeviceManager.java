package com.code.space.lib.framework.util.device;

import com.code.space.lib.framework.api.device.DeviceHelper;
import com.code.space.lib.framework.util.AbstractManager;

public class DeviceManager extends AbstractManager implements DeviceHelper {

	private static volatile DeviceManager instance;

	public static DeviceManager getInstance() {
		if (instance == null) {
			synchronized (DeviceManager.class) {
				if (instance == null) {
					instance = new DeviceManager();
				}
			}
		}
		return instance;
	}
}
