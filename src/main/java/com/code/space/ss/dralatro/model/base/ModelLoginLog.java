package com.code.space.ss.dralatro.model.base;

import java.util.Date;

/**
 * Fields use the snake_case column names as they are, so accessors read getUser_id,
 * getLast_sign_in_at and so on.
 */
public class ModelLoginLog {
	public final static String DB_NAME = "free_kicker";
	public final static String TABLE_NAME = "`free_kicker`.`login_log`";
	public final static String[] FIELDS = {"id","user_id","username","last_sign_in_at","last_sign_in_ip"};
	/**
	 * Every column except the key.
	 */
	public final static String[] CONCERNED_FIELDS = {"user_id","username","last_sign_in_at","last_sign_in_ip"};
	public final static String[] PRI_FIELDS = {"id",};
	public final static String[] UNIQ_FIELDS = {};

	int id;
	/**
	 * Kept as a bare int with no related ModelUsers instance. username is stored beside it and is
	 * not kept in step by this class.
	 */
	int user_id;
	String username;
	/**
	 * Null until set. The same Date object is passed in and out.
	 */
	Date last_sign_in_at;
	String last_sign_in_ip;

	/**
	 * 获取主键id
	 * @return 主键
	 */
	public final int getId() {
		return this.id;
	}

	/**
	 * 设置主键
	 * @param id 主键
	 * @return 当前对象
	 */
	public final ModelLoginLog setId(final int id) {
		this.id = id;
		return this;
	}

	/**
	  * 用户id
	  * @return  用户id
	  */
	public final int getUser_id() {
		return this.user_id;
	}

	/**
	  * 用户id
	  * @param user_id 用户id
	  * @return 当前对象
	  */
	public final ModelLoginLog setUser_id(final int user_id) {
		this.user_id = user_id;
		return this;
	}

	/**
	  * 用户名
	  * @return  用户名
	  */
	public final String getUsername() {
		return this.username;
	}

	/**
	  * 用户名
	  * @param username 用户名
	  * @return 当前对象
	  */
	public final ModelLoginLog setUsername(final String username) {
		this.username = username;
		return this;
	}

	/**
	  * 登录时间
	  * @return  登录时间
	  */
	public final Date getLast_sign_in_at() {
		return this.last_sign_in_at;
	}

	/**
	  * 登录时间
	  * @param last_sign_in_at 登录时间
	  * @return 当前对象
	  */
	public final ModelLoginLog setLast_sign_in_at(final Date last_sign_in_at) {
		this.last_sign_in_at = last_sign_in_at;
		return this;
	}

	/**
	  * 登录Ip
	  * @return  登录Ip
	  */
	public final String getLast_sign_in_ip() {
		return this.last_sign_in_ip;
	}

	/**
	  * 登录Ip
	  * @param last_sign_in_ip 登录Ip
	  * @return 当前对象
	  */
	public final ModelLoginLog setLast_sign_in_ip(final String last_sign_in_ip) {
		this.last_sign_in_ip = last_sign_in_ip;
		return this;
	}


}
