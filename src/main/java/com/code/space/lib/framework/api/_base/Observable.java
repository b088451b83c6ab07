package com.code.space.lib.framework.api._base;

/**
 * 被观察者
 */
public interface Observable {

	/**
	 * The returned int is the key that unregisterObserver takes back to remove the same observer.
	 */
	int registerObserver(AppCallback observer);

	AppCallback unregisterObserver(int hashCode);

	void update(Object object);
}
