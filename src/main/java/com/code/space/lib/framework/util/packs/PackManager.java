package com.code.space.lib.framework.util.packs;

import com.code.space.lib.framework.api.packs.PacksHelper;
import com.code.space.lib.framework.util.AbstractManager;

public class PackManager extends AbstractManager implements PacksHelper {

	private static volatile PackManager instance;

	public static PackManager getInstance() {
		if (instance == null) {
			synchronized (PackManager.class) {
				if (instance == null) {
					instance = new PackManager();
				}
			}
		}
		return instance;
	}
}
