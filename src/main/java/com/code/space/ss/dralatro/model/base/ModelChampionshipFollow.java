/*
 * Record for one row of championship_follow, which links a user to a championship they follow.
 * Besides the id columns it holds two loaded objects for the referenced rows, a ModelChampionship
 * and a ModelUsers. Each id and its object are set separately, so nothing here keeps
 * championshipFollowMatchId equal to the object's championshipId; whoever fills the record must
 * keep them in step.
 */
package com.code.space.ss.dralatro.model.base;

/** 对应表<tt>free_kicker.championship_follow</tt> 
 */
public class ModelChampionshipFollow{

	public static final String DB_NAME =  "free_kicker";

	/**
不能直接使用这个常量进行查询，真实的表名带有反引号 <tt>`</tt>
	 */
	public static final String TABLE_NAME =  "`free_kicker`.`championship_follow`";

	/**
表的字段列表
	 */
	public static final String[] FIELDS = new String[] {"championshipFollowId"
, "championshipFollowMatchId"
, "championshipFollowUserId"
, "championshipFollowState"};

	/**
经常需要读写操作的字段，排除基本全用于查询的主键和唯一键，主键和唯一键也会涵盖在这个属性中，并且处于数组的前列。
	 */
	public static final String[] CONCERNED_FIELDS = new String[] {"championshipFollowMatchId"
, "championshipFollowUserId"};

	/**
主键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] PRI_FIELDS = new String[] {"championshipFollowId"};

	/**
唯一键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] UNIQ_FIELDS = new String[] {}
;
	/**
	 * Primary key. The match and user ids make up CONCERNED_FIELDS, but UNIQ_FIELDS is empty, so
	 * this class declares no uniqueness for the user and championship pair.
	 */
	int championshipFollowId;

	/**
关注赛事id
	 */
	int championshipFollowMatchId;

	/**
关注用户id
	 */
	int championshipFollowUserId;

	/**
关注状态(对现有不持久化)
	 */
	int championshipFollowState;

	/**
关注赛事id
	 */
	ModelChampionship championshipChampionshipFollowMatchInstance;

	/**
关注用户id
	 */
	ModelUsers usersChampionshipFollowUserInstance;

	public final int getChampionshipFollowId(){
		return championshipFollowId;
	}

	public final ModelChampionshipFollow setChampionshipFollowId(int championshipFollowId){
		this.championshipFollowId= championshipFollowId;
		return this;
	}

	public final int getChampionshipFollowMatchId(){
		return championshipFollowMatchId;
	}

	/**
	 * Changing this id leaves championshipChampionshipFollowMatchInstance as it was.
	 */
	public final ModelChampionshipFollow setChampionshipFollowMatchId(int championshipFollowMatchId){
		this.championshipFollowMatchId= championshipFollowMatchId;
		return this;
	}

	public final int getChampionshipFollowUserId(){
		return championshipFollowUserId;
	}

	public final ModelChampionshipFollow setChampionshipFollowUserId(int championshipFollowUserId){
		this.championshipFollowUserId= championshipFollowUserId;
		return this;
	}

	public final int getChampionshipFollowState(){
		return championshipFollowState;
	}

	public final ModelChampionshipFollow setChampionshipFollowState(int championshipFollowState){
		this.championshipFollowState= championshipFollowState;
		return this;
	}

	/**
	 * Returns null until a caller sets the object; setting the ids never fills it.
	 */
	public final ModelChampionship getChampionshipChampionshipFollowMatchInstance(){
		return championshipChampionshipFollowMatchInstance;
	}

	public final ModelChampionshipFollow setChampionshipChampionshipFollowMatchInstance(ModelChampionship championshipChampionshipFollowMatchInstance){
		this.championshipChampionshipFollowMatchInstance= championshipChampionshipFollowMatchInstance;
		return this;
	}

	/**
	 * Like the championship object, this ModelUsers stays null unless it is set, and it is not in
	 * FIELDS.
	 */
	public final ModelUsers getUsersChampionshipFollowUserInstance(){
		return usersChampionshipFollowUserInstance;
	}

	public final ModelChampionshipFollow setUsersChampionshipFollowUserInstance(ModelUsers usersChampionshipFollowUserInstance){
		this.usersChampionshipFollowUserInstance= usersChampionshipFollowUserInstance;
		return this;
	}

}
