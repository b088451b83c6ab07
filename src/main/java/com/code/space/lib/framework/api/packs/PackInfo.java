package com.code.space.lib.framework.api.packs;

/**
 * 安装包信息
 */
public class PackInfo {
	public String appName;
	public int version;
	public String versionName;
	/**
	 * Hex SHA-1 of the first signing certificate, null when unsigned.
	 */
	public String signature;
	public String packageName;
	public String shortDescription;
}
