/*
 * Record for one row of championship_infos, which stores attribute values per championship: each
 * row pairs a championship id with an attr_info id and a String value. For example, a row with
 * championship id 7, attribute id 3 and value "16" gives championship 7 the attribute defined by
 * attr_info row 3, set to "16". ModelChampionship and ModelAttrInfo objects for the referenced
 * rows can be attached. They are set separately from the ids and are not in FIELDS.
 */
package com.code.space.ss.dralatro.model.base;

import java.util.Date;

/** 对应表<tt>free_kicker.championship_infos</tt> 
 */
public class ModelChampionshipInfos{

	public static final String DB_NAME =  "free_kicker";

	/**
不能直接使用这个常量进行查询，真实的表名带有反引号 <tt>`</tt>
	 */
	public static final String TABLE_NAME =  "`free_kicker`.`championship_infos`";

	/**
表的字段列表
	 */
	public static final String[] FIELDS = new String[] {"championshipInfosId"
, "championshipInfosChampionshipId"
, "championshipInfosAttrId"
, "championshipInfosAttrValue"
, "championshipInfosAttrCreateTime"
, "championshipInfosAttrState"};

	/**
经常需要读写操作的字段，排除基本全用于查询的主键和唯一键，主键和唯一键也会涵盖在这个属性中，并且处于数组的前列。
	 */
	public static final String[] CONCERNED_FIELDS = new String[] {"championshipInfosChampionshipId"};

	/**
主键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] PRI_FIELDS = new String[] {"championshipInfosId"};

	/**
唯一键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] UNIQ_FIELDS = new String[] {}
;
	/**
	 * Primary key. Only the championship id is in CONCERNED_FIELDS and no unique key is declared,
	 * so nothing here stops two rows with the same championship and attribute ids.
	 */
	int championshipInfosId;

	/**
赛事id
	 */
	int championshipInfosChampionshipId;

	/**
属性id
	 */
	int championshipInfosAttrId;

	/**
属性值
	 */
	String championshipInfosAttrValue;

	/**
创建时间
	 */
	Date championshipInfosAttrCreateTime;

	/**
属性状态
	 */
	int championshipInfosAttrState;

	/**
赛事id
	 */
	ModelChampionship championshipChampionshipInfosChampionshipInstance;

	/**
属性id
	 */
	ModelAttrInfo attrInfoChampionshipInfosAttrInstance;

	public final int getChampionshipInfosId(){
		return championshipInfosId;
	}

	public final ModelChampionshipInfos setChampionshipInfosId(int championshipInfosId){
		this.championshipInfosId= championshipInfosId;
		return this;
	}

	public final int getChampionshipInfosChampionshipId(){
		return championshipInfosChampionshipId;
	}

	public final ModelChampionshipInfos setChampionshipInfosChampionshipId(int championshipInfosChampionshipId){
		this.championshipInfosChampionshipId= championshipInfosChampionshipId;
		return this;
	}

	public final int getChampionshipInfosAttrId(){
		return championshipInfosAttrId;
	}

	public final ModelChampionshipInfos setChampionshipInfosAttrId(int championshipInfosAttrId){
		this.championshipInfosAttrId= championshipInfosAttrId;
		return this;
	}

	public final String getChampionshipInfosAttrValue(){
		return championshipInfosAttrValue;
	}

	/**
	 * The value is kept as text; reading it as a number or a range is up to the caller, guided by
	 * the linked ModelAttrInfo.
	 */
	public final ModelChampionshipInfos setChampionshipInfosAttrValue(String championshipInfosAttrValue){
		this.championshipInfosAttrValue= championshipInfosAttrValue;
		return this;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this record.
	 */
	public final Date getChampionshipInfosAttrCreateTime(){
		return championshipInfosAttrCreateTime;
	}

	public final ModelChampionshipInfos setChampionshipInfosAttrCreateTime(Date championshipInfosAttrCreateTime){
		this.championshipInfosAttrCreateTime= championshipInfosAttrCreateTime;
		return this;
	}

	public final int getChampionshipInfosAttrState(){
		return championshipInfosAttrState;
	}

	/**
	 * The state is a plain int code, and this class defines no values for it.
	 */
	public final ModelChampionshipInfos setChampionshipInfosAttrState(int championshipInfosAttrState){
		this.championshipInfosAttrState= championshipInfosAttrState;
		return this;
	}

	/**
	 * Null unless set; setting championshipInfosChampionshipId neither loads nor replaces it.
	 */
	public final ModelChampionship getChampionshipChampionshipInfosChampionshipInstance(){
		return championshipChampionshipInfosChampionshipInstance;
	}

	public final ModelChampionshipInfos setChampionshipChampionshipInfosChampionshipInstance(ModelChampionship championshipChampionshipInfosChampionshipInstance){
		this.championshipChampionshipInfosChampionshipInstance= championshipChampionshipInfosChampionshipInstance;
		return this;
	}

	/**
	 * Likewise null until set, and independent of championshipInfosAttrId.
	 */
	public final ModelAttrInfo getAttrInfoChampionshipInfosAttrInstance(){
		return attrInfoChampionshipInfosAttrInstance;
	}

	public final ModelChampionshipInfos setAttrInfoChampionshipInfosAttrInstance(ModelAttrInfo attrInfoChampionshipInfosAttrInstance){
		this.attrInfoChampionshipInfosAttrInstance= attrInfoChampionshipInfosAttrInstance;
		return this;
	}

}
