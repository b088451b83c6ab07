/*
 * Group member that can be passed between components through a Parcel. writeToParcel and the
 * Parcel constructor handle the same five fields in the same order, so any field added or moved
 * must change in both.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One member of a message group. Two items are equal when they name the same user; the check
 * mark is the screen's selection and takes no part in that.
 */
public class BeanMsgGroupsDatasItems implements Parcelable {

	private int usersId;
	private String userName;
	private String userImage;
	private int groupId;
	private boolean check;

	public BeanMsgGroupsDatasItems() {
	}

	protected BeanMsgGroupsDatasItems(Parcel in) {
		usersId = in.readInt();
		userName = in.readString();
		userImage = in.readString();
		groupId = in.readInt();
		// The flag is read as a byte where nonzero means true, matching the 1 or 0 written below.
		check = in.readByte() != 0;
	}

	/**
	 * Android looks up this public static CREATOR to rebuild instances from a Parcel, and to build
	 * typed arrays through newArray.
	 */
	public static final Creator<BeanMsgGroupsDatasItems> CREATOR = new Creator<BeanMsgGroupsDatasItems>() {
		@Override
		public BeanMsgGroupsDatasItems createFromParcel(Parcel in) {
			return new BeanMsgGroupsDatasItems(in);
		}

		@Override
		public BeanMsgGroupsDatasItems[] newArray(int size) {
			return new BeanMsgGroupsDatasItems[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(usersId);
		dest.writeString(userName);
		dest.writeString(userImage);
		dest.writeInt(groupId);
		dest.writeByte((byte) (check ? 1 : 0));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BeanMsgGroupsDatasItems && ((BeanMsgGroupsDatasItems) o).usersId == usersId;
	}

	@Override
	public int hashCode() {
		// Matches equals, so the same user in two groups has different groupId values yet counts
		// as equal, and a HashSet keeps only one of them.
		return usersId;
	}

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

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
