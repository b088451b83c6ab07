/*
 * Holds one row of the `match_infos` table: an attribute value attached to a match. The match id
 * and attribute id point to the related rows, and the value is kept as a String. Each column has a
 * final getter and a setter that returns this, so the fields can be filled in one chained
 * expression. Unlike ModelMatch and ModelMatchEvent, this class does not implement Serializable.
 */
package com.code.space.ss.dralatro.model.base;

import java.util.Date;

public class ModelMatchInfos {

	public final static String DB_NAME = "free_kicker";
	public final static String TABLE_NAME = "`" + DB_NAME + "`.`match_infos`";
	public final static String[] FIELDS = new String[] { "matchInfosId",
			"matchInfosMatchId", "matchInfosAttrId", "matchInfosAttrValue",
			"matchInfosAttrCreateTime", "matchInfosAttrState" };
	/**
	 * Only the match id is listed here, unlike the broader subsets in the sibling models.
	 */
	public final static String[] CONCERNED_FIELDS = new String[] { "matchInfosMatchId" };
	public final static String[] PRI_FIELDS = new String[] { "matchInfosId" };
	public final static String[] UNIQ_FIELDS = new String[] {};

	int matchInfosId;

	public final int getMatchInfosId() {
		return matchInfosId;
	}

	public final ModelMatchInfos setMatchInfosId(int matchInfosId) {
		this.matchInfosId = matchInfosId;
		return this;
	}

	int matchInfosMatchId;

	public final int getMatchInfosMatchId() {
		return matchInfosMatchId;
	}

	public final ModelMatchInfos setMatchInfosMatchId(int matchInfosMatchId) {
		this.matchInfosMatchId = matchInfosMatchId;
		return this;
	}

	int matchInfosAttrId;

	public final int getMatchInfosAttrId() {
		return matchInfosAttrId;
	}

	public final ModelMatchInfos setMatchInfosAttrId(int matchInfosAttrId) {
		this.matchInfosAttrId = matchInfosAttrId;
		return this;
	}

	/**
	 * Stored as a String whatever the attribute is, so any typed use requires parsing by the
	 * caller.
	 */
	String matchInfosAttrValue;

	public final String getMatchInfosAttrValue() {
		return matchInfosAttrValue;
	}

	public final ModelMatchInfos setMatchInfosAttrValue(
			String matchInfosAttrValue) {
		this.matchInfosAttrValue = matchInfosAttrValue;
		return this;
	}

	/**
	 * The Date reference is stored and returned as given.
	 */
	Date matchInfosAttrCreateTime;

	public final Date getMatchInfosAttrCreateTime() {
		return matchInfosAttrCreateTime;
	}

	public final ModelMatchInfos setMatchInfosAttrCreateTime(
			Date matchInfosAttrCreateTime) {
		this.matchInfosAttrCreateTime = matchInfosAttrCreateTime;
		return this;
	}

	int matchInfosAttrState;

	public final int getMatchInfosAttrState() {
		return matchInfosAttrState;
	}

	public final ModelMatchInfos setMatchInfosAttrState(
			int matchInfosAttrState) {
		this.matchInfosAttrState = matchInfosAttrState;
		return this;
	}

	/**
	 * Assigning the related match does not update matchInfosMatchId, so the id and the object can
	 * disagree.
	 */
	ModelMatch matchMatchInfosMatchInstance;

	public final ModelMatch getMatchMatchInfosMatchInstance() {
		return matchMatchInfosMatchInstance;
	}

	public final ModelMatchInfos setMatchMatchInfosMatchInstance(
			ModelMatch matchMatchInfosMatchInstance) {
		this.matchMatchInfosMatchInstance = matchMatchInfosMatchInstance;
		return this;
	}

	/**
	 * Assigning the related attribute info does not update matchInfosAttrId.
	 */
	ModelAttrInfo attrInfoMatchInfosAttrInstance;

	public final ModelAttrInfo getAttrInfoMatchInfosAttrInstance() {
		return attrInfoMatchInfosAttrInstance;
	}

	public final ModelMatchInfos setAttrInfoMatchInfosAttrInstance(
			ModelAttrInfo attrInfoMatchInfosAttrInstance) {
		this.attrInfoMatchInfosAttrInstance = attrInfoMatchInfosAttrInstance;
		return this;
	}

}
