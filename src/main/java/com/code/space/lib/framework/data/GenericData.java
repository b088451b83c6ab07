package com.code.space.lib.framework.data;

/**
 * 数据唯一辨识处理标记
 */
public interface GenericData {
  /**
   * 辨识标记
   * @return 辨识标记
   */
  public String getIdentifyer();
}
