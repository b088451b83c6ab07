/*
 * Record for one row of championship_team: a team's entry in a championship, with its approval
 * state and its standings counters. Besides the ids it can carry loaded ModelChampionship and
 * ModelTeam objects, which are set apart from the ids and are not listed in FIELDS. All counters
 * are stored as given. Nothing here derives teamScore from the win, draw and loss counts or sets
 * updateTime when they change, so code that records a result must update each field itself.
 */
package com.code.space.ss.dralatro.model.base;

import java.util.Date;

/** 对应表<tt>free_kicker.championship_team</tt> 
 */
public class ModelChampionshipTeam{

	public static final String DB_NAME =  "free_kicker";

	/**
不能直接使用这个常量进行查询，真实的表名带有反引号 <tt>`</tt>
	 */
	public static final String TABLE_NAME =  "`free_kicker`.`championship_team`";

	/**
表的字段列表
	 */
	public static final String[] FIELDS = new String[] {"championshipTeamId"
, "championshipTeamChampionshipId"
, "championshipTeamTeamId"
, "championshipTeamState"
, "teamScore"
, "winCount"
, "failCount"
, "drawCount"
, "scoreCount"
, "loseCount"
, "updateTime"};

	/**
经常需要读写操作的字段，排除基本全用于查询的主键和唯一键，主键和唯一键也会涵盖在这个属性中，并且处于数组的前列。
	 */
	public static final String[] CONCERNED_FIELDS = new String[] {"championshipTeamChampionshipId"};

	/**
主键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] PRI_FIELDS = new String[] {"championshipTeamId"};

	/**
唯一键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] UNIQ_FIELDS = new String[] {}
;
	/**
	 * Primary key. Only the championship id is in CONCERNED_FIELDS and UNIQ_FIELDS is empty, so
	 * nothing here stops a team from appearing twice in one championship.
	 */
	int championshipTeamId;

	/**
赛事id
	 */
	int championshipTeamChampionshipId;

	/**
球队id
	 */
	int championshipTeamTeamId;

	/**
状态(默认为待审批也就是0的状态，审批通过为1，如果希望重头来过则重置为0即可， 审批失败当然就是2)
	 */
	int championshipTeamState;

	/**
积分
	 */
	int teamScore;

	/**
胜利的场次
	 */
	int winCount;

	/**
失败的场次
	 */
	int failCount;

	/**
打平的场次
	 */
	int drawCount;

	/**
进球场次 
	 */
	int scoreCount;

	/**
丢球场次
	 */
	int loseCount;

	/**
最后更新时间
	 */
	Date updateTime;

	/**
赛事id
	 */
	ModelChampionship championshipChampionshipTeamChampionshipInstance;

	/**
球队id
	 */
	ModelTeam teamChampionshipTeamTeamInstance;

	public final int getChampionshipTeamId(){
		return championshipTeamId;
	}

	public final ModelChampionshipTeam setChampionshipTeamId(int championshipTeamId){
		this.championshipTeamId= championshipTeamId;
		return this;
	}

	public final int getChampionshipTeamChampionshipId(){
		return championshipTeamChampionshipId;
	}

	public final ModelChampionshipTeam setChampionshipTeamChampionshipId(int championshipTeamChampionshipId){
		this.championshipTeamChampionshipId= championshipTeamChampionshipId;
		return this;
	}

	public final int getChampionshipTeamTeamId(){
		return championshipTeamTeamId;
	}

	public final ModelChampionshipTeam setChampionshipTeamTeamId(int championshipTeamTeamId){
		this.championshipTeamTeamId= championshipTeamTeamId;
		return this;
	}

	public final int getChampionshipTeamState(){
		return championshipTeamState;
	}

	/**
	 * Takes any int; the values 0, 1 and 2 described in the field comment are not checked here.
	 */
	public final ModelChampionshipTeam setChampionshipTeamState(int championshipTeamState){
		this.championshipTeamState= championshipTeamState;
		return this;
	}

	public final int getTeamScore(){
		return teamScore;
	}

	public final ModelChampionshipTeam setTeamScore(int teamScore){
		this.teamScore= teamScore;
		return this;
	}

	public final int getWinCount(){
		return winCount;
	}

	/**
	 * Each counter setter replaces the value rather than adding to it, so recording one more win
	 * means setWinCount(getWinCount() + 1); for example, 4 becomes 5.
	 */
	public final ModelChampionshipTeam setWinCount(int winCount){
		this.winCount= winCount;
		return this;
	}

	public final int getFailCount(){
		return failCount;
	}

	public final ModelChampionshipTeam setFailCount(int failCount){
		this.failCount= failCount;
		return this;
	}

	public final int getDrawCount(){
		return drawCount;
	}

	public final ModelChampionshipTeam setDrawCount(int drawCount){
		this.drawCount= drawCount;
		return this;
	}

	/**
	 * scoreCount and loseCount are kept apart from winCount, failCount and drawCount, and no check
	 * ties them together.
	 */
	public final int getScoreCount(){
		return scoreCount;
	}

	public final ModelChampionshipTeam setScoreCount(int scoreCount){
		this.scoreCount= scoreCount;
		return this;
	}

	public final int getLoseCount(){
		return loseCount;
	}

	public final ModelChampionshipTeam setLoseCount(int loseCount){
		this.loseCount= loseCount;
		return this;
	}

	public final Date getUpdateTime(){
		return updateTime;
	}

	/**
	 * Keeps the caller's Date object itself, so changing it later changes this record.
	 */
	public final ModelChampionshipTeam setUpdateTime(Date updateTime){
		this.updateTime= updateTime;
		return this;
	}

	/**
	 * Null until set; changing championshipTeamChampionshipId does not update it.
	 */
	public final ModelChampionship getChampionshipChampionshipTeamChampionshipInstance(){
		return championshipChampionshipTeamChampionshipInstance;
	}

	public final ModelChampionshipTeam setChampionshipChampionshipTeamChampionshipInstance(ModelChampionship championshipChampionshipTeamChampionshipInstance){
		this.championshipChampionshipTeamChampionshipInstance= championshipChampionshipTeamChampionshipInstance;
		return this;
	}

	/**
	 * Null until set, and independent of championshipTeamTeamId.
	 */
	public final ModelTeam getTeamChampionshipTeamTeamInstance(){
		return teamChampionshipTeamTeamInstance;
	}

	public final ModelChampionshipTeam setTeamChampionshipTeamTeamInstance(ModelTeam teamChampionshipTeamTeamInstance){
		this.teamChampionshipTeamTeamInstance= teamChampionshipTeamTeamInstance;
		return this;
	}

}
