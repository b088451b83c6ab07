/*
 * One category of medals: a category name, a lit count and team popularity stored next to the list
 * of Medal entries. litCount is kept as given and is not computed from the list.
 */
package com.dralatro.module.medal.bean;

import java.util.List;

public  class Medals {
	private String categoryName;
	private int litCount;
	private int teamPopular;//球队人气
	private List<Medal> datas; //所有的勋章列表

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setLitCount(int litCount) {
		this.litCount = litCount;
	}

	public int getLitCount() {
		return litCount;
	}

	public void setTeamPopular(int teamPopular) {
		this.teamPopular = teamPopular;
	}

	public int getTeamPopular() {
		return teamPopular;
	}

	public void setDatas(List<Medal> datas) {
		this.datas = datas;
	}

	public List<Medal> getDatas() {
		return datas;
	}
}
