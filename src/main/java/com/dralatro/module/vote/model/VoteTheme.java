/*
 * Plain data holder for a vote theme. It stores int identifiers, counts and flags, and string text
 * and times, each behind a getter and a setter, and toString prints the values. No field is
 * validated or converted: each setter stores its argument unchanged, so zero, negative or null
 * values are kept as given.
 */
package com.dralatro.module.vote.model;

public class VoteTheme {

	private int id;
	private String theme;
	private int teamId;
	private int tinklingseId;
	private String description;
	/**
	 * These int fields hold whatever number the setter received, with no range check here, so
	 * callers must agree on the meaning of each value.
	 */
	private int radioOrCheck;
	private int voteType;
	private int createUserId;
	/**
	 * createTime and voteDeadline are kept as strings and never parsed in this class, so their
	 * format is whatever the code that fills them supplies.
	 */
	private String createTime;
	private int numberOfParticipants;
	private int putTop;
	private int putTopTimeLength;
	private int index;
	private int isIndependent;
	private String voteDeadline;


	/**
	 * voteDeadline has a getter and a setter like the other fields but is not printed by toString.
	 */
	public String getVoteDeadline() {
		return voteDeadline;
	}

	public void setVoteDeadline(String voteDeadline) {
		this.voteDeadline = voteDeadline;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getTheme() {
		return theme;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setTinklingseId(int tinklingseId) {
		this.tinklingseId = tinklingseId;
	}

	public int getTinklingseId() {
		return tinklingseId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setRadioOrCheck(int radioOrCheck) {
		this.radioOrCheck = radioOrCheck;
	}

	public int getRadioOrCheck() {
		return radioOrCheck;
	}

	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}

	public int getVoteType() {
		return voteType;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setNumberOfParticipants(int numberOfParticipants) {
		this.numberOfParticipants = numberOfParticipants;
	}

	public int getNumberOfParticipants() {
		return numberOfParticipants;
	}

	public void setPutTop(int putTop) {
		this.putTop = putTop;
	}

	public int getPutTop() {
		return putTop;
	}

	public void setPutTopTimeLength(int putTopTimeLength) {
		this.putTopTimeLength = putTopTimeLength;
	}

	public int getPutTopTimeLength() {
		return putTopTimeLength;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public int getIsIndependent() {
		return isIndependent;
	}

	public void setIsIndependent(int isIndependent) {
		this.isIndependent = isIndependent;
	}



	/**
	 * Builds the description by concatenation, so a null theme or description prints as the text
	 * null rather than failing.
	 */
	@Override
	public String toString() {
		return "VoteTheme [id=" + id + ", theme=" + theme + ", teamId="
				+ teamId + ", tinklingseId=" + tinklingseId + ", description="
				+ description + ", radioOrCheck=" + radioOrCheck
				+ ", voteType=" + voteType + ", createUserId=" + createUserId
				+ ", createTime=" + createTime + ", numberOfParticipants="
				+ numberOfParticipants + ", putTop=" + putTop
				+ ", putTopTimeLength=" + putTopTimeLength + ", index=" + index
				+ ", isIndependent=" + isIndependent + "]";
	}

}
