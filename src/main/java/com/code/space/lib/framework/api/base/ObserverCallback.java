/*
 * Routes a two-element (String event, payload) callback to one of three notify overloads, which
 * subclasses override as needed.
 */
package com.code.space.lib.framework.api.base;

import java.util.List;

public abstract class ObserverCallback implements AppCallback {

	/**
	 * A null payload goes to notify(event), a List to the list overload, anything else to
	 * notify(event, content). Other argument shapes are ignored, and -1 is always returned.
	 */
	@Override
	public int onCallBack(Object... args) {
		if (args != null && args.length == 2 && args[0] instanceof String) {
			String s = args[0].toString();
			if (null == args[1]){
				notify(s);
			} else if (args[1] instanceof List) {
				notify(s, (List<Object>) args[1]);
			} else {
				notify(s, args[1]);
			}
		}
		return -1;
	}

	/**
	 * 简单事件通知
	 * @param event 字段
	 */
	public int notify(String event) {
		return 0;
	};
	/**
	 * 数据通知
	 */
	public int notify(String event, Object content) {
		return 0;
	};

	/**
	 * 列表通知
	 */
	public int notify(String event, List<Object> obs) {
		return 0;
	}

}
