/*
 * Team list item shaped for Gson, with team identity, counts, score, flags and a short members
 * string. Gson matches JSON keys to field names, except for from, which is read from and written
 * to the key fromWhere. Each field has a getter and setter that store and return the value
 * unchanged.
 */
package com.dralatro.model;

import com.google.gson.annotations.SerializedName;

public class ModelTeamItem {

	private int memberCount;
	private int teamId;
	private String teamName;
	private String teamDesc;
	private String teamImage;
	private int score;
	private int homeFieldId;
	private int grade;
	private int teamAreaId;
	private String signature;
	private int teamFormationId;
	private int teamState;
	private int clockScore;
	/**
	 * An int rather than a boolean; values are stored without checks.
	 */
	private int isFollow;
	private int index;
	/**
	 * Held as one string; this class does not split or parse it, so any top-three format is up to
	 * whoever writes and reads it.
	 */
	private String membersTop3;
	/**
	 * Stored as given; nothing here counts matches or resets it weekly.
	 */
	private int thisWeekMatchCount;
	/**
	 * Gson uses the key fromWhere, not the field name, so the field can be renamed without
	 * changing the JSON, but changing this value changes the key Gson expects.
	 */
	@SerializedName("fromWhere")
	private String from;
	
	public int getMemberCount() {
		return memberCount;
	}
	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}
	public int getTeamId() {
		return teamId;
	}
	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getTeamDesc() {
		return teamDesc;
	}
	public void setTeamDesc(String teamDesc) {
		this.teamDesc = teamDesc;
	}
	public String getTeamImage() {
		return teamImage;
	}
	public void setTeamImage(String teamImage) {
		this.teamImage = teamImage;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getHomeFieldId() {
		return homeFieldId;
	}
	public void setHomeFieldId(int homeFieldId) {
		this.homeFieldId = homeFieldId;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public int getTeamAreaId() {
		return teamAreaId;
	}
	public void setTeamAreaId(int teamAreaId) {
		this.teamAreaId = teamAreaId;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public int getTeamFormationId() {
		return teamFormationId;
	}
	public void setTeamFormationId(int teamFormationId) {
		this.teamFormationId = teamFormationId;
	}
	public int getTeamState() {
		return teamState;
	}
	public void setTeamState(int teamState) {
		this.teamState = teamState;
	}
	public int getClockScore() {
		return clockScore;
	}
	public void setClockScore(int clockScore) {
		this.clockScore = clockScore;
	}
	public int getIsFollow() {
		return isFollow;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getMembersTop3() {
		return membersTop3;
	}
	public void setMembersTop3(String membersTop3) {
		this.membersTop3 = membersTop3;
	}
	public int getThisWeekMatchCount() {
		return thisWeekMatchCount;
	}
	public void setThisWeekMatchCount(int thisWeekMatchCount) {
		this.thisWeekMatchCount = thisWeekMatchCount;
	}

	
	
}
