/*
 * Read-only view of one storage partition: mount and device paths, filesystem, label, capacities
 * with their size levels, primary and secondary storage category, and sequence; getAvailable can
 * refresh the free size, and items are Comparable for ordering.
 */
package com.code.space.lib.framework.api.storage;

import com.code.space.lib.framework.data.GenericData;

/**
 * 文件分区数据项
 */
public interface DiskInfoItem extends GenericData, Comparable<DiskInfoItem> {
  public abstract StorageSizeType getTotalType();
  public abstract StorageSizeType getAvailableType();
  public abstract String getPath();
  public abstract StorageType getType();
  public abstract long getAvailable(final boolean refresh);
  public abstract long getTotal();
  public abstract String getLabel();
  public abstract String getDevicePath();
  public abstract String getFsType();
  public abstract Integer getSeq();
  public abstract boolean accessible();
  public abstract String toString();
  public abstract StorageType getSecondaryType();
}
