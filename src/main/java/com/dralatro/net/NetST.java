package com.dralatro.net;

/**
 * The state of a list's loading footer: 1 network failure, 3 tap to load more, 4 loading,
 * 5 and 96 nothing more.
 */
public class NetST {

	private int status;

	public NetST(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
