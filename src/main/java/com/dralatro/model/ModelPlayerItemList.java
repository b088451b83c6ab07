/*
 * Adds a player list to the status/msg envelope; getDatas returns null until the list is set.
 */
package com.dralatro.model;

import java.util.List;

/**
 * A list of recommended players.
 */
public class ModelPlayerItemList extends BaseResponse {

	private List<ModelPlayerItem> datas;

	public List<ModelPlayerItem> getDatas() {
		return datas;
	}

	public void setDatas(List<ModelPlayerItem> datas) {
		this.datas = datas;
	}
}
