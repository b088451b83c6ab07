/*
 * Holds one row of the users table as a serializable bean, plus match, attendance, rating and
 * follow data that has no column in that table. The static arrays describe the table. FIELDS lists
 * its 23 columns in the same order as the instance fields from usersId to userCharactorScore, and
 * the smaller arrays pick subsets of those columns. Setters for the column fields are final and
 * return this, so calls can be chained, as in new ModelUsers().setUsersId(7).setUserName(name).
 * Setters for the other fields return void. No accessor checks or converts a value; each one reads
 * or writes one field.
 */
package com.code.space.ss.dralatro.model.base;

import java.io.Serializable;
import java.util.Date;

public class ModelUsers implements Serializable {
	/**
	 * Schema name that TABLE_NAME is built from.
	 */
	public static final String DB_NAME = "free_kicker";
	/**
	 * Each part is wrapped in backticks, MySQL identifier quoting, so this evaluates to
	 * `free_kicker`.`users`. Both operands are compile-time constants, so other classes that use
	 * TABLE_NAME get the value inlined when they are compiled, and a change to DB_NAME only
	 * reaches them after they are recompiled.
	 */
	public static final String TABLE_NAME = "`" + DB_NAME + "`.`users`";
	/**
	 * The entries are spelled exactly like the fields they mirror, including telphone and
	 * userCharactorScore. Renaming a field without renaming its entry here makes the two disagree.
	 */
	public static final String[] FIELDS = new String[] { "usersId",
			"userName", "userPass", "userState", "userCreateTime",
			"userLoginIp", "userGender", "userNickName", "userCategory",
			"userBelongToMainTeam", "position", "telphone", "deviceNo", "imei",
			"macAddress", "userImage", "userBirthday", "userSignature",
			"userAreaId", "userHeight", "userWeight", "userSkillScore",
			"userCharactorScore" };
	/**
	 * The login name, password and phone columns; each entry also appears in FIELDS.
	 */
	public static final String[] CONCERNED_FIELDS = new String[] { "userName",
			"userPass", "telphone" };
	/**
	 * Holds only usersId, the column that the chainable setUsersId writes.
	 */
	public static final String[] PRI_FIELDS = new String[] { "usersId" };
	/**
	 * telphone is the only column listed; it also appears in CONCERNED_FIELDS.
	 */
	public static final String[] UNIQ_FIELDS = new String[] { "telphone" };
	/**
	 * The fields from here to leaveReason, and those after userCharactorScore, have no entry in
	 * FIELDS. They carry match, profile and rating data alongside the row.
	 */
	Date matchStateTime;

	int attendState;
	/**
	 * A boxed Boolean, unlike the int state fields, so it stays null until set and getHasAttend
	 * can return null. Unboxing that null into a boolean throws NullPointerException.
	 */
	Boolean hasAttend;
	int matchState;
	String leaveReason;
	/**
	 * Start of the fields that mirror FIELDS one to one, in the same order.
	 */
	int usersId;
	String userName;
	String userPass;
	int userState;
	Date userCreateTime;
	String userLoginIp;
	int userGender;
	String userNickName;
	int userCategory;
	int userBelongToMainTeam;
	int position;
	String telphone;
	String deviceNo;
	String imei;
	String macAddress;
	String userImage;
	Date userBirthday;
	String userSignature;
	int userAreaId;
	int userHeight;
	int userWeight;
	int userSkillScore;
	int userCharactorScore;
	/**
	 * A related team object, not a column. It sits beside the int userBelongToMainTeam, and
	 * neither setter keeps the two in step.
	 */
	ModelTeam teamUserBelongToMainTeamInstance;

	/**
	 * Six int ratings that appear neither in FIELDS nor in toString; each reads 0 until set.
	 */
	private int shoot;
	private int passBall;
	private int dribble;
	private int body;
	private int consciousness;
	private int defense;
	private int capacityModelSet;

	private int mainTeamJerseyNumber;
	private int gasGathering;
	private String mineTeams;
	String idNo;
	String realName;

	/**
	 * An int rather than a boolean, so any integer can be stored; nothing here gives a value a
	 * meaning.
	 */
	private int isFollow;

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getGasGathering() {
		return gasGathering;
	}

	public void setGasGathering(int gasGathering) {
		this.gasGathering = gasGathering;
	}

	public int getShoot() {
		return shoot;
	}

	public void setShoot(int shoot) {
		this.shoot = shoot;
	}

	public int getPassBall() {
		return passBall;
	}

	public void setPassBall(int passBall) {
		this.passBall = passBall;
	}

	public int getDribble() {
		return dribble;
	}

	public void setDribble(int dribble) {
		this.dribble = dribble;
	}

	public int getBody() {
		return body;
	}

	public void setBody(int body) {
		this.body = body;
	}

	public int getConsciousness() {
		return consciousness;
	}

	public void setConsciousness(int consciousness) {
		this.consciousness = consciousness;
	}

	public int getDefense() {
		return defense;
	}

	public void setDefense(int defense) {
		this.defense = defense;
	}

	public int getCapacityModelSet() {
		return capacityModelSet;
	}

	public void setCapacityModelSet(int capacityModelSet) {
		this.capacityModelSet = capacityModelSet;
	}

	public int getMainTeamJerseyNumber() {
		return mainTeamJerseyNumber;
	}

	public void setMainTeamJerseyNumber(int mainTeamJerseyNumber) {
		this.mainTeamJerseyNumber = mainTeamJerseyNumber;
	}

	public String getMineTeams() {
		return mineTeams;
	}

	public void setMineTeams(String mineTeams) {
		this.mineTeams = mineTeams;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getAttendState() {
		return attendState;
	}

	public void setAttendState(int attendState) {
		this.attendState = attendState;
	}

	public int getMatchState() {
		return matchState;
	}

	public void setMatchState(int matchState) {
		this.matchState = matchState;
	}

	public Date getMatchStateTime() {
		return matchStateTime;
	}

	public void setMatchStateTime(Date matchStateTime) {
		this.matchStateTime = matchStateTime;
	}

	public String getLeaveReason() {
		return leaveReason;
	}

	public void setLeaveReason(String leaveReason) {
		this.leaveReason = leaveReason;
	}

	public Boolean getHasAttend() {
		return hasAttend;
	}

	public void setHasAttend(Boolean hasAttend) {
		this.hasAttend = hasAttend;
	}

	@Override
	public String toString() {
		// Prints the four match fields, hasAttend, every FIELDS column and the team object through
		// its own toString, with null references printed as null. It leaves out the ratings,
		// capacityModelSet, mainTeamJerseyNumber, gasGathering, mineTeams, idNo, realName,
		// isFollow, hasStandSbUp, deductAmount and captainAct.
		return "ModelUsers [matchState="
				+ matchState
				+ ", matchStateTime="
				+ matchStateTime
				+ ", leaveReason="
				+ leaveReason
				+ ", attendState="
				+ attendState
				+ ", hasAttend="
				+ hasAttend
				+ ", usersId="
				+ usersId
				+ ", userName="
				+ userName
				+ ", userPass="
				+ userPass
				+ ", userState="
				+ userState
				+ ", userCreateTime="
				+ userCreateTime
				+ ", userLoginIp="
				+ userLoginIp
				+ ", userGender="
				+ userGender
				+ ", userNickName="
				+ userNickName
				+ ", userCategory="
				+ userCategory
				+ ", userBelongToMainTeam="
				+ userBelongToMainTeam
				+ ", position="
				+ position
				+ ", telphone="
				+ telphone
				+ ", deviceNo="
				+ deviceNo
				+ ", imei="
				+ imei
				+ ", macAddress="
				+ macAddress
				+ ", userImage="
				+ userImage
				+ ", userBirthday="
				+ userBirthday
				+ ", userSignature="
				+ userSignature
				+ ", userAreaId="
				+ userAreaId
				+ ", userHeight="
				+ userHeight
				+ ", userWeight="
				+ userWeight
				+ ", userSkillScore="
				+ userSkillScore
				+ ", userCharactorScore="
				+ userCharactorScore
				+ ", teamUserBelongToMainTeamInstance="
				+ teamUserBelongToMainTeamInstance + "]";
	}

	public final int getUsersId() {
		return usersId;
	}

	/**
	 * Returns this so calls can be chained; every final setter from here to
	 * setTeamUserBelongToMainTeamInstance does the same.
	 */
	public final ModelUsers setUsersId(int usersId) {
		this.usersId = usersId;
		return this;
	}

	public final String getUserName() {
		return userName;
	}

	public final ModelUsers setUserName(String userName) {
		this.userName = userName;
		return this;
	}

	public final String getUserPass() {
		return userPass;
	}

	public final ModelUsers setUserPass(String userPass) {
		this.userPass = userPass;
		return this;
	}

	public final int getUserState() {
		return userState;
	}

	public final ModelUsers setUserState(int userState) {
		this.userState = userState;
		return this;
	}

	public final Date getUserCreateTime() {
		return userCreateTime;
	}

	public final ModelUsers setUserCreateTime(Date userCreateTime) {
		this.userCreateTime = userCreateTime;
		return this;
	}

	public final String getUserLoginIp() {
		return userLoginIp;
	}

	public final ModelUsers setUserLoginIp(String userLoginIp) {
		this.userLoginIp = userLoginIp;
		return this;
	}

	public final int getUserGender() {
		return userGender;
	}

	public final ModelUsers setUserGender(int userGender) {
		this.userGender = userGender;
		return this;
	}

	public final String getUserNickName() {
		return userNickName;
	}

	public final ModelUsers setUserNickName(String userNickName) {
		this.userNickName = userNickName;
		return this;
	}

	public final int getUserCategory() {
		return userCategory;
	}

	public final ModelUsers setUserCategory(int userCategory) {
		this.userCategory = userCategory;
		return this;
	}

	public final int getUserBelongToMainTeam() {
		return userBelongToMainTeam;
	}

	public final ModelUsers setUserBelongToMainTeam(int userBelongToMainTeam) {
		this.userBelongToMainTeam = userBelongToMainTeam;
		return this;
	}

	public final int getPosition() {
		return position;
	}

	public final ModelUsers setPosition(int position) {
		this.position = position;
		return this;
	}

	public final String getTelphone() {
		return telphone;
	}

	public final ModelUsers setTelphone(String telphone) {
		this.telphone = telphone;
		return this;
	}

	public final String getDeviceNo() {
		return deviceNo;
	}

	public final ModelUsers setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
		return this;
	}

	public final String getImei() {
		return imei;
	}

	public final ModelUsers setImei(String imei) {
		this.imei = imei;
		return this;
	}

	public final String getMacAddress() {
		return macAddress;
	}

	public final ModelUsers setMacAddress(String macAddress) {
		this.macAddress = macAddress;
		return this;
	}

	public final String getUserImage() {
		return userImage;
	}

	public final ModelUsers setUserImage(String userImage) {
		this.userImage = userImage;
		return this;
	}

	public final Date getUserBirthday() {
		return userBirthday;
	}

	public final ModelUsers setUserBirthday(Date userBirthday) {
		this.userBirthday = userBirthday;
		return this;
	}

	public final String getUserSignature() {
		return userSignature;
	}

	public final ModelUsers setUserSignature(String userSignature) {
		this.userSignature = userSignature;
		return this;
	}

	public final int getUserAreaId() {
		return userAreaId;
	}

	public final ModelUsers setUserAreaId(int userAreaId) {
		this.userAreaId = userAreaId;
		return this;
	}

	public final int getUserHeight() {
		return userHeight;
	}

	public final ModelUsers setUserHeight(int userHeight) {
		this.userHeight = userHeight;
		return this;
	}

	public final int getUserWeight() {
		return userWeight;
	}

	public final ModelUsers setUserWeight(int userWeight) {
		this.userWeight = userWeight;
		return this;
	}

	public final int getUserSkillScore() {
		return userSkillScore;
	}

	public final ModelUsers setUserSkillScore(int userSkillScore) {
		this.userSkillScore = userSkillScore;
		return this;
	}

	public final int getUserCharactorScore() {
		return userCharactorScore;
	}

	public final ModelUsers setUserCharactorScore(int userCharactorScore) {
		this.userCharactorScore = userCharactorScore;
		return this;
	}

	public final ModelTeam getTeamUserBelongToMainTeamInstance() {
		return teamUserBelongToMainTeamInstance;
	}

	public final ModelUsers setTeamUserBelongToMainTeamInstance(
			ModelTeam teamUserBelongToMainTeamInstance) {
		this.teamUserBelongToMainTeamInstance = teamUserBelongToMainTeamInstance;
		return this;
	}

	/**
	 * A primitive boolean, so it reads false until set.
	 */
	private boolean hasStandSbUp;
	public boolean getHasStandSbUp() {
		return hasStandSbUp;
	}

	/**
	 * Both this and getHasStandSbUp return the same field, so the get form and the is form always
	 * agree.
	 */
	public boolean isHasStandSbUp() {
		return hasStandSbUp;
	}

	public void setHasStandSbUp(boolean hasStandSbUp) {
		this.hasStandSbUp = hasStandSbUp;
	}

	/**
	 * A float, so decimal amounts are held only approximately; for example, 0.1f is stored as a
	 * value slightly different from 0.1.
	 */
	private float deductAmount;
	public float getDeductAmount() {
		return deductAmount;
	}

	public void setDeductAmount(float deductAmount) {
		this.deductAmount = deductAmount;
	}

	private int captainAct;
	public int getCaptainAct() {
		return captainAct;
	}

	public void setCaptainAct(int captainAct) {
		this.captainAct = captainAct;
	}
}
