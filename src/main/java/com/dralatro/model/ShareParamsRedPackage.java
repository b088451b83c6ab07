/*
 * Holds a title, a description and a URL as plain strings with getters and setters; unlike
 * ShareParams it has no status and is not Serializable.
 */
package com.dralatro.model;

/**
 * What the red package page hands over for sharing.
 */
public class ShareParamsRedPackage {

	private String title;
	private String desc;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
