/*
 * Hands out one shared MsgHelper, built lazily by getInstance with double-checked locking on the
 * class; no other members are declared here.
 */
package com.code.space.lib.framework.util.os;

import com.code.space.lib.framework.api.os.MsgHelper;
import com.code.space.lib.framework.util.AbstractManager;

public class MsgManager extends AbstractManager implements MsgHelper {

	private static volatile MsgManager instance;

	public static MsgManager getInstance() {
		if (instance == null) {
			synchronized (MsgManager.class) {
				if (instance == null) {
					instance = new MsgManager();
				}
			}
		}
		return instance;
	}
}
