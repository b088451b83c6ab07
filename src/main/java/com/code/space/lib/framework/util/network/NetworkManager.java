/*
 * Provides one shared NetworkInfoHelper, created on the first getInstance call under a class lock;
 * getInstance is the only member declared here.
 */
package com.code.space.lib.framework.util.network;

import com.code.space.lib.framework.api.network.NetworkInfoHelper;
import com.code.space.lib.framework.util.AbstractManager;

public class NetworkManager extends AbstractManager implements NetworkInfoHelper {

	private static volatile NetworkManager instance;

	public static NetworkManager getInstance() {
		if (instance == null) {
			synchronized (NetworkManager.class) {
				if (instance == null) {
					instance = new NetworkManager();
				}
			}
		}
		return instance;
	}
}
