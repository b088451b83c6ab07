/*
 * Application subclass that holds process-wide static state. That state is the singleton instance
 * and application context set in onCreate, a weak reference to the activity in front, and a stack
 * of activity classes that LifeCycleHandler pushes on create and pops on destroy. At startup it
 * loads the raw resource "config" into Config, logging rather than propagating failures. Static
 * helpers resolve resource ids by name, and quitApp starts QuitService with op "shutdown". All
 * static accessors read instance or context, so onCreate must have run.
 */
package com.code.space.lib.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.code.space.lib.Config;
import com.code.space.lib.context.constant.AppConstant;
import com.code.space.lib.tools.L;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Stack;

public class MApplication extends Application {
	public static final String CONFIG_RESOURCE = "config";

	private static MApplication instance;
	private static Context context;
	/**
	 * Held weakly so a finished activity can still be garbage collected; read and written only
	 * inside synchronized static methods.
	 */
	static WeakReference<Activity> currentActivity;
	/**
	 * Created in onCreate; every push, pop and size call assumes it already exists.
	 */
	static volatile Stack<Class<? extends Activity>> activityStack;
	
	public static final String BASE_LIB_PACKAGE = "com.actionbarsherlock";
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Build.VERSION.SDK is the API level as a string; below 8, HTTP keep-alive is turned off
		// for the whole process.
		if (Integer.parseInt(Build.VERSION.SDK) < 8){
			System.setProperty("http.keepAlive", "false");
		}
		if(activityStack == null){
			activityStack = new Stack<Class<? extends Activity>>();
		}
		instance = this;
		context = instance.getApplicationContext();
		// Must follow the context assignment, because getRawResourceStream reads context.
		initConfig();
	}
	
	/**
	 * A missing resource arrives as IllegalArgumentException or Resources.NotFoundException;
	 * either is logged and startup continues without the config data.
	 */
	private void initConfig(){
		try {
			Config.getInstance().loadResource(MApplication.getRawResourceStream(CONFIG_RESOURCE));
		} catch (Resources.NotFoundException e) {
			L.e(e);
		} catch (IOException e) {
			L.e(e);
		} catch (IllegalArgumentException e) {
			L.e(e);
		}
	}

	public static MApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return context;
	}

	public static synchronized void setCurrentContext(Activity c) {
		if (c == null) {
			currentActivity = null;
		} else {
			currentActivity = new WeakReference<Activity>(c);
		}
	}
	
	public static Class<? extends Activity> peekTopActivity(){
		return activityStack.peek();
	}
	
	/**
	 * java.util.Stack.pop throws EmptyStackException when the stack is empty.
	 */
	public static Class<? extends Activity> popActivity(){
		return activityStack.pop();
	}
	
	/**
	 * A null activity is ignored, so nothing is pushed for it.
	 */
	public static void pushActivity(Activity c){
		if(c != null){
			Class<? extends Activity> clazz = c.getClass();
			activityStack.push(clazz);
		}
	}
	
	public static  int activityInStack(){
		return activityStack.size();
	}
	
	/**
	 * Clears only when the stored activity is the very instance c; a collected reference or a
	 * different activity leaves it unchanged.
	 */
	public static synchronized void clearCurrentContext(Activity c) {

		Activity a = null;

		a = (currentActivity == null) ? null : currentActivity.get();

		if (a != null && a == c) {
			currentActivity = null;
		}
	}

	public static synchronized Activity getCurrentActivity() {
		Activity a = null;

		a = (currentActivity == null) ? null : currentActivity.get();

		return a;
	}
	
	
	public static String getStringRes(int id){
		return instance.getResources().getString(id);
	}
	
	/**
	 * getIdentifier returns 0 for an unknown name, which this method turns into an empty string
	 * instead of an exception.
	 */
	public static String getStringRes(String id){
		int resourceId = getResourceId(id, "string"); 
		if(resourceId != 0){
			return getStringRes(resourceId);
		}
		return "";
	}
	
	public static Configuration getConfigure(int id){
		return instance.getResources().getConfiguration();
	}
	
	/**
	 * View and layout lookups use AppConstant.packName, whereas the raw and generic lookups use
	 * the context's own package.
	 */
	public static int getViewId(String id) {
		return instance.getResources().getIdentifier(id, "id", AppConstant.packName);
	}

	public static int getLayoutId(String id) {
		return instance.getResources().getIdentifier(id, "layout", AppConstant.packName);
	}
	
	public static int getRawResource(String id) {
		return context.getResources().getIdentifier(id, "raw", context.getPackageName());
	}
	
	public static InputStream getRawResourceStream(String id) {
		Resources res = context.getResources();
		int resourceId = res.getIdentifier(id, "raw", context.getPackageName());
		if(resourceId == 0){
			// Unlike getRawResource, an unknown name is rejected here instead of returning 0; the
			// caller owns and must close the returned stream.
			throw new IllegalArgumentException("no resource found");
		}
		return res.openRawResource(resourceId);
	}
	
	public static int getResourceId(String id, String path) {
		return context.getResources().getIdentifier(id, path, context.getPackageName());
	}
	
	/**
	 * Only starts QuitService with op set to shutdown; the shutdown work itself runs in that
	 * service.
	 */
	public void quitApp(){
		L.x("app", "quit the app");
		startService(new Intent(this, QuitService.class).putExtra("op", "shutdown"));
	}

}
