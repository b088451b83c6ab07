package com.code.space.lib;

/**
 * 全局变量
 */
public class ConstantValues {
	/**
	 * Team of the team page last opened, for the scan (pay) page.
	 */
	public static int scanTeamId = -1;
}
