/*
 * Adds a team list to the status/msg envelope; getDatas returns null until the list is set.
 */
package com.dralatro.model;

import java.util.List;

/**
 * A list of teams.
 */
public class ModelTeamItemList extends BaseResponse {

	private List<ModelTeamItem> datas;

	public List<ModelTeamItem> getDatas() {
		return datas;
	}

	public void setDatas(List<ModelTeamItem> datas) {
		this.datas = datas;
	}
}
