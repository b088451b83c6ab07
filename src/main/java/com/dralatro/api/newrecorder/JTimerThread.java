/*
 * Runs the subclass's go() on a java.util.Timer after unit ms, repeating every unit ms when loop
 * is set. It also records when the latest run finished, so callers can tell whether a run happened
 * within the last 8000 ms.
 */
package com.dralatro.api.newrecorder;

import java.util.Timer;
import java.util.TimerTask;

public abstract  class JTimerThread {
    TimerTask task;
    Timer timer = new Timer();
    private long unit;
    private boolean loop;


    public JTimerThread(long unit,boolean loop) {
        this.unit = unit;
        this.loop = loop;
    }

    private long startTime;
    private boolean runRecord;
    /**
     * 获取录制的时间
     */
    public long getUnitDuration(){
        return  System.currentTimeMillis()-startTime;
    }
    /**
     *  录制够8s限制条件
     */
    public boolean checkHaveRunInTenS(){
        // True only after a run has set runRecord and less than 8000 ms have passed since
        // startTime. clearRecord makes it false until the next run.
        if(getUnitDuration()<1000*8&&runRecord)
            return  true;
        return false;
    }

    public void clearRecord(){
        runRecord=false;
    }

    public void cacnle(){
        if(task!=null){
            task.cancel();
            task=null;
        }
    }

    public abstract void go();

    public void start() {
        task = new TimerTask() {

            @Override
            public void run() {
                runRecord=true;
                go();
                // startTime is reset after go() returns. getUnitDuration therefore measures from
                // the end of the latest run, or from start() if no run has happened yet.
                startTime=System.currentTimeMillis();
            }
        };
        // First run after unit ms, then every unit ms when looping.
        if (loop) {
            timer.schedule(task, unit, unit);
        } else {
            timer.schedule(task, unit);
        }

        startTime=System.currentTimeMillis();
    }
}
