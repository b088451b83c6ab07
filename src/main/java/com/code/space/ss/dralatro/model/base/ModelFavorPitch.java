package com.code.space.ss.dralatro.model.base;

/**
 * Row of `favor_pitch`. Every setter returns this so calls can be chained. Unset int columns read
 * as 0.
 */
public class ModelFavorPitch {
	public final static String DB_NAME = "free_kicker";
	/**
	 * The schema name here repeats DB_NAME, so renaming it means changing both.
	 */
	public final static String TABLE_NAME = "`free_kicker`.`favor_pitch`";
	/**
	 * Column names in the same order and spelling as the fields below. The two related-object
	 * fields are not listed, so they are not columns.
	 */
	public final static String[] FIELDS = {"favorPitchId","favorPitchUserId","favorPitchPitchId","priority","favorPitchState"};
	public final static String[] CONCERNED_FIELDS = {"favorPitchUserId","favorPitchPitchId"};
	/**
	 * One-element array; the trailing comma adds no element.
	 */
	public final static String[] PRI_FIELDS = {"favorPitchId",};
	/**
	 * Empty: no unique column is declared besides the key.
	 */
	public final static String[] UNIQ_FIELDS = {};

	int favorPitchId;
	int favorPitchUserId;
	int favorPitchPitchId;
	int priority;
	int favorPitchState;

	/**
	 * Related objects, null until set. Setting one does not touch favorPitchUserId or
	 * favorPitchPitchId, so the ids have to be kept in step by the caller.
	 */
	ModelPitch pitchFavorPitchPitchInstance;
	ModelUsers usersFavorPitchUserInstance;

	/**
	 * 获取主键favorPitchId
	 * @return 主键
	 */
	public final int getFavorPitchId() {
		return this.favorPitchId;
	}

	/**
	 * 设置主键
	 * @param favorPitchId 主键
	 * @return 当前对象
	 */
	public final ModelFavorPitch setFavorPitchId(final int favorPitchId) {
		this.favorPitchId = favorPitchId;
		return this;
	}

	/**
	  * 用户id
	  * @return  用户id
	  */
	public final int getFavorPitchUserId() {
		return this.favorPitchUserId;
	}

	/**
	  * 用户id
	  * @param favorPitchUserId 用户id
	  * @return 当前对象
	  */
	public final ModelFavorPitch setFavorPitchUserId(final int favorPitchUserId) {
		this.favorPitchUserId = favorPitchUserId;
		return this;
	}

	/**
	  * 场地id
	  * @return  场地id
	  */
	public final int getFavorPitchPitchId() {
		return this.favorPitchPitchId;
	}

	/**
	  * 场地id
	  * @param favorPitchPitchId 场地id
	  * @return 当前对象
	  */
	public final ModelFavorPitch setFavorPitchPitchId(final int favorPitchPitchId) {
		this.favorPitchPitchId = favorPitchPitchId;
		return this;
	}

	/**
	  * 优先级
	  * @return  优先级
	  */
	public final int getPriority() {
		return this.priority;
	}

	/**
	  * 优先级
	  * @param priority 优先级
	  * @return 当前对象
	  */
	public final ModelFavorPitch setPriority(final int priority) {
		this.priority = priority;
		return this;
	}

	/**
	  * 状态
	  * @return  状态
	  */
	public final int getFavorPitchState() {
		return this.favorPitchState;
	}

	/**
	  * 状态
	  * @param favorPitchState 状态
	  * @return 当前对象
	  */
	public final ModelFavorPitch setFavorPitchState(final int favorPitchState) {
		this.favorPitchState = favorPitchState;
		return this;
	}

	/**
	 * 获取对象
	 * @return 对象
	 */
	public final ModelPitch getPitchFavorPitchPitchInstance(){
		return this.pitchFavorPitchPitchInstance;
	}

	/**
	 * 设置对象到当前对象
	 * @param pitchFavorPitchPitchInstance 对象
	 * @return 当前对象
	 */
	public final ModelFavorPitch setPitchFavorPitchPitchInstance(final ModelPitch pitchFavorPitchPitchInstance){
		this.pitchFavorPitchPitchInstance = pitchFavorPitchPitchInstance;
		return this;
	}

	/**
	 * 获取对象
	 * @return 对象
	 */
	public final ModelUsers getUsersFavorPitchUserInstance(){
		return this.usersFavorPitchUserInstance;
	}

	/**
	 * 设置对象到当前对象
	 * @param usersFavorPitchUserInstance 对象
	 * @return 当前对象
	 */
	public final ModelFavorPitch setUsersFavorPitchUserInstance(final ModelUsers usersFavorPitchUserInstance){
		this.usersFavorPitchUserInstance = usersFavorPitchUserInstance;
		return this;
	}


}
