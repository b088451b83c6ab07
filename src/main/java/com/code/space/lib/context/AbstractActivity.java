/*
 * Base activity that fetches the shared pack, display and preference helpers from Api when it is
 * created. It forwards each lifecycle callback, create through destroy plus configuration changes,
 * to a LifeCycleHandler built from the launching intent. Subclasses inherit no-op click and touch
 * listeners. They also inherit helpers that build a GenericRequest through RequestFactory and hand
 * it to the shared HttpRequestHelper. Every callback after onCreate dereferences lHandler, so
 * onCreate has to run first.
 */
package com.code.space.lib.context;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.device.DisplayHelper;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.RequestFactory;
import com.code.space.lib.framework.api.packs.PacksHelper;
import com.code.space.lib.framework.api.pref.PreferanceHelper;
import com.code.space.lib.framework.data.enums.ActivityLifeCycle;
import com.code.space.lib.framework.log.PageHistory;

import java.util.ArrayList;
import java.util.Map;

public abstract class AbstractActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener{
	protected PacksHelper packHelper;
	protected DisplayHelper displayHelper;
	protected PreferanceHelper prefHelper;
	
	protected Intent starter;
	protected LifeCycleHandler lHandler;
	
	 /**
	  * Helpers are fetched before the handler is built, and the create event is recorded last,
	  * after the fields a subclass might read are set.
	  */
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent is kept for subclasses and passed to LifeCycleHandler, which logs
		// it on create.
		starter = getIntent();
		packHelper = (PacksHelper) Api.pack.getHandler();
		displayHelper = (DisplayHelper) Api.display.getHandler();
		prefHelper = (PreferanceHelper) Api.pref.getHandler();
		// Created once per activity; each later callback calls super first and then records the
		// event through this handler.
		lHandler = new LifeCycleHandler(starter, this);
		lHandler.recordLifeCycle(ActivityLifeCycle.create);
	}
	 @Override
	 protected void onRestart() {
		super.onRestart();
		lHandler.recordLifeCycle(ActivityLifeCycle.restart);
	}
	 @Override
	 protected void onStart() {
		super.onStart();
		lHandler.recordLifeCycle(ActivityLifeCycle.start);
	}
	@Override
	 protected void onResume() {
		super.onResume();
		lHandler.recordLifeCycle(ActivityLifeCycle.resume);
	}
	@Override
	protected void onPause() {
		super.onPause();
		lHandler.recordLifeCycle(ActivityLifeCycle.pause);
	}
	@Override
	protected void onStop() {
		super.onStop();
		lHandler.recordLifeCycle(ActivityLifeCycle.stop);
	}
	 @Override
	 protected void onDestroy() {
		super.onDestroy();
		lHandler.recordLifeCycle(ActivityLifeCycle.destroy);
	}
	 @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		lHandler.recordLifeCycle(ActivityLifeCycle.config_change);
	}

	 
	 private ArrayList<Fragment> mCreatedMenus;
	 private PageHistory pageHistory;
	@Override
	public void onClick(View v) {
		
		
	}
    
	/**
	 * Returning false leaves the touch event unconsumed, so the view's normal handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	
	/**
	 * Builds the request from path, params, listener and target class, sends it through the shared
	 * HttpRequestHelper, and returns the id the request was given when built.
	 */
	protected <T> long getNetworkResponse(String path, Map<String, Object>params, Class<T> targetClazz,
			CommonResponceListener<T> listener){
		HttpRequestHelper httpHelper = (HttpRequestHelper) Api.http.getHandler();

		GenericRequest newRequest = RequestFactory.getNewRequest(path, params, listener,
				targetClazz);
		httpHelper.sendRequest(newRequest);
		return newRequest.getId();
	}
	
	/**
	 * Same flow as the first variant, but dataFrom is passed to the factory and the id comes back
	 * boxed as a Long.
	 */
	protected <T> Long getNetworkResponseGood(String path, Map<String, Object>params, Class<T> targetClazz,
			CommonResponceListener<T> listener, int dataFrom){
		HttpRequestHelper httpHelper = (HttpRequestHelper) Api.http.getHandler();
		GenericRequest newRequest = RequestFactory.getNewRequest(path, params, listener,
				targetClazz, dataFrom);
		httpHelper.sendRequest(newRequest);
		return newRequest.getId();
	}

	/**
	 * Also passes a custom tag to the factory and returns nothing, so the caller gets no id for
	 * this request.
	 */
	protected <T> void getNetworkResponse(String path, Map<String, Object>params, Class<T> targetClazz,
			CommonResponceListener<T> listener, int dataFrom, String customTag){
		HttpRequestHelper httpHelper = (HttpRequestHelper) Api.http.getHandler();
		GenericRequest newRequest = RequestFactory.getNewRequest(path, params, listener,
				targetClazz, dataFrom, customTag);
		httpHelper.sendRequest(newRequest);
	}

}
