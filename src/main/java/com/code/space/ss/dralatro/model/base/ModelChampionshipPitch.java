/*
 * Record for one row of championship_pitch, a link table that pairs a championship id with a pitch
 * id; each pair gets its own championshipPitchId. Unlike the other link records, it keeps only the
 * ids and holds no loaded objects for the referenced rows.
 */
package com.code.space.ss.dralatro.model.base;

/** 对应表<tt>free_kicker.championship_pitch</tt> 
 */
public class ModelChampionshipPitch{

	public static final String DB_NAME =  "free_kicker";

	/**
不能直接使用这个常量进行查询，真实的表名带有反引号 <tt>`</tt>
	 */
	public static final String TABLE_NAME =  "`free_kicker`.`championship_pitch`";

	/**
表的字段列表
	 */
	public static final String[] FIELDS = new String[] {"championshipPitchId"
, "cpChampionshipId"
, "cpPitchId"};

	/**
经常需要读写操作的字段，排除基本全用于查询的主键和唯一键，主键和唯一键也会涵盖在这个属性中，并且处于数组的前列。
	 */
	public static final String[] CONCERNED_FIELDS = new String[] {}
;

	/**
主键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] PRI_FIELDS = new String[] {"championshipPitchId"};

	/**
唯一键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] UNIQ_FIELDS = new String[] {}
;
	/**
	 * Primary key. CONCERNED_FIELDS and UNIQ_FIELDS are both empty, so this is the only key the
	 * class declares.
	 */
	int championshipPitchId;

	/**
赛事id
	 */
	int cpChampionshipId;

	/**
球场id
	 */
	int cpPitchId;

	public final int getChampionshipPitchId(){
		return championshipPitchId;
	}

	public final ModelChampionshipPitch setChampionshipPitchId(int championshipPitchId){
		this.championshipPitchId= championshipPitchId;
		return this;
	}

	public final int getCpChampionshipId(){
		return cpChampionshipId;
	}

	public final ModelChampionshipPitch setCpChampionshipId(int cpChampionshipId){
		this.cpChampionshipId= cpChampionshipId;
		return this;
	}

	public final int getCpPitchId(){
		return cpPitchId;
	}

	public final ModelChampionshipPitch setCpPitchId(int cpPitchId){
		this.cpPitchId= cpPitchId;
		return this;
	}

}
