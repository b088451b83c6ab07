package com.dralatro.model;

import java.util.List;

/**
 * The team's message groups and how many messages the team may still send.
 */
public class BeanMsgGroups extends BaseResponse {

	private List<BeanMsgGroupsDatas> datas;
	private int messageCount;

	public List<BeanMsgGroupsDatas> getDatas() {
		return datas;
	}

	public void setDatas(List<BeanMsgGroupsDatas> datas) {
		this.datas = datas;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}
}
