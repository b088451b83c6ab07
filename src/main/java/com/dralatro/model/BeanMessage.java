/*
 * Holds a list of BeanMessageTranfer items, stored and returned as given and null until set.
 */
package com.dralatro.model;

import java.util.List;

public class BeanMessage {
	List<BeanMessageTranfer> datas;

	public List<BeanMessageTranfer> getDatas() {
		return datas;
	}
	

	public void setDatas(List<BeanMessageTranfer> datas) {
		this.datas = datas;
	}
	
}
