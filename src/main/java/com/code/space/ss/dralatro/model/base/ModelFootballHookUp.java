package com.code.space.ss.dralatro.model.base;

import java.util.Date;

/**
 * Row of `football_hook_up`. Setters return this for chaining. Unset ints read as 0 and unset
 * Dates as null.
 */
public class ModelFootballHookUp {
	public final static String DB_NAME = "free_kicker";
	/**
	 * The schema name here repeats DB_NAME, so a rename has to change both.
	 */
	public final static String TABLE_NAME = "`free_kicker`.`football_hook_up`";
	/**
	 * Same order and spelling as the fields below. The two related-object fields are not listed,
	 * so they are not columns.
	 */
	public final static String[] FIELDS = {"footballHookUpId","startTime","footballHookUpPitchId","footballHookUpUserId","footballHookUpState","footballHookUpCreateTime"};
	/**
	 * A subset of FIELDS that leaves out the key, footballHookUpState and
	 * footballHookUpCreateTime.
	 */
	public final static String[] CONCERNED_FIELDS = {"startTime","footballHookUpPitchId","footballHookUpUserId"};
	public final static String[] PRI_FIELDS = {"footballHookUpId",};
	public final static String[] UNIQ_FIELDS = {};

	int footballHookUpId;
	/**
	 * Both Date fields are null until set. Their getters and setters pass the same Date object in
	 * and out, so changing it afterwards changes this row too.
	 */
	Date startTime;
	int footballHookUpPitchId;
	int footballHookUpUserId;
	int footballHookUpState;
	Date footballHookUpCreateTime;

	/**
	 * Related objects, null until set. Setting one does not change footballHookUpPitchId or
	 * footballHookUpUserId, so the ids must be kept in step separately.
	 */
	ModelPitch pitchFootballHookUpPitchInstance;
	ModelUsers usersFootballHookUpUserInstance;

	/**
	 * 获取主键footballHookUpId
	 * @return 主键
	 */
	public final int getFootballHookUpId() {
		return this.footballHookUpId;
	}

	/**
	 * 设置主键
	 * @param footballHookUpId 主键
	 * @return 当前对象
	 */
	public final ModelFootballHookUp setFootballHookUpId(final int footballHookUpId) {
		this.footballHookUpId = footballHookUpId;
		return this;
	}

	/**
	  * 开始时间
	  * @return  开始时间
	  */
	public final Date getStartTime() {
		return this.startTime;
	}

	/**
	  * 开始时间
	  * @param startTime 开始时间
	  * @return 当前对象
	  */
	public final ModelFootballHookUp setStartTime(final Date startTime) {
		this.startTime = startTime;
		return this;
	}

	/**
	  * 场地id
	  * @return  场地id
	  */
	public final int getFootballHookUpPitchId() {
		return this.footballHookUpPitchId;
	}

	/**
	  * 场地id
	  * @param footballHookUpPitchId 场地id
	  * @return 当前对象
	  */
	public final ModelFootballHookUp setFootballHookUpPitchId(final int footballHookUpPitchId) {
		this.footballHookUpPitchId = footballHookUpPitchId;
		return this;
	}

	/**
	  * 打约用户id
	  * @return  打约用户id
	  */
	public final int getFootballHookUpUserId() {
		return this.footballHookUpUserId;
	}

	/**
	  * 打约用户id
	  * @param footballHookUpUserId 打约用户id
	  * @return 当前对象
	  */
	public final ModelFootballHookUp setFootballHookUpUserId(final int footballHookUpUserId) {
		this.footballHookUpUserId = footballHookUpUserId;
		return this;
	}

	/**
	  * 打约状态
	  * @return  打约状态
	  */
	public final int getFootballHookUpState() {
		return this.footballHookUpState;
	}

	/**
	  * 打约状态
	  * @param footballHookUpState 打约状态
	  * @return 当前对象
	  */
	public final ModelFootballHookUp setFootballHookUpState(final int footballHookUpState) {
		this.footballHookUpState = footballHookUpState;
		return this;
	}

	/**
	  * 创建时间
	  * @return  创建时间
	  */
	public final Date getFootballHookUpCreateTime() {
		return this.footballHookUpCreateTime;
	}

	/**
	  * 创建时间
	  * @param footballHookUpCreateTime 创建时间
	  * @return 当前对象
	  */
	public final ModelFootballHookUp setFootballHookUpCreateTime(final Date footballHookUpCreateTime) {
		this.footballHookUpCreateTime = footballHookUpCreateTime;
		return this;
	}

	/**
	 * 获取对象
	 * @return 对象
	 */
	public final ModelPitch getPitchFootballHookUpPitchInstance(){
		return this.pitchFootballHookUpPitchInstance;
	}

	/**
	 * 设置对象到当前对象
	 * @param pitchFootballHookUpPitchInstance 对象
	 * @return 当前对象
	 */
	public final ModelFootballHookUp setPitchFootballHookUpPitchInstance(final ModelPitch pitchFootballHookUpPitchInstance){
		this.pitchFootballHookUpPitchInstance = pitchFootballHookUpPitchInstance;
		return this;
	}

	/**
	 * 获取对象
	 * @return 对象
	 */
	public final ModelUsers getUsersFootballHookUpUserInstance(){
		return this.usersFootballHookUpUserInstance;
	}

	/**
	 * 设置对象到当前对象
	 * @param usersFootballHookUpUserInstance 对象
	 * @return 当前对象
	 */
	public final ModelFootballHookUp setUsersFootballHookUpUserInstance(final ModelUsers usersFootballHookUpUserInstance){
		this.usersFootballHookUpUserInstance = usersFootballHookUpUserInstance;
		return this;
	}


}
