/*
 * Declares one varargs callback that returns an integer status.
 */
package com.code.space.lib.framework.api.base;

public interface AppCallback {
  public int onCallBack(Object... obj);
}
