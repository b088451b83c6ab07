/*
 * Holds one player's id, name and image URL, plus an amount stored as a float. A float keeps about
 * seven significant digits in binary, so an amount such as 0.1 is not stored exactly.
 */
package com.dralatro.model;

/**
 * A player who still owes the team fund, with the amount.
 */
public class ModelRemindPlayer {

	private int usersId;
	private String userName;
	private String userImage;
	private float amount;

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

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
