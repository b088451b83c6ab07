/*
 * Names known filesystem types and converts a name string to one.
 */
package com.code.space.lib.framework.api.storage;

/**
 * 文件系统类型
 */
public enum FileSystemType {
  exfat,
  vfat,
  
  ext,
  ext2,
  ext3,
  ext4,
  
  f2fs,

  jffs2,
  yaffs2,
  yaffs,
  other,
  system;
  
  /**
   * 通过名称字符串返回枚举，无法匹配时返回other
   * @param val
   *   文件系统名称
   * @return
   *   文件系统类型
   */
  public static FileSystemType getFromString(final String val) {
    try {
      FileSystemType result = valueOf(val);
      return result;
    } catch(Exception e) {}
    return other;
  }
}
