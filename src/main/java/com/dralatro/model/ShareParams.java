package com.dralatro.model;

import java.io.Serializable;

/**
 * What a web page hands over for sharing: title, text, image and link;
 * status -1 means: keep these for a later share.
 */
public class ShareParams implements Serializable {

	private int status;
	private String share_title;
	private String share_desc;
	private String share_imgUrl;
	private String share_link;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_desc() {
		return share_desc;
	}

	public void setShare_desc(String share_desc) {
		this.share_desc = share_desc;
	}

	public String getShare_imgUrl() {
		return share_imgUrl;
	}

	public void setShare_imgUrl(String share_imgUrl) {
		this.share_imgUrl = share_imgUrl;
	}

	public String getShare_link() {
		return share_link;
	}

	public void setShare_link(String share_link) {
		this.share_link = share_link;
	}
}
