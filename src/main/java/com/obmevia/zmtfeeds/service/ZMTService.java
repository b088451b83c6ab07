/*
 * Started service that uploads locally stored ad logs once per start command. On a new thread it
 * reads pending rows through DbUtil.sendLog and hands them to netLogReturn. It stops itself with
 * its start id when the list is empty or when the upload reports success or failure.
 * START_NOT_STICKY keeps the system from restarting it after it is killed; rows that were not
 * uploaded stay stored and go with the next start.
 */
package com.obmevia.zmtfeeds.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obmevia.zmtfeeds.dao.ActionsEntity;
import com.obmevia.zmtfeeds.model.ZMTFeedsModelImpl;
import com.obmevia.zmtfeeds.model.ZMTNetResponseListener;
import com.obmevia.zmtfeeds.util.DbUtil;

import java.util.ArrayList;

/**
 * 后台回传本地积攒的广告日志，回传完即停止
 */
public class ZMTService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no binder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Runs on a worker thread because onStartCommand is called on the main thread and the
        // database read and upload must not block it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ActionsEntity> actions = new DbUtil().sendLog(ZMTService.this);
                if (actions.isEmpty()) {
                    // stopSelf(startId) stops the service only if no newer start command has
                    // arrived, so a later start's work is not cut off.
                    stopSelf(startId);
                    return;
                }
                new ZMTFeedsModelImpl().netLogReturn(ZMTService.this, actions, new ZMTNetResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        stopSelf(startId);
                    }

                    @Override
                    public void onFailure(String msg) {
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }
}
