package com.dralatro.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * xUtils maps this class to the SQLite table line_up, one row per stored lineup.
 */
@Table(name="line_up")
public class LocalMatchLineUp {

	@Column(column="_id")
	private int _id;
	@Column(column="match_id" )
	private int matchId;
	/**
	 * The column is spelled "patch" while the field says Path. Changing any column string would
	 * stop rows already stored under the old name from being read.
	 */
	@Column(column="line_up_pic_patch" )
	private String lineUpPicPath;
	@Column(column="p_count")
	private int playerCount;
	@Column(column="line_up_key")
	private String lineUpKey;
	/**
	 * @return the _id
	 */
	public int get_id() {
		return _id;
	}
	/**
	 * @param _id the _id to set
	 */
	public void set_id(int _id) {
		this._id = _id;
	}
	/**
	 * @return the matchId
	 */
	public int getMatchId() {
		return matchId;
	}
	/**
	 * @param matchId the matchId to set
	 */
	public void setMatchId(int matchId) {
		this.matchId = matchId;
	}
	/**
	 * @return the lineUpPicPath
	 */
	public String getLineUpPicPath() {
		return lineUpPicPath;
	}
	/**
	 * @param lineUpPicPath the lineUpPicPath to set
	 */
	public void setLineUpPicPath(String lineUpPicPath) {
		this.lineUpPicPath = lineUpPicPath;
	}
	/**
	 * @return the playerCount
	 */
	public int getPlayerCount() {
		return playerCount;
	}
	/**
	 * @param playerCount the playerCount to set
	 */
	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount;
	}

	public String getLineUpKey() {
		return lineUpKey;
	}
	public void setLineUpKey(String lineUpKey) {
		this.lineUpKey = lineUpKey;
	}
	
	
	
}
