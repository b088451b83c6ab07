/*
 * Checked exception with a fixed message, raised when storage mount information can't be read.
 */
package com.code.space.lib.framework.api.storage;

/**
 * 存储信息无法获取异常
 */
public final class StorageInfoUnavailable extends Exception {
  private static final long serialVersionUID = -355345959178953358L;

  public StorageInfoUnavailable() {
    super("can't read storage mount point file");
  }
}
