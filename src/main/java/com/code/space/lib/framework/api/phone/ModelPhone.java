/*
 * Holds one contact phone number with its contact id, photo id and name. The ids are boxed Longs,
 * so they can be null.
 */
package com.code.space.lib.framework.api.phone;

/**
 * 通讯录中的一个号码
 */
public class ModelPhone {
	private Long photoId;
	private Long contactId;
	private String userName;
	private String telephone;

	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
