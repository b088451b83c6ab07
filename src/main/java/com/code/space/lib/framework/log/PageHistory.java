/*
 * Records one visited page and the clicks made on it, and renders them as a query-style log entry.
 * create sets the name, clickEvent appends each click's type, id or package name and index as
 * comma-separated lists, and getLog joins them into one string that PageHistoryLogManager
 * collects.
 */
package com.code.space.lib.framework.log;

import android.util.Log;

import com.code.space.lib.context.constant.AppConstant;

/**
 * 页面历史
 */
public class PageHistory {
	private String name;    //页面名称
	private String type;    //类型
	private String id;      //资源ID
	private String packageName; //资源包名
	private String index;   //位置

	/**
	 * Blank or null names are rejected here, so every page made this way has a non-null name.
	 */
	public static PageHistory create(String pageName) {
		if (pageName == null || "".equals(pageName.trim()))
			throw new IllegalArgumentException("name 参数不能为null或空");
		PageHistory pageHistory = new PageHistory();
		pageHistory.name = pageName;
		return pageHistory;
	}

	/**
	 * The copy gets only the name; clicks recorded on the source are not carried over.
	 */
	public static PageHistory create(PageHistory pageHistory) {
		PageHistory page = new PageHistory();
		page.name = pageHistory.name;
		return page;
	}

	private PageHistory() {
	}

	/**
	 * Invalid input is not thrown: a stack trace is printed and the click is dropped. Each click
	 * keeps only one of id or packageName, and id wins when both are given.
	 */
	public void clickEvent(String type, String id, String packageName, int index) {
		if (type == null || "".equals(type.trim()))
			new IllegalArgumentException("type 参数不能为null或空").printStackTrace();
		else if ((id == null || "".equals(id.trim())) && (packageName == null || "".equals(packageName.trim())))
			new IllegalArgumentException("id和packageName不能都为null或空").printStackTrace();
		else {
			if (this.type == null)
				this.type = type;
			else
				this.type += "," + type;
			if (id != null && !"".equals(id.trim())) {
				if (this.id == null)
					this.id = id;
				else
					this.id += "," + id;
			} else if (packageName != null && !"".equals(packageName.trim())) {
				if (this.packageName == null)
					this.packageName = packageName;
				else
					this.packageName += "," + packageName;
			}
			if (this.index == null)
				this.index = String.valueOf(index);
			else
				this.index += "," + index;

			if (AppConstant.isDebug)
				Log.d("PageHistory", PageHistoryLogManager.getInstance().getLog());
		}
	}

	/**
	 * For example, name "home" after clickEvent("app", "12", null, 3) gives
	 * "home&type=app&id=12&index=3"; packageName is written only when no id was ever recorded.
	 */
	public String getLog() {
		String log = name;
		if (type != null)
			log += "&type=" + type;
		if (id != null)
			log += "&id=" + id;
		else if (packageName != null)
			log += "&packageName=" + packageName;
		if (index != null)
			log += "&index=" + index;
		return log;
	}

	String getName() {
		return name;
	}
}
