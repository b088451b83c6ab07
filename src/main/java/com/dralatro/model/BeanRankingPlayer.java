package com.dralatro.model;

import java.util.List;

/**
 * A page of the player ranking, with the own place.
 */
public class BeanRankingPlayer extends BaseResponse {

	private List<BeanItemRankingPlayer> datas;
	private BeanMyRanking myRanking;

	public List<BeanItemRankingPlayer> getDatas() {
		return datas;
	}

	public void setDatas(List<BeanItemRankingPlayer> datas) {
		this.datas = datas;
	}

	public BeanMyRanking getMyRanking() {
		return myRanking;
	}

	public void setMyRanking(BeanMyRanking myRanking) {
		this.myRanking = myRanking;
	}
}
