/*
 * Runs a task as a loop on whatever thread calls run: preHandle once, then handle repeatedly until
 * canceled, sleeping while paused, and finish at the end. Subclasses supply handle, err and
 * finish. pause, resume, cancel and fin only flip flags that the loop checks between handle calls,
 * so a running handle call is not interrupted.
 */
package com.code.space.lib.framework.task;

import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.framework.api.base.TaskRunnable;
import com.code.space.lib.tools.L;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * base task
 *
 */
public abstract class BaseTask implements TaskRunnable {
    public static class TaskInternalException extends RuntimeException {
        /**
         * UID
         */
        private static final long serialVersionUID = 3389467857371752674L;

        public TaskInternalException(String msg) {
            super(msg);
        }
    }

    /**
     * A shared counter that gives every task a unique, increasing id starting at 1.
     */
    private static final AtomicLong seq = new AtomicLong(0);
    protected int sleepTime = 1000;
    private final long id = seq.incrementAndGet();
    protected Future<?> future;
    protected volatile boolean canceled = false;
    protected volatile boolean paused = false;
    protected boolean hasErr = false;
    protected volatile int times;
    private volatile boolean isRunning;

    protected BaseTask() {

    }

    /**
     * one unit of work, called repeatedly until the task is canceled
     */
    protected abstract void handle();

    /**
     * handle error
     *
     * @param e exception
     */
    protected abstract void err(Exception e);

    /**
     * called when the task ends
     */
    protected abstract void finish();

    @Override
    public boolean pause() {
        paused = true;
        return false;
    }

    @Override
    public boolean resume() {
        paused = false;
        return false;
    }

    @Override
    public boolean cancel() {
        canceled = true;
        return false;
    }

    /**
     * fin has the same effect as cancel: the loop stops after the current handle call.
     */
    @Override
    public boolean fin() {
        canceled = true;
        return false;
    }

    @Override
    public boolean setCallBack(AppCallback call) {
        return false;
    }

    protected void preHandle() {

    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        try {
            preHandle();
            isRunning = true;
            times = 0;
            L.w("base_task", canceled, paused);
            // Pause is polled every sleepTime ms, 1000 by default. times counts the handle calls
            // that completed.
            while (!canceled) {
                if (!paused) {
                    handle();
                    ++times;
                } else
                    Thread.sleep(sleepTime);
            }
        } catch (InterruptedException e) {
            L.e(e);
            e.printStackTrace();
        } catch (InternalException e) {
            L.e(e);
            hasErr = true;
        } catch (Exception e) {
            L.e(e);
            err(e);
            hasErr = true;
        } finally {
            // Runs on every exit path, including cancel and errors.
            finish();
            isRunning = false;
            L.e("time cost : ", System.currentTimeMillis() - startTime, " times :", times);
        }
    }

    @Override
    public void initData(Object... args) {
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public boolean isRunning() {
        return isRunning;
    }
}
