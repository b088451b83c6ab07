/*
 * Names app folders and resolves each to a path and config values. getPath returns the explicit
 * path when one was given, otherwise builds AppConstant.packName + "/" + name(); getConfig checks
 * the constant's map, then the shared defaults.
 */
package com.code.space.lib.framework.data.enums;

import com.code.space.lib.context.constant.AppConstant;
import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Configurable;
import com.code.space.lib.tools.StringHelper;

import java.util.Map;

/**
 * 文件配置信息
 */
public enum FileFolderEnums implements Configurable {
  download_cache( null
  ),
  request_cache( null
  );
  
  private static final Map<String, String> defaultConfig = CollectionBuilder
          .<String>mapBuilder()
          .getMap();
  
  public String getPath() {
    if(path != null) {
      return path;
    }
    // Both constants shown use the config-only constructor, so path is null and download_cache
    // resolves to packName followed by "/download_cache".
    return StringHelper.concat(AppConstant.packName,"/",name());
  }
  @Override
  public String getConfig(final String tag) {
    if(config != null) {
      final String val = config.get(tag);
      if(val != null) {
        return val;
      }
    }
    return defaultConfig == null ? null : defaultConfig.get(tag);
  }
  
  private FileFolderEnums(final Map<String, String> config) {
    this.config = config;
    path = null ;
  }
  
  private FileFolderEnums(final String path, final Map<String, String> config) {
    this.config = config;
    this.path = path;
  }
  
  private final String path;
  private final Map<String, String> config;
  
}
