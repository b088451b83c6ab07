/*
 * Declares the base helper type that exposes an Android Context.
 */
package com.code.space.lib.framework.api.base;

import android.content.Context;

public interface GenericHelper {
  
 public Context getContext();
  

}
