/*
 * Handles package-removal broadcasts. When the removed package's data string matches one fixed
 * name, it starts a new thread that deletes the highlight and video cache directories from
 * VideoDiskCache. The same thread also deletes two folders at the external storage root.
 */
package com.dralatro.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.dralatro.api.newrecorder.VideoDiskCache;
import com.dralatro.utils.FileUtil;

import java.io.File;

/**
 * 广播接收器、用户监听和处理应用程序卸载事件
 */
public class AppUninstallReceiver extends BroadcastReceiver {

    private static final String TAG="AppUninstallReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String str = intent.getDataString();
            // The data string has the form package:<name>, so the comparison includes that prefix.
            if("package:com.code.space.ss.freekicker".equals(str)){
                Log.e(TAG,"寻球被卸载！");
                // Deletion runs on its own thread because onReceive runs on the main thread and
                // recursive file removal may take long.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        VideoDiskCache videoDiskCache = new VideoDiskCache(context);
                        FileUtil.delete(videoDiskCache.getHighLightDir(context));
                        FileUtil.delete(new File(videoDiskCache.getVideoCacheDir(context)));
                        FileUtil.delete(new File(Environment.getExternalStorageDirectory() + "/XunQiuTempLog"));
                        FileUtil.delete(new File(Environment.getExternalStorageDirectory() + "/tmp"));
                    }
                }).start();
            }
        }
    }

}
