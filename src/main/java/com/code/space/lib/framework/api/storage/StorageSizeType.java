/*
 * Buckets a capacity into five size levels and gives each level its own config values. getType
 * shifts the input right by 10 and walks the thresholds in ascending order, returning the first
 * level whose threshold exceeds the result; getConfig looks a tag up in the level's own map first,
 * then in the shared defaults.
 */
package com.code.space.lib.framework.api.storage;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Configurable;
import com.code.space.lib.tools.L;

import java.util.Map;

/**
 * 主分区容量级别
 *
 */
public enum StorageSizeType implements Configurable{
    no_use(64 * 1024,
            CollectionBuilder.<String>mapBuilder()
                    .put("request_cache", "4")
                    .getMap()) {
    },
    small( 256 * 1024,
            CollectionBuilder.<String>mapBuilder()
                    .put("request_cache", "8")
                    .getMap()) {
    },
    medium( 1 * 1024 * 1024,
            CollectionBuilder.<String>mapBuilder()
                    .put("request_cache", "12")
                    .getMap()) {
    },
    large( 8 * 1024 * 1024,
            CollectionBuilder.<String>mapBuilder()
                    .put("request_cache", "15")
                    .getMap()) {
    },
    huge( 32 * 1024 * 1024,
            CollectionBuilder.<String>mapBuilder()
                    .put("request_cache", "20")
                    .getMap()) {
    };

    private static final Map<String, String> defaultConfig = CollectionBuilder
            .<String>mapBuilder()
            .put("test", "1")
            .put("test2", "2")
            .getMap();

    public long getThreadhold() {
        return threadhold;
    }

    /**
     * Exclusive upper bound compared against the shifted input; huge has one too but getType never
     * tests it, so anything at or above large's threshold becomes huge.
     */
    private long threadhold;

    private StorageSizeType(final long threadhold, final Map<String, String> config) {
        this.threadhold = threadhold;
        this.config = config;
    }

    @Override
    public String getConfig(final String tag) {
        if(config != null) {
          final String val = config.get(tag);
          if(val != null) {
            return val;
          }
        }
        // A tag absent from the level map, such as "test", resolves through the shared defaults to
        // "1", while "request_cache" on small returns "8" from the level map.
        return defaultConfig == null ? null : defaultConfig.get(tag);
    }

    private final Map<String, String> config;

    /**
     * 获取存储类型
     * @param spaceAtSdcardInk 容量
     * @return 存储类型
     */
    public static StorageSizeType getType(final long spaceAtSdcardInk) {
        L.x("size", spaceAtSdcardInk,
                          StorageSizeType.large.threadhold, StorageSizeType.huge.threadhold);

        // Worked case: 2,000,000,000 >> 10 = 1,953,125, which is not below 65,536, 262,144 or
        // 1,048,576 but is below 8,388,608, so the result is large.
        final long size = spaceAtSdcardInk >> 10;
        if(StorageSizeType.no_use.threadhold > size) {
            return StorageSizeType.no_use;
        }
        if(StorageSizeType.small.threadhold > size) {
            return StorageSizeType.small;
        }
        if(StorageSizeType.medium.threadhold > size) {
            return StorageSizeType.medium;
        }
        if(StorageSizeType.large.threadhold > size) {
            return StorageSizeType.large;
        }
        return StorageSizeType.huge;
    }

}
