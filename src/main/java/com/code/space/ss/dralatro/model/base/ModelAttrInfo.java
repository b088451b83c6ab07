/*
 * Plain record for one attribute definition from attr_info: a name, a description, a default value
 * and two int codes. ModelChampionshipInfos points at these rows through championshipInfosAttrId
 * and keeps the actual value for each championship. Setters return this for chaining, and FIELDS
 * lists the columns in the same order as the fields below.
 */
package com.code.space.ss.dralatro.model.base;

/** 对应表<tt>free_kicker.attr_info</tt> 
 */
public class ModelAttrInfo{

	public static final String DB_NAME =  "free_kicker";

	/**
不能直接使用这个常量进行查询，真实的表名带有反引号 <tt>`</tt>
	 */
	public static final String TABLE_NAME =  "`free_kicker`.`attr_info`";

	/**
表的字段列表
	 */
	public static final String[] FIELDS = new String[] {"attrInfoId"
, "attrName"
, "attrDesp"
, "attrDefaultValue"
, "attrType"
, "attachedType"};

	/**
经常需要读写操作的字段，排除基本全用于查询的主键和唯一键，主键和唯一键也会涵盖在这个属性中，并且处于数组的前列。
	 */
	public static final String[] CONCERNED_FIELDS = new String[] {"attrName"};

	/**
主键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] PRI_FIELDS = new String[] {"attrInfoId"};

	/**
唯一键字段,如果由多个字段组成则按顺序填充
	 */
	public static final String[] UNIQ_FIELDS = new String[] {}
;
	/**
	 * Primary key. Only attrName is in CONCERNED_FIELDS, and no unique key is declared.
	 */
	int attrInfoId;

	/**
属性名称
	 */
	String attrName;

	/**
属性描述
对于有效范围的配置形如 10-1000 for range in [10,1000]
且只对mysql有效
	 */
	String attrDesp;

	/**
属性默认值
	 */
	String attrDefaultValue;

	/**
属性类型
	 */
	int attrType;

	/**
属性附至
	 */
	int attachedType;

	public final int getAttrInfoId(){
		return attrInfoId;
	}

	public final ModelAttrInfo setAttrInfoId(int attrInfoId){
		this.attrInfoId= attrInfoId;
		return this;
	}

	public final String getAttrName(){
		return attrName;
	}

	public final ModelAttrInfo setAttrName(String attrName){
		this.attrName= attrName;
		return this;
	}

	public final String getAttrDesp(){
		return attrDesp;
	}

	public final ModelAttrInfo setAttrDesp(String attrDesp){
		this.attrDesp= attrDesp;
		return this;
	}

	/**
	 * The default is a String whatever attrType is, so callers convert it themselves.
	 */
	public final String getAttrDefaultValue(){
		return attrDefaultValue;
	}

	public final ModelAttrInfo setAttrDefaultValue(String attrDefaultValue){
		this.attrDefaultValue= attrDefaultValue;
		return this;
	}

	public final int getAttrType(){
		return attrType;
	}

	/**
	 * attrType and attachedType are stored as given; nothing here checks their range.
	 */
	public final ModelAttrInfo setAttrType(int attrType){
		this.attrType= attrType;
		return this;
	}

	public final int getAttachedType(){
		return attachedType;
	}

	public final ModelAttrInfo setAttachedType(int attachedType){
		this.attachedType= attachedType;
		return this;
	}

}
