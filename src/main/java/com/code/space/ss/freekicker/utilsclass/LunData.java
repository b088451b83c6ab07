/*
 * Plain bean that carries one round label as a string.
 */
package com.code.space.ss.freekicker.utilsclass;

/**
 * 用来统一管理夺冠轮次
 */
public class LunData {
	private String lun;

	public String getLun() {
		return lun;
	}

	public void setLun(String lun) {
		this.lun = lun;
	}
}
