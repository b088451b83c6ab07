/*
 * Plain data holder for one team row in a ranking list, carrying the team's identity, captain,
 * counts, score and display fields. Every field has a matching getter and setter that store and
 * return the value with no checks, so unset ints read as 0 and unset strings as null. Nothing in
 * the class derives one field from another; callers fill and read it field by field.
 */
package com.dralatro.model;

public class BeanItemRankingTeam {
	/**
	 * Fields have package access, so other classes in com.dralatro.model can read or write them
	 * directly, bypassing the setters.
	 */
	String captainName;
	int captainId;
	int goalCount;
	int memberCount;
	int teamId;
	String teamName;
	String teamDesc;
	String teamImage;
	int score;
	int homeFieldId;
	int grade;
	int teamAreaId;
	String signature;
	int teamFormationId;
	int teamState;
	int clockScore;
	/**
	 * Held as an int rather than a boolean; the class places no limit on its values, so any int
	 * set here is returned unchanged.
	 */
	int isFollow;
	int matchCount;
	/**
	 * Not computed from score or any other field here; it stays 0 until a caller sets it.
	 */
	int index;
	public String getCaptainName() {
		return captainName;
	}
	public void setCaptainName(String captainName) {
		this.captainName = captainName;
	}
	public int getCaptainId() {
		return captainId;
	}
	public void setCaptainId(int captainId) {
		this.captainId = captainId;
	}
	public int getGoalCount() {
		return goalCount;
	}
	public void setGoalCount(int goalCount) {
		this.goalCount = goalCount;
	}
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
	public int getMatchCount() {
		return matchCount;
	}
	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
}
