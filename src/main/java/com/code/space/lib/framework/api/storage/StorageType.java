/*
 * Fixed set of mount categories, each carrying a sequence number, a display tag and a config map.
 * Every constant passes a null map, so getConfig always answers from the shared defaultConfig; the
 * path field is the one mutable piece, set from outside and seen by every caller because enum
 * constants are singletons.
 */
package com.code.space.lib.framework.api.storage;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Configurable;

import java.util.Map;

/**
 * 主分区挂载类型
 */
public enum StorageType implements Configurable{
    sand_box(null, 2, "系统存储  ") {
        
    },
    data(null, 1, "") {
        
    },
    system(null, 7, "") {
        
    },
    internal(null, 8, "") {
        
    },
    external(null, 100, "手机存储  ") {},
    external_ext(null, 200, "外部存储") {},
    cache(null, 12, "") {},
    other(null, 300, "其他存储") {},
    undefined(null, 10000, "") {},
    usb_mount(null, 400, ""){
    };
    private static final Map<String, String> defaultConfig = CollectionBuilder
            .<String>mapBuilder()
            .getMap();

    private StorageType(final Map<String, String> config,final int seq,final String tag) {
        this.config = config;
        this.seq = seq;
        this.tag = tag;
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
    
    public String getPath() {
        return path;
    }

    
    public synchronized void setPath(String path) {
        this.path = path;
    }

    private final Map<String, String> config;
    private final int seq;
    private final String tag;
    /**
     * Null for every constant until setPath runs; each constant holds a single path, so a later
     * setPath overwrites the earlier one.
     */
    private String path;
    
    public int getSeq() {
        return seq;
    }
    public String getTag() {
        return tag;
    }

}
