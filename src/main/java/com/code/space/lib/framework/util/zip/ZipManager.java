package com.code.space.lib.framework.util.zip;

import com.code.space.lib.framework.api.zip.ZipHelper;
import com.code.space.lib.framework.util.AbstractManager;

public class ZipManager extends AbstractManager implements ZipHelper {

	private static volatile ZipManager instance;

	public static ZipManager getInstance() {
		if (instance == null) {
			synchronized (ZipManager.class) {
				if (instance == null) {
					instance = new ZipManager();
				}
			}
		}
		return instance;
	}
}
