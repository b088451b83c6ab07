/*
 * Holds one player row with role flags, match counts such as attendances, goals and assists,
 * profile data, device identifiers and a list index. Apart from toString, every method is a plain
 * getter or setter; toString prints every field in one bracketed line. Fields are package-private,
 * and several are declared after the accessors that use them, which Java allows.
 */
package com.dralatro.model;

import java.util.Date;

public class BeanItemRankingPlayer {
	
	/**
	 * The boolean accessors follow the is/set pattern, so this flag is read with isBaby() and
	 * written with setBaby. isCaptain, isAdmin and isMembers below work the same way.
	 */
	boolean isBaby;
	public boolean isBaby() {
		return isBaby;
	}

	public void setBaby(boolean isBaby) {
		this.isBaby = isBaby;
	}
	
	public boolean isCaptain() {
		return isCaptain;
	}
	
	public void setCaptain(boolean isCaptain) {
		this.isCaptain = isCaptain;
	}
	
	public boolean isAdmin() {
		return isAdmin;
	}
	
	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}
	
	public boolean isMembers() {
		return isMembers;
	}
	
	public void setMembers(boolean isMembers) {
		this.isMembers = isMembers;
	}
	
	/**
	 * Nothing here keeps the four role flags exclusive, so several can be true at once.
	 */
	boolean isCaptain;
	boolean isAdmin;
	boolean isMembers;
	
	int attendCount;
	int goalCount;
	/**
	 * userGoal is stored apart from goalCount, and neither is derived from the other here.
	 */
	int userGoal;
	int assistCount;
	/**
	 * isFollow is an int rather than a boolean, so it holds whatever number the setter receives.
	 */
	int isFollow;
	int usersId;
	String userName;
	int userState;
	String userCreateTime;
	String userLoginIp;
	int userGender;
	String userNickName;
	int userBelongToMainTeam;

	int position;
	
	int isAwarded;
	
	/**
	 * telphone, deviceNo, imei and macAddress are plain Strings with no format check, so any value
	 * or null is accepted.
	 */
	String telphone;
	String deviceNo;
	String imei;
	String macAddress;
	String userImage;
	
	/**
	 * getUserBirthday returns this Date object itself rather than a copy, so changing it through
	 * the getter changes the bean.
	 */
	Date userBirthday;
	String userSignature;
	/**
	 * indexText is a char holding the value 0 until setIndexText runs, and toString prints it as a
	 * raw character.
	 */
	char indexText;
	public char getIndexText() {
		return indexText;
	}

	public void setIndexText(char indexText) {
		this.indexText = indexText;
	}
	public int getUserGoal() {
		return userGoal;
	}
	public void setUserGoal(int userGoal) {
		this.userGoal = userGoal;
	}
	public int getAttendCount() {
		return attendCount;
	}

	public void setAttendCount(int attendCount) {
		this.attendCount = attendCount;
	}

	public int getGoalCount() {
		return goalCount;
	}

	public void setGoalCount(int goalCount) {
		this.goalCount = goalCount;
	}

	public int getAssistCount() {
		return assistCount;
	}

	public void setAssistCount(int assistCount) {
		this.assistCount = assistCount;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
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

	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public String getUserCreateTime() {
		return userCreateTime;
	}

	public void setUserCreateTime(String userCreateTime) {
		this.userCreateTime = userCreateTime;
	}

	public String getUserLoginIp() {
		return userLoginIp;
	}

	public void setUserLoginIp(String userLoginIp) {
		this.userLoginIp = userLoginIp;
	}

	public int getUserGender() {
		return userGender;
	}

	public void setUserGender(int userGender) {
		this.userGender = userGender;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public int getUserBelongToMainTeam() {
		return userBelongToMainTeam;
	}

	public void setUserBelongToMainTeam(int userBelongToMainTeam) {
		this.userBelongToMainTeam = userBelongToMainTeam;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public Date getUserBirthday() {
		return userBirthday;
	}

	public void setUserBirthday(Date userBirthday) {
		this.userBirthday = userBirthday;
	}

	public String getUserSignature() {
		return userSignature;
	}

	public void setUserSignature(String userSignature) {
		this.userSignature = userSignature;
	}

	public int getUserAreaId() {
		return userAreaId;
	}

	public void setUserAreaId(int userAreaId) {
		this.userAreaId = userAreaId;
	}

	public int getUserHeight() {
		return userHeight;
	}

	public void setUserHeight(int userHeight) {
		this.userHeight = userHeight;
	}

	public int getUserWeight() {
		return userWeight;
	}

	public void setUserWeight(int userWeight) {
		this.userWeight = userWeight;
	}

	public int getUserSkillScore() {
		return userSkillScore;
	}

	public void setUserSkillScore(int userSkillScore) {
		this.userSkillScore = userSkillScore;
	}

	public int getUserCharactorScore() {
		return userCharactorScore;
	}

	public void setUserCharactorScore(int userCharactorScore) {
		this.userCharactorScore = userCharactorScore;
	}
	
	public int getIsAwarded() {
		return isAwarded;
	}

	public void setIsAwarded(int isAwarded) {
		this.isAwarded = isAwarded;
	}

	/**
	 * These five fields are declared here, after the getters and setters above that use them, and
	 * toString includes all of them.
	 */
	int userAreaId;
	int userHeight;
	int userWeight;
	int userSkillScore;
	int userCharactorScore;
	
	/**
	 * index is an int kept apart from the char indexText; no method here links the two.
	 */
	int index;
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}

	/**
	 * Concatenates every field in an order of its own. Null Strings and a null userBirthday appear
	 * as the text null, and a set userBirthday prints through Date's own toString. A newly added
	 * field shows up here only if it is added to this chain.
	 */
	@Override
	public String toString() {
		return "BeanItemRankingPlayer [isBaby=" + isBaby + ", isCaptain="
				+ isCaptain + ", isAdmin=" + isAdmin + ", isMembers="
				+ isMembers + ", attendCount=" + attendCount + ", goalCount="
				+ goalCount + ", userGoal=" + userGoal + ", assistCount="
				+ assistCount + ", isFollow=" + isFollow + ", usersId="
				+ usersId + ", userName=" + userName + ", userState="
				+ userState + ", userCreateTime=" + userCreateTime
				+ ", userLoginIp=" + userLoginIp + ", userGender=" + userGender
				+ ", userNickName=" + userNickName
				+ ", userBelongToMainTeam=" + userBelongToMainTeam
				+ ", position=" + position
				+ ", telphone=" + telphone + ", deviceNo=" + deviceNo
				+ ", imei=" + imei + ", macAddress=" + macAddress
				+ ", userImage=" + userImage + ", userBirthday=" + userBirthday
				+ ", userSignature=" + userSignature + ", indexText="
				+ indexText + ", userAreaId=" + userAreaId + ", userHeight="
				+ userHeight + ", userWeight=" + userWeight
				+ ", userSkillScore=" + userSkillScore
				+ ", userCharactorScore=" + userCharactorScore
				+ ", isAwarded=" + isAwarded 
				+ ", index=" + index + "]";
	}

	
}
