package com.dralatro.model;

import java.util.List;

/**
 * A page of posts, with the time of the last one for the next page.
 */
public class BeanDynamicRefresh extends BaseResponse {

	private List<BeanItemDynamicRefresh> datas;
	private String lastUpdateTime;

	public List<BeanItemDynamicRefresh> getDatas() {
		return datas;
	}

	public void setDatas(List<BeanItemDynamicRefresh> datas) {
		this.datas = datas;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
