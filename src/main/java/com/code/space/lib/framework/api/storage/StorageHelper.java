package com.code.space.lib.framework.api.storage;

import com.code.space.lib.framework.api.base.GenericHelper;
import com.code.space.lib.framework.data.enums.FileFolderEnums;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;

/**
 * 存储生成与管理辅助类
 */
public interface StorageHelper extends GenericHelper{

  /**
   * Derived as 10 * 1024 = 10240 and, below, 20 * 1024 = 20480. Both are int, so widen to long
   * before multiplying them further.
   */
  public static final int EXTERNAL_SPACE_RESERVE = 10 * 1024;
  public static final int SAND_BOX_MIN_RESERVE = 20 * 1024;
  /**
   * Nothing in this interface enforces the cap of 20. Any limiting happens where partitions are
   * collected.
   */
  public static final int MAX_PARTITION_NUM = 20;
  /**
   * A position index, not a size. Unlike the reserves above, it is not scaled by 1024.
   */
  public static final int SAND_BOX_FILE_POS_INDEX = 2;
  
  /**
   * @return true if external storage is available, false vise versa
   */
  public boolean checkExternalSpaceAvailable();

  /**
   * 获取外部存储容量信息
   * 
   * @param refresh
   *   是否更新可用容量
   * @return
   *   外部存储信息数组
   */
  public DiskInfoItem[] getExtExternalStorage(final boolean refresh);
  /**
   * 获取可用外部存储的相关信息
   * @param refresh
   *   是否更新可用容量
   * @return
   *   可用外部存储的相关信息
   */
  public DiskInfoItem getExternalStorage(final boolean refresh);
  /**
   * 获取storage size相关信息
   * @param refresh
   *   是否更新可用容量
   * @return
   *   storage size 信息
   */
  public List<DiskInfoItem> getStorageSize(final boolean refresh);
  /**
   * 获取对应的文件夹
   * @param en 文件夹枚举
   * @return 文件夹实例
   */
  public File getFileFold(final FileFolderEnums en);
  /**
   * 获取该手机系统是否支持模拟外部存储
   * @return 如果支持，返回true，否则false
   */
  public boolean getIsEmulated();
  /**
   * 获取存储相关信息
   * @return 存储具体信息
   * @throws StorageInfoUnavailable 无法读取存储信息
   */
  public boolean buildStorageInfo() throws StorageInfoUnavailable;
  /**
   * 获取集合形式存放的存储数据
   * @return 存储类型与存储信息的映射
   */
  public EnumMap<StorageType,DiskInfoItem> getAvailablePath(final boolean refresh);
  /**
   * 通过主类型获取次存储数据信息
   * @param t 关键字
   * @return 具体数据
   */
  public DiskInfoItem getStorage(final StorageType t, final boolean refresh);
  /**
   * 通过序号获取存储数据信息
   * @param seq 序号
   *  
   * @return 具体数据
   */
  public DiskInfoItem getBySeq(final int seq);
  /**
   * 获取集合形式存放的存储数据
   * @return 存储信息集合
   */
  public Set<DiskInfoItem> getAllAvailablePath(final boolean refresh);
  /**
   * 匹配排序后的结果
   * @param refresh
   *   是否更新存储容量
   * @return
   *   排序后的set
   */
  public Set<DiskInfoItem> getDisplayedPath(final boolean refresh);
  /**
   * 获取显示优先级最高的存储分区信息
   * @param refresh
   *   是否更新存储容量
   * @return
   *   存储分区信息
   */
  public DiskInfoItem getPreferPath(final boolean refresh);
  /**
   * 选择用户设置存储依赖数据
   * @param mountId mountId
   * @return true/false
   */
  public boolean setPreferPath(final int mountId);
  
}
