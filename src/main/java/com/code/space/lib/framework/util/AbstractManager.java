/*
 * Base for managers that need a Context: getContext returns the one passed to setC, or else falls
 * back lazily to the application context.
 */
package com.code.space.lib.framework.util;

import android.content.Context;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.framework.api.base.GenericHelper;

public abstract class AbstractManager implements GenericHelper{

	volatile Context context;
	/**
	 * 返回内部持有的context
	 */
	@Override
	public Context getContext() {
		if (context == null) {
			context = MApplication.getAppContext();
		}
		return context;
	}

	public void setC(Context context) {
		this.context = context;
	}
}
