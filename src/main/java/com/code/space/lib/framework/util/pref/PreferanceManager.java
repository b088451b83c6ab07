package com.code.space.lib.framework.util.pref;

import com.code.space.lib.framework.api.pref.PreferanceHelper;
import com.code.space.lib.framework.util.AbstractManager;

public class PreferanceManager extends AbstractManager implements PreferanceHelper {

	private static volatile PreferanceManager instance;

	public static PreferanceManager getInstance() {
		if (instance == null) {
			synchronized (PreferanceManager.class) {
				if (instance == null) {
					instance = new PreferanceManager();
				}
			}
		}
		return instance;
	}
}
