/*
 * Holds one player: a numeric user id, a name, an image URL and a from string, each with a getter
 * and setter. Nothing is validated; unset strings are null and an unset id is 0.
 */
package com.dralatro.model;

/**
 * A recommended player.
 */
public class ModelPlayerItem {

	private int usersId;
	private String userName;
	private String userImage;
	private String from;

	public int getUsersId() {
		return usersId;
	}

	public void setUsersId(int usersId) {
		this.usersId = usersId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}
}
