/*
 * Holds one row of the `match_event` table: who did what, for which match and team, and at what
 * time, with chainable setters that return this for each column. It also exposes an Android
 * SparseArray that maps event type codes to display titles. That table is built once, when the
 * class loads, by pairing TypeArray entries with titles in order. Related match, team and user
 * objects can be attached next to their ids.
 */
package com.code.space.ss.dralatro.model.base;

import android.util.SparseArray;

import java.io.Serializable;

public class ModelMatchEvent implements Serializable {

	public final static String DB_NAME = "free_kicker";
	public final static String TABLE_NAME = "`" + DB_NAME + "`.`match_event`";
	public final static String[] FIELDS = new String[] { "matchEventId",
			"matchEventUserId", "matchEventMatchId", "matchEventTeamId",
			"eventType", "matchEventDesc", "matchEventTime" };
	public final static String[] CONCERNED_FIELDS = new String[] {
			"matchEventUserId", "matchEventMatchId", "eventType",
			"matchEventTime" };
	public final static String[] PRI_FIELDS = new String[] { "matchEventId" };
	public final static String[] UNIQ_FIELDS = new String[] {};

	/**
	 * Not a column in FIELDS. It is read and written only through its own getter and setter.
	 */
	private int groupNum;
	/**
	 * The static block reads this array by index, so position i pairs with the i-th title. The
	 * codes are not in sorted order.
	 */
	public static int[] TypeArray = new int[] { 3, 4, 11, 5, 1, 2, 6 };
	/**
	 * Keyed by the int event code. SparseArray.get returns null for a code that was never put,
	 * such as 7.
	 */
	public static SparseArray<String> TypeTitle = new SparseArray<String>();

	static {
		// Runs once at class load. Changing TypeArray afterwards does not change the keys already
		// stored in TypeTitle.
		TypeTitle.put(TypeArray[0], "本队进球");
		TypeTitle.put(TypeArray[1], "助攻");
		TypeTitle.put(TypeArray[2], "拦截");
		TypeTitle.put(TypeArray[3], "扑救");
		TypeTitle.put(TypeArray[4], "黄牌");
		TypeTitle.put(TypeArray[5], "红牌");
		TypeTitle.put(TypeArray[6], "乌龙球");
	}

	public int getGroupNum() {
		return groupNum;
	}

	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}

	int matchEventId;

	public final int getMatchEventId() {
		return matchEventId;
	}

	public final ModelMatchEvent setMatchEventId(int matchEventId) {
		this.matchEventId = matchEventId;
		return this;
	}

	int matchEventUserId;

	public final int getMatchEventUserId() {
		return matchEventUserId;
	}

	public final ModelMatchEvent setMatchEventUserId(int matchEventUserId) {
		this.matchEventUserId = matchEventUserId;
		return this;
	}

	int matchEventMatchId;

	public final int getMatchEventMatchId() {
		return matchEventMatchId;
	}

	public final ModelMatchEvent setMatchEventMatchId(int matchEventMatchId) {
		this.matchEventMatchId = matchEventMatchId;
		return this;
	}

	int matchEventTeamId;

	public final int getMatchEventTeamId() {
		return matchEventTeamId;
	}

	public final ModelMatchEvent setMatchEventTeamId(int matchEventTeamId) {
		this.matchEventTeamId = matchEventTeamId;
		return this;
	}

	/**
	 * Holds one of the codes that TypeTitle uses as keys, for example 11 for "拦截".
	 */
	int eventType;

	public final int getEventType() {
		return eventType;
	}

	public final ModelMatchEvent setEventType(int eventType) {
		this.eventType = eventType;
		return this;
	}

	String matchEventDesc;

	public final String getMatchEventDesc() {
		return matchEventDesc;
	}

	public final ModelMatchEvent setMatchEventDesc(String matchEventDesc) {
		this.matchEventDesc = matchEventDesc;
		return this;
	}

	/**
	 * An int, unlike ModelMatch.matchTime, which is a Date.
	 */
	int matchEventTime;

	public final int getMatchEventTime() {
		return matchEventTime;
	}

	public final ModelMatchEvent setMatchEventTime(int matchEventTime) {
		this.matchEventTime = matchEventTime;
		return this;
	}

	/**
	 * The related-object setters only assign the reference. They do not update matchEventMatchId,
	 * matchEventTeamId or matchEventUserId.
	 */
	ModelMatch matchMatchEventMatchInstance;

	public final ModelMatch getMatchMatchEventMatchInstance() {
		return matchMatchEventMatchInstance;
	}

	public final ModelMatchEvent setMatchMatchEventMatchInstance(
			ModelMatch matchMatchEventMatchInstance) {
		this.matchMatchEventMatchInstance = matchMatchEventMatchInstance;
		return this;
	}

	ModelTeam teamMatchEventTeamInstance;

	public final ModelTeam getTeamMatchEventTeamInstance() {
		return teamMatchEventTeamInstance;
	}

	public final ModelMatchEvent setTeamMatchEventTeamInstance(
			ModelTeam teamMatchEventTeamInstance) {
		this.teamMatchEventTeamInstance = teamMatchEventTeamInstance;
		return this;
	}

	ModelUsers usersMatchEventUserInstance;

	public final ModelUsers getUsersMatchEventUserInstance() {
		return usersMatchEventUserInstance;
	}

	public final ModelMatchEvent setUsersMatchEventUserInstance(
			ModelUsers usersMatchEventUserInstance) {
		this.usersMatchEventUserInstance = usersMatchEventUserInstance;
		return this;
	}

}
