/*
 * Runnable that delivers one message to a collection of callbacks: run calls onCallBack(name,
 * args) on each non-null observer in the collection's iteration order, on whatever thread executes
 * it, and only logs when an observer or the whole collection is null.
 */
package com.code.space.lib.framework.data.enums;

import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.tools.L;

import java.util.Collection;

final class DispatchTask implements Runnable {
  final Object args;
  final String name;

  final Collection<AppCallback> observers;

  public DispatchTask(final Collection<AppCallback> obs, final String name, final Object args) {
    this.args = args;
    this.observers = obs;
    this.name = name;
  }

  @Override
  public void run() {
    L.x("msg task", "dispatching running");
    if(observers != null)
      for(AppCallback ob : observers) {
        if(ob != null) {
          ob.onCallBack(name, args);
        } else {
          L.v("msg task", "observer is null");
        }
      }
    else {
      L.v("msg task", "observers is null");
    }
  }
}
