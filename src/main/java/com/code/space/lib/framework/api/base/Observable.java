/*
 * Declares registering observers by returned id, removing them by id, and pushing updates.
 */
package com.code.space.lib.framework.api.base;

public interface Observable {
	int registerObserver(AppCallback observer);
	
	AppCallback unregisterObserver(int id);
	
	void update(Object obj);
}
