/*
 * Supplies a task base whose control methods do nothing and report failure or id 0 by default,
 * leaving run, setFuture and fin to subclasses.
 */
package com.code.space.lib.framework.api.base;

public abstract class BaseTask implements TaskRunnable{
  public static final byte inForeground = 1, inBackground = 2;
  protected final byte flag;
 
  public BaseTask(byte flag) {
    this.flag = flag;
  }
  
  /**
   * Tests a bit of flag: flag 3 makes both this and isInForeground true, and flag 0 makes both
   * false.
   */
  public boolean isInBackground(){
   return (flag & inBackground) > 0;
  }
  
  public boolean isInForeground(){
    return (flag & inForeground) > 0;
  }
  
  @Override
  public boolean pause() {
    return false;
  }

  @Override
  public boolean resume() {
    return false;
  }

  @Override
  public long getId() {
    return 0l;
  }

  @Override
  public boolean cancel() {
    return false;
  }

  @Override
  public void initData(Object... obj) {
  }

  @Override
  public boolean setCallBack(AppCallback callback) {
    return false;
  }

}
