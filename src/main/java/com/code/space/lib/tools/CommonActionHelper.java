/*
 * Keeps a shared registry of named runnables and runs one on request. Each action carries a flag
 * that decides where it runs: it is either posted to the main thread's looper or submitted to the
 * default thread pool.
 */
package com.code.space.lib.tools;

import android.os.Handler;
import android.os.Looper;

import com.code.space.lib.tools.thread.thread_pool.CommonThreadPoolFactory;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds named common actions, such as report issue, and runs them on request
 */
public class CommonActionHelper {

    public static class Action{
        public final String name;
        public final Runnable task;
        public final boolean inUiThread;

        public Action(String name,boolean inUiThread,Runnable task){
            this.name = name;
            this.task = task;
            this.inUiThread = inUiThread;
        }
    }

    public static final String reportIssue = "report";

    public static ConcurrentHashMap<String, Action> actions = new ConcurrentHashMap<>();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Replaces any action already stored under the same name and returns that previous action, or
     * null if the name was new.
     */
    public static Action put(String name,Runnable task, boolean inUiThread){
        return actions.put(name,new Action(name,inUiThread,task));
    }
    public static boolean exec(String name){
        // An unregistered name runs nothing.
        Action ac = actions.get(name);
        if(ac != null){
            if(ac.inUiThread){
                mainHandler.post(ac.task);
            }else{
                CommonThreadPoolFactory.getDefaultExecutor().submit(ac.task);
            }
        }
        return false;
    }

}
