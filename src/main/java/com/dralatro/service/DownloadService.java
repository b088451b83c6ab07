/*
 * Downloads an update in the background and shows its progress in a notification. onStartCommand
 * clears the old target file, opens the notification and queues a DownloadThread that reports back
 * through mHandler. handleMessage reads each message code as a failure, a completion or a progress
 * value. On completion it opens the package installer for the downloaded file and ends the whole
 * process.
 */
package com.dralatro.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.launch.view.MainActivity;
import com.dralatro.notyfication.CustomNotification;
import com.dralatro.updata.DownloadThread;
import com.dralatro.utils.L;
import com.evrelia.mrqUtils.R;

import java.io.File;

public class DownloadService extends Service implements Handler.Callback{
	private DownloadThread downFileThread;
	public Handler mHandler;
	private static final int DOWNLOAD_FAIL = -1;
	/**
	 * handleMessage takes any code other than these two as a progress value.
	 */
	private static final int DOWNLOAD_COMPLETE = -2;
	private CustomNotification mNotification;

	public DownloadService() {
		L.i("service","DownloadServices1");
	}

	@Override
	public void onCreate() {
		L.i("service","onCreate");
		super.onCreate();
		mHandler = new Handler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		L.i("service","onBind");
		return null;
	}

	@Override
	public void onDestroy() {
		L.i("service","onDestroy");
		if (downFileThread!=null)
			downFileThread.interruptThread();
		stopSelf();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		L.i("service","onStartCommand");
		// The system restarts a service with a null intent. Without url and dest there is nothing
		// to resume, so this start is stopped and the service asks not to be restarted.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		String url = intent.getStringExtra("url");
		String path = intent.getStringExtra("dest");
        File destFile = new File(path);
		// Removes a leftover file so the new download starts with an empty target.
		if (destFile.exists()){
            destFile.delete();
        }
		// Tapping the notification opens MainActivity.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,new Intent(this,MainActivity.class), 0);
		mNotification = new CustomNotification(this, pendingIntent, 1);
		mNotification.showCustomizeNotification(R.drawable.ic_launcher, "寻球更新",com.code.space.ss.freekicker.R.layout.notification);

		downFileThread = new DownloadThread(mHandler, url, path);
		App.addTask(downFileThread);
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case DOWNLOAD_FAIL:
			mNotification.changeNotificationText("文件下载失败！");
			stopSelf();
			break;
		case DOWNLOAD_COMPLETE:
			Uri uri = Uri.fromFile(downFileThread.getApkFile());
			// 安装应用
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			mNotification.removeNotification();
			startActivity(intent);
			stopSelf();
			android.os.Process.killProcess(android.os.Process.myPid());// 退出整个程序
			break;
		default:
			L.i("service","default"+msg.what);
			// For example, a message with what 40 sets the notification's progress to 40.
			mNotification.changeProgressStatus(msg.what);
			break;
		}
		return false;
	}
}
