/*
 * On an uncaught exception, reports it through L, starts the given activity in a new task with the
 * message and stack trace as extras, then kills the process. Unlike its parent, it runs no
 * registered callbacks and never reaches the default handler.
 */
package com.code.space.lib.tools.thread.exception_handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.code.space.lib.tools.L;

public class RestartActivityExceptionHandler extends CommonUncatchedExceptionHandler {

	Context context;
	Class<? extends Activity> activityClass;

	public RestartActivityExceptionHandler(Context app, Class<? extends Activity> act) {
		context = app;
		activityClass = act;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		String stacktrace = L.reportToServer(thread, exception);
		Intent intent = new Intent(context, activityClass);
		// Needed because the activity is started from a context that is not itself an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("uncaughtException", "Exception is: " + exception.getMessage());
		intent.putExtra("stacktrace", stacktrace);
		context.startActivity(intent);
		Process.killProcess(Process.myPid());
		System.exit(0);
	}

}
