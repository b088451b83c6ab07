package com.dralatro.model;

/**
 * The backend's reply envelope: status (1 is success) and msg.
 */
public class BaseResponse {

	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
