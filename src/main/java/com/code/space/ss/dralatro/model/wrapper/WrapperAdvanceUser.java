/*
 * Extends WrapperUsers with the extra data of a detail view: a pitch, player data, follower and
 * followee counts, a follow marker, a flag, three main-team counts and a list of recent
 * dynamic-refresh items. Each accessor only reads or stores one field. Nothing here computes the
 * counts or checks that they agree, and the list is kept by reference.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.model.base.ModelPlayerData;
import com.dralatro.model.BeanItemDynamicRefresh;

import java.util.List;

/**
 * 个人详情服务对象
 */
public class WrapperAdvanceUser extends WrapperUsers {

	ModelPitch pitch;
	ModelPlayerData playerData;

	int followeeCount;
	int followerCount;
	/**
	 * flag and isFollow are plain ints whose values are given no meaning here; both read 0 until
	 * set.
	 */
	int flag;
	int isFollow;

	public void setLatestTinklingses(
			List<BeanItemDynamicRefresh> latestTinklingses) {
		this.latestTinklingses = latestTinklingses;
	}

	public List<BeanItemDynamicRefresh> getLatestTinklingses() {
		return latestTinklingses;
	}

	public int getMainTeamMatchCount() {
		return mainTeamMatchCount;
	}

	public void setMainTeamMatchCount(int mainTeamMatchCount) {
		this.mainTeamMatchCount = mainTeamMatchCount;
	}

	public int getMainTeamAttendCount() {
		return mainTeamAttendCount;
	}

	public void setMainTeamAttendCount(int mainTeamAttendCount) {
		this.mainTeamAttendCount = mainTeamAttendCount;
	}

	public int getMainTeamSignupCount() {
		return mainTeamSignupCount;
	}

	public void setMainTeamSignupCount(int mainTeamSignupCount) {
		this.mainTeamSignupCount = mainTeamSignupCount;
	}

	/**
	 * These fields are declared after their accessors. Java allows fields anywhere in the class
	 * body, so the placement has no effect.
	 */
	int mainTeamSignupCount;
	int mainTeamMatchCount;
	int mainTeamAttendCount;

	List<BeanItemDynamicRefresh> latestTinklingses;

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public ModelPlayerData getPlayerData() {
		return playerData;
	}

	public void setPlayerData(ModelPlayerData playerData) {
		this.playerData = playerData;
	}

	public ModelPitch getPitch() {
		return pitch;
	}

	public void setPitch(ModelPitch pitch) {
		this.pitch = pitch;
	}

	public int getFollowerCount() {
		return followerCount;
	}

	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}

	public int getFolloweeCount() {
		return followeeCount;
	}

	public void setFolloweeCount(int followeeCount) {
		this.followeeCount = followeeCount;
	}

}
