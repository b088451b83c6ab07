package com.dralatro.model;

import java.util.List;

/**
 * A page of the team ranking, with the own place.
 */
public class BeanRankingTeam extends BaseResponse {

	private List<BeanItemRankingTeam> datas;
	private BeanMyRanking myRanking;

	public List<BeanItemRankingTeam> getDatas() {
		return datas;
	}

	public void setDatas(List<BeanItemRankingTeam> datas) {
		this.datas = datas;
	}

	public BeanMyRanking getMyRanking() {
		return myRanking;
	}

	public void setMyRanking(BeanMyRanking myRanking) {
		this.myRanking = myRanking;
	}
}
