/*
 * A vote option as sent to and received from the server. id has only a getter, so it is set only
 * when the option is parsed. optionImgName has only a setter. An image picked on the device is
 * held as Base64 text apart from optionImage.
 */
package com.dralatro.module.vote.model;

/**
 * 投票选项
 */
public class Option {
	private int id;
	private int index;
	private String content;
	private String optionImage;
	private String optionImgName;
	/** 本地选图后的 base64 内容，提交时放进 optionImage */
	private transient String optionImageBase64String;

	public int getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOptionImage() {
		return optionImage;
	}

	public void setOptionImage(String optionImage) {
		this.optionImage = optionImage;
	}

	public void setOptionImgName(String optionImgName) {
		this.optionImgName = optionImgName;
	}

	/**
	 * transient keeps this value out of Java serialization. It lives only on this object until it
	 * is copied across.
	 */
	public String getOptionImageBase64String() {
		return optionImageBase64String;
	}

	public void setOptionImageBase64String(String optionImageBase64String) {
		this.optionImageBase64String = optionImageBase64String;
	}
}
