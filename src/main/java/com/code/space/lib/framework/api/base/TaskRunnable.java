/*
 * Extends Runnable with task control: attaching a Future, pause, resume, cancel, a completion
 * check and an id.
 */
package com.code.space.lib.framework.api.base;

import java.util.concurrent.Future;

public interface TaskRunnable extends Runnable {

  void setFuture(Future<?> future);

  boolean fin();

  boolean resume();

  boolean pause();

  long getId();

  boolean cancel();

  /**
   * 保留
   */
  boolean setCallBack(AppCallback callback);
  
  /**
   * 保留
   */
  void initData(Object... obj);
  
  
}
