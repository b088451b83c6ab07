/*
 * Service that, when started with op "shutdown", submits a ShutdownTask to the system executor and
 * may schedule a forced process kill after 600 seconds. ShutdownTask asks PacksHelper whether
 * another app is on top. If one is, it stops the shell helper, shuts down all thread pools and
 * releases the image caches, then stops the service in every case. Whether the kill is scheduled
 * depends on judgeNoDownload. That method reads a background-download preference and counts rows
 * in a downloads content provider whose status lies between 190 and 196.
 */
package com.code.space.lib.context;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.code.space.lib.data.DefaultBitmapEnum;
import com.code.space.lib.data_structure.ImageL1Cache;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.os.ShellHelper;
import com.code.space.lib.framework.api.packs.PacksHelper;
import com.code.space.lib.framework.api.pref.PreferanceHelper;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.thread.thread_pool.CommonThreadPoolFactory;

import java.util.concurrent.TimeUnit;

public class QuitService extends Service {
	public static final String  AUTHORITY = "com.yingyonghui.downloads";
	public static final Uri CONTENT_URI =
			Uri.parse("content://" + AUTHORITY
					+ "/my_downloads");
	public static String DOWNLOAD_SETTING = "checkbox_download_in_background"; 
	private ShutdownTask sdTask;
	public static class StartupTask implements Runnable{
		@Override
		public void run() {
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service is driven only through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// One task object per service instance is resubmitted on every shutdown command.
		sdTask = new ShutdownTask();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			String op = intent.getStringExtra("op");
			// A null intent or any other op is ignored.
			if(op != null && op.equals("shutdown")){
		        CommonThreadPoolFactory.getSystemExecutor().submit(sdTask);
		        // The kill is scheduled when judgeNoDownload is false, meaning the preference is
		        // off or the count is zero; with the preference on and, say, 2 matching rows, no
		        // kill is scheduled.
		        if(!judgeNoDownload()){
					CommonThreadPoolFactory.getDefaultExecutor().schedule(new Runnable() {
						
						@Override
						public void run() {
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(0);
						}
					}, 600, TimeUnit.SECONDS);
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	class ShutdownTask implements Runnable{

		@Override
		public void run() {
			try {
				PacksHelper packHelper = (PacksHelper) Api.pack.getHandler();
				// Cleanup runs only when testAppIsRunning returns TopActivityState.others; any
				// other state skips it.
				boolean success = packHelper.testAppIsRunning() == PacksHelper.TopActivityState.others;
				if(success){
					((ShellHelper) Api.shell.getHandler()).stop();
					
					CommonThreadPoolFactory.shutDownAllPools();
					HttpRequestHelper httpHelper = (HttpRequestHelper) Api.http.getHandler();
					L.x("app", "will shutdown the http dispatcher");
					ImageL1Cache.release();
					DefaultBitmapEnum.release();
				}
			} catch (Exception e) {
			} finally {
				// Exceptions are caught and dropped, so this runs after every attempt and the
				// service always stops itself.
				stopSelf();
			}
		}
	}
	
	private boolean judgeNoDownload() {
		PreferanceHelper prefHelper = (PreferanceHelper) Api.pref.getHandler();
		// Reads with a null file argument and a false default, so an unset preference means false.
		boolean releaseAllowed = prefHelper.getBoolean(null, DOWNLOAD_SETTING, false);
		if (!releaseAllowed) {
			return false;
		}
		int downloading = queryDownloadCount();
		return downloading > 0;
	}
	
	private int queryDownloadCount() {
		Context c = MApplication.getAppContext();
		ContentResolver resolver = c.getContentResolver();
		// Counts rows whose status lies in the inclusive range 190 to 196, requesting only the _id
		// column.
		Cursor cursor = resolver.query(CONTENT_URI, new String[] { "_id" }, 
				"status  >=? AND  status<=?",
				 new  String[] { String.valueOf( 190 ), String.valueOf( 196 ) }, null);
		// the downloads provider may be absent on the device
		if (cursor == null) {
			return 0;
		}
		int downloading = cursor.getCount();
		cursor.close();
		return downloading;
	}
}
