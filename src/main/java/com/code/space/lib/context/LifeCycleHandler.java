/*
 * Turns each activity lifecycle event into app-wide bookkeeping. Create and destroy push and pop
 * the activity's class on MApplication's stack, and resume and pause keep MApplication's
 * current-activity reference in step while reporting page start and end to Umeng's MobclickAgent.
 * On resume a colored mask view may be added, with its id stored under "cover_id" in Config. On
 * stop, while PacksHelper reports the app as quitting, logs are sent and mask views are removed.
 * Debug builds log every event together with the current top activity.
 */
package com.code.space.lib.context;

import android.app.Activity;
import android.content.Intent;

import com.code.space.lib.Config;
import com.code.space.lib.context.constant.AppConstant;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.device.DisplayHelper;
import com.code.space.lib.framework.api.packs.PacksHelper;
import com.code.space.lib.framework.api.pref.PreferanceHelper;
import com.code.space.lib.framework.data.enums.ActivityLifeCycle;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.umeng.analytics.MobclickAgent;

public class LifeCycleHandler{
	PacksHelper packHelper;
	DisplayHelper displayHelper;
	PreferanceHelper prefHelper;
	final Intent starter;
	final Activity thiz;
	
	public LifeCycleHandler(Intent starter, Activity activity){
		packHelper = (PacksHelper) Api.pack.getHandler();
		displayHelper = (DisplayHelper) Api.display.getHandler();
		prefHelper = (PreferanceHelper) Api.pref.getHandler();
		this.starter = starter;
		this.thiz = activity;
	}
	
	
	/**
	 * AbstractActivity calls this once per lifecycle callback, so create is recorded before
	 * destroy pops what it pushed.
	 */
	public void recordLifeCycle(ActivityLifeCycle lifeCycle){
		String simpleName = thiz.getClass().getSimpleName();
		Activity c;
		switch (lifeCycle) {
		case create:
			L.cL("activity", this.getClass().getName(), " start ", " from ", starter.toString());
			MApplication.pushActivity(thiz);
			break;
		case destroy:
			MApplication.popActivity();
			int size = MApplication.activityInStack();
			L.f("activity destory", " remain activity count:", size);
			// When the last activity is destroyed, the count reaches zero and the app is asked to
			// quit, unless the activity is only being recreated for a configuration change.
			if(size == 0 && !thiz.isChangingConfigurations()){
				L.f("activity", "quit app");
				MApplication.getInstance().quitApp();
			}
			break;
		case pause:
			MobclickAgent.onPageEnd(simpleName); 
			MobclickAgent.onPause(thiz);
			L.x("umeng", "pause event record");
			// Clears the current context only if it still points to this activity, so a late pause
			// does not wipe an activity that has already resumed.
			MApplication.clearCurrentContext(thiz);
			break;
		case resume:
			L.cL("activity", this.getClass().getName(), " resume ");
			MApplication.setCurrentContext(thiz);
			MobclickAgent.onPageStart(simpleName);
			MobclickAgent.onResume(thiz);
			L.x("umeng", "resume event record");
			// A mask is added only when cover_on_off is set and no cover id is stored; a null or
			// empty cover_id counts as -1, so a stored 5 skips adding while null adds one.
			if(prefHelper.getBoolean("sys_variable", "cover_on_off",false)){
				Object id = Config.getInstance().get("cover_id");
				int currentCoverId = -1;
				if(id != null && !id.equals("")){
					// Integer.parseInt throws NumberFormatException if the stored value is not a
					// decimal integer.
					currentCoverId = Integer.parseInt(id.toString());
				}
				L.x("add cover", currentCoverId);
				if(currentCoverId < 0){
					int color = prefHelper.getInt("sys_variable", "cover_color", 1997607185);
					// The stored color is passed through getMaskColor before the mask view is
					// created with it.
					color = displayHelper.getMaskColor(color);
					int coverId = displayHelper.addMaskView("pw_cover_mask", color);
					// Storing the new id stops later resumes from adding a second mask and lets
					// stop remove this one.
					Config.getInstance().set("cover_id", coverId);
				}
			}
			break;
		case stop:
			if(packHelper.testCurrentAppIsQuiting()){
				L.f("activity","app stoped");
				L.sendLog();
				Object id = Config.getInstance().get("cover_id");
				int currentCoverId = -1;
				if(id != null && !id.equals("")){
					currentCoverId = Integer.parseInt(id.toString());
				}
				L.x("remove cover", currentCoverId);
				if(currentCoverId >= 0){
					displayHelper.removeMaskView(currentCoverId);
					// Resetting to -1 lets the next resume add a fresh mask.
					Config.getInstance().set("cover_id", -1);
				}
				// Any mask views still counted, not only the cover, are cleared.
				int maskViews = displayHelper.getMaskViewCount();
				if(maskViews > 0){
					displayHelper.removeAllView();
				}
			}
			break;
		case restart:
			MApplication.setCurrentContext(thiz);
			break;
		case config_change:
			MApplication.setCurrentContext(thiz);
			break;
		default:
			break;
		}
		// The current activity is read after the switch, so on resume it is this activity and
		// after a matching pause it is null, logged as None.
		if(AppConstant.isDebug){
			c = MApplication.getCurrentActivity();
			String topActivity;
			if(c == null){
				topActivity = "None";
			}else {
				topActivity = StringHelper.concat(c.getClass().getName(), " @ ", c.hashCode());
			}
			if(lifeCycle == ActivityLifeCycle.create){
				L.f("starter intent", " ", starter.toString());
			}
			L.f("activity:", lifeCycle, "\ncurrent:", simpleName, "\ntop:", topActivity, "\n"); 
		}
	}
}
