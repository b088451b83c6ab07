package com.code.space.lib.framework.api._base;

import java.util.concurrent.Future;

/**
 * Runnable with pause, resume, cancel and finish control, each reporting success as a boolean.
 */
public interface TaskRunnable extends Runnable {

    boolean pause();

    boolean resume();

    boolean cancel();

    boolean setCallBack(AppCallback callBack);

    boolean fin();

    long getId();

    void setFuture(Future<?> future);

    void initData(Object... args);
}
