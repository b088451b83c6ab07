/*
 * Holds one row of the formation table as a mutable bean with an integer key, eleven string slots
 * p01 to p11, a formation type, team and creator ids, and a creation time. The static arrays give
 * the database name, the backquoted table name, every column, the key column and the concerned
 * columns. Each setter returns this, so calls chain in any order, for example new
 * ModelFormation().setForTeamId(3).setP01(x). Unset ints read as 0, and unset strings and the date
 * read as null.
 */
package com.code.space.ss.dralatro.model.base;

import java.io.Serializable;
import java.util.Date;

public class ModelFormation implements Serializable {
	public final static String DB_NAME = "free_kicker";
	public final static String TABLE_NAME = "`free_kicker`.`formation`";
	/**
	 * Sixteen names in the same order as the fields below, each equal to a Java field name, so a
	 * new column needs an entry here as well as a field and accessors.
	 */
	public final static String[] FIELDS = {"formationId","p01","p02","p03","p04","p05","p06","p07","p08","p09","p10","p11","formationType","forTeamId","createUserId","createTime"};
	/**
	 * Only the team and creator id columns are listed here, a subset of FIELDS.
	 */
	public final static String[] CONCERNED_FIELDS = {"forTeamId","createUserId"};
	/**
	 * The trailing comma is legal Java; the array still has one element.
	 */
	public final static String[] PRI_FIELDS = {"formationId",};
	/**
	 * Empty, so no column other than the key is declared unique here.
	 */
	public final static String[] UNIQ_FIELDS = {};

	/**
	 * Stays 0 until setFormationId is called.
	 */
	int formationId;
	/**
	 * Eleven string slots with no meaning fixed by this class; each is null until its setter runs.
	 */
	String p01;
	String p02;
	String p03;
	String p04;
	String p05;
	String p06;
	String p07;
	String p08;
	String p09;
	String p10;
	String p11;
	int formationType;
	int forTeamId;
	int createUserId;
	/**
	 * Holds the caller's Date reference, so a later change to that Date object is seen here and in
	 * serialized copies.
	 */
	Date createTime;

	/**
	 * 获取主键formationId
	 * @return 主键
	 */
	public final int getFormationId() {
		return this.formationId;
	}

	/**
	 * 设置主键
	 * @param formationId 主键
	 * @return 当前对象
	 */
	public final ModelFormation setFormationId(final int formationId) {
		this.formationId = formationId;
		return this;
	}

	/**
	 * Each of the eleven slots has the same plain getter and chaining setter pair.
	 */
	public final String getP01() {
		return this.p01;
	}

	public final ModelFormation setP01(final String p01) {
		this.p01 = p01;
		return this;
	}

	public final String getP02() {
		return this.p02;
	}

	public final ModelFormation setP02(final String p02) {
		this.p02 = p02;
		return this;
	}

	public final String getP03() {
		return this.p03;
	}

	public final ModelFormation setP03(final String p03) {
		this.p03 = p03;
		return this;
	}

	public final String getP04() {
		return this.p04;
	}

	public final ModelFormation setP04(final String p04) {
		this.p04 = p04;
		return this;
	}

	public final String getP05() {
		return this.p05;
	}

	public final ModelFormation setP05(final String p05) {
		this.p05 = p05;
		return this;
	}

	public final String getP06() {
		return this.p06;
	}

	public final ModelFormation setP06(final String p06) {
		this.p06 = p06;
		return this;
	}

	public final String getP07() {
		return this.p07;
	}

	public final ModelFormation setP07(final String p07) {
		this.p07 = p07;
		return this;
	}

	public final String getP08() {
		return this.p08;
	}

	public final ModelFormation setP08(final String p08) {
		this.p08 = p08;
		return this;
	}

	public final String getP09() {
		return this.p09;
	}

	public final ModelFormation setP09(final String p09) {
		this.p09 = p09;
		return this;
	}

	public final String getP10() {
		return this.p10;
	}

	public final ModelFormation setP10(final String p10) {
		this.p10 = p10;
		return this;
	}

	public final String getP11() {
		return this.p11;
	}

	public final ModelFormation setP11(final String p11) {
		this.p11 = p11;
		return this;
	}

	/**
	  * 阵型
	  * @return  阵型
	  */
	public final int getFormationType() {
		return this.formationType;
	}

	/**
	  * 阵型
	  * @param formationType 阵型
	  * @return 当前对象
	  */
	public final ModelFormation setFormationType(final int formationType) {
		this.formationType = formationType;
		return this;
	}

	/**
	  * 球队Id
	  * @return  球队Id
	  */
	public final int getForTeamId() {
		return this.forTeamId;
	}

	/**
	  * 球队Id
	  * @param forTeamId 球队Id
	  * @return 当前对象
	  */
	public final ModelFormation setForTeamId(final int forTeamId) {
		this.forTeamId = forTeamId;
		return this;
	}

	/**
	  * 创建人id
	  * @return  创建人id
	  */
	public final int getCreateUserId() {
		return this.createUserId;
	}

	/**
	  * 创建人id
	  * @param createUserId 创建人id
	  * @return 当前对象
	  */
	public final ModelFormation setCreateUserId(final int createUserId) {
		this.createUserId = createUserId;
		return this;
	}

	/**
	  * 创建时间
	  * @return  创建时间
	  */
	public final Date getCreateTime() {
		return this.createTime;
	}

	/**
	  * 创建时间
	  * @param createTime 创建时间
	  * @return 当前对象
	  */
	public final ModelFormation setCreateTime(final Date createTime) {
		this.createTime = createTime;
		return this;
	}


}
