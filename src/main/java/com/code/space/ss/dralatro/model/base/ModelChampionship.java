/*
 * Serializable record for one championship row: name, area, start and end Dates, type and state
 * codes, organizer details, image and teamCount. championshipName is its declared unique key.
 * ModelChampionshipFollow, ModelChampionshipInfos and ModelChampionshipTeam each hold a
 * ModelChampionship for the championship they refer to. Every field is an int, String or Date, so
 * default serialization covers the whole object.
 */
package com.code.space.ss.dralatro.model.base;

import java.io.Serializable;
import java.util.Date;

/** 对应表<tt>free_kicker.championship</tt> 
 */
public class ModelChampionship implements Serializable {

	public static final String DB_NAME =  "free_kicker";

	/**
不能直接使用这个常量进行查询，真实的表名带有反引号 <tt>`</tt>
	 */
	public static final String TABLE_NAME =  "`free_kicker`.`championship`";

	/**
表的字段列表
	 */
	public static final String[] FIELDS = new String[] {"championshipId"
, "championshipName"
, "championshipAreaId"
, "timeStart"
, "timeEnd"
, "championshipType"
, "championshipState"
, "organizer"
, "organizerTel"
, "championshipImage"
, "teamCount"};

	/**
经常需要读写操作的字段，排除基本全用于查询的主键和唯一键，主键和唯一键也会涵盖在这个属性中，并且处于数组的前列。
	 */
	public static final String[] CONCERNED_FIELDS = new String[] {"championshipName"
, "timeStart"
, "timeEnd"};

	/**
主键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] PRI_FIELDS = new String[] {"championshipId"};

	/**
唯一键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] UNIQ_FIELDS = new String[] {"championshipName"}
;
	/**
	 * Primary key and the only entry of PRI_FIELDS.
	 */
	int championshipId;

	/**
赛事名称
	 */
	String championshipName;

	/**
赛区id
	 */
	int championshipAreaId;

	/**
开始时间
	 */
	Date timeStart;

	/**
结束时间
	 */
	Date timeEnd;

	/**
类型
	 */
	int championshipType;

	/**
赛事状态
	 */
	int championshipState;

	/**
赛事组织方
	 */
	String organizer;

	/**
组织方联系方式
	 */
	String organizerTel;

	/**
赛事图片
	 */
	String championshipImage;

	/**
	 * 参赛的数量
	 */
	int teamCount;
	
	/**
	 * 是否关注
	 */
	int isFollow;
	
	/**
	 * isFollow is not listed in FIELDS. Unlike the column accessors, its accessors are not final
	 * and its setter returns void, so it cannot take part in a setter chain.
	 */
	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public final int getChampionshipId(){
		return championshipId;
	}

	/**
	 * Setters return this, so a record can be filled in one expression.
	 */
	public final ModelChampionship setChampionshipId(int championshipId){
		this.championshipId= championshipId;
		return this;
	}

	public final String getChampionshipName(){
		return championshipName;
	}

	public final ModelChampionship setChampionshipName(String championshipName){
		this.championshipName= championshipName;
		return this;
	}

	public final int getChampionshipAreaId(){
		return championshipAreaId;
	}

	public final ModelChampionship setChampionshipAreaId(int championshipAreaId){
		this.championshipAreaId= championshipAreaId;
		return this;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing it changes this record.
	 */
	public final Date getTimeStart(){
		return timeStart;
	}

	/**
	 * Keeps the caller's Date object, so later changes to it show up here.
	 */
	public final ModelChampionship setTimeStart(Date timeStart){
		this.timeStart= timeStart;
		return this;
	}

	public final Date getTimeEnd(){
		return timeEnd;
	}

	public final ModelChampionship setTimeEnd(Date timeEnd){
		this.timeEnd= timeEnd;
		return this;
	}

	public final int getChampionshipType(){
		return championshipType;
	}

	public final ModelChampionship setChampionshipType(int championshipType){
		this.championshipType= championshipType;
		return this;
	}

	public final int getChampionshipState(){
		return championshipState;
	}

	public final ModelChampionship setChampionshipState(int championshipState){
		this.championshipState= championshipState;
		return this;
	}

	public final String getOrganizer(){
		return organizer;
	}

	public final ModelChampionship setOrganizer(String organizer){
		this.organizer= organizer;
		return this;
	}

	public final String getOrganizerTel(){
		return organizerTel;
	}

	public final ModelChampionship setOrganizerTel(String organizerTel){
		this.organizerTel= organizerTel;
		return this;
	}

	public final String getChampionshipImage(){
		return championshipImage;
	}

	public final ModelChampionship setChampionshipImage(String championshipImage){
		this.championshipImage= championshipImage;
		return this;
	}
	
	/**
	 * teamCount is only stored; nothing here keeps it equal to the number of ModelChampionshipTeam
	 * rows.
	 */
	public final int getTeamCount(){
		return teamCount;
	}

	public final ModelChampionship setTeamCount(int teamCount){
		this.teamCount= teamCount;
		return this;
	}
}
