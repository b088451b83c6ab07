/*
 * Plain record for one row of the areas table, with static lists of its column names and key
 * columns next to one field per column. parent_id refers to another row's area_id, so the rows
 * form a tree of areas. Every setter returns this, so calls chain, as in new
 * ModelAreas().setArea_id(5).setParent_id(1).
 */
package com.code.space.ss.dralatro.model.base;

/** 对应表<tt>free_kicker.areas</tt> 
 */
public class ModelAreas{

	public static final String DB_NAME =  "free_kicker";

	/**
不能直接使用这个常量进行查询，真实的表名带有反引号 <tt>`</tt>
	 */
	public static final String TABLE_NAME =  "`free_kicker`.`areas`";

	/**
表的字段列表
	 */
	public static final String[] FIELDS = new String[] {"area_id"
, "parent_id"
, "area_name"
, "sort"
, "enable"};

	/**
经常需要读写操作的字段，排除基本全用于查询的主键和唯一键，主键和唯一键也会涵盖在这个属性中，并且处于数组的前列。
	 */
	public static final String[] CONCERNED_FIELDS = new String[] {"parent_id"
, "area_name"};

	/**
主键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] PRI_FIELDS = new String[] {"area_id"};

	/**
唯一键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] UNIQ_FIELDS = new String[] {}
;
	/**
	 * Primary key and the only entry of PRI_FIELDS. UNIQ_FIELDS is empty, so no other unique key
	 * is declared.
	 */
	int area_id;

	/**
父区县id
	 */
	int parent_id;

	/**
区县名称
	 */
	String area_name;

	/**
排序(0~255数值越大排在前面)
	 */
	int sort;

	/**
标志 0-屏蔽 1-开放
	 */
	int enable;

	public final int getArea_id(){
		return area_id;
	}

	public final ModelAreas setArea_id(int area_id){
		this.area_id= area_id;
		return this;
	}

	public final int getParent_id(){
		return parent_id;
	}

	public final ModelAreas setParent_id(int parent_id){
		this.parent_id= parent_id;
		return this;
	}

	public final String getArea_name(){
		return area_name;
	}

	public final ModelAreas setArea_name(String area_name){
		this.area_name= area_name;
		return this;
	}

	public final int getSort(){
		return sort;
	}

	public final ModelAreas setSort(int sort){
		this.sort= sort;
		return this;
	}

	public final int getEnable(){
		return enable;
	}

	public final ModelAreas setEnable(int enable){
		this.enable= enable;
		return this;
	}

}
