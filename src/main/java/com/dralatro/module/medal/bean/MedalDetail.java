/*
 * Response wrapper that adds a single Medal under data to the BaseResponse fields; toString prints
 * only that medal.
 */
package com.dralatro.module.medal.bean;

import com.dralatro.model.BaseResponse;

public class MedalDetail extends BaseResponse{
	private Medal data;

	public Medal getData() {
		return data;
	}

	public void setData(Medal data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MedalDetail{" +
				"data=" + data +
				'}';
	}
}
