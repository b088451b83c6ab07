/*
 * Unpacks a (Boolean success, String package) argument pair into handle, returning -1 without
 * calling it when the arguments have any other shape.
 */
package com.code.space.lib.framework.api.base;

public abstract class RootInstallCallback implements AppCallback {
	
	@Override
	public int onCallBack(Object... args) {
		if(args == null || args.length != 2 || !(args[0] instanceof Boolean) || !(args[1] instanceof String)) {
			return -1;
		}
		
		return handle((Boolean) args[0], (String) args[1]);
	}
	
	protected abstract int handle(boolean success, String pkg);
	

}
