package com.dralatro.utils;

import android.os.Bundle;

/**
 * The app's EventBus event: a code in {@link #what}, with an optional text, object and bundle.
 */
public class UserEvent {

	public int what;
	public String msg;
	public Object obj;
	public Bundle param;

	public UserEvent(int what) {
		this.what = what;
	}

	public UserEvent(int what, String msg) {
		this.what = what;
		this.msg = msg;
	}

	public UserEvent(int what, Object obj) {
		this.what = what;
		this.obj = obj;
	}

	public UserEvent(int what, Object obj, Bundle param) {
		this.what = what;
		this.obj = obj;
		this.param = param;
	}
}
