/*
 * An immutable record of a file's last modified time, type code and size.
 */
package com.code.space.lib.framework.data;

/**
 * 文件信息
 */
public class FileInfo {
	public final long lastModified;
	public final int type;
	public final long size;

	public FileInfo(long lastModified, int type, long size) {
		this.lastModified = lastModified;
		this.type = type;
		this.size = size;
	}
}
