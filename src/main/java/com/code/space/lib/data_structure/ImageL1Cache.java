/*
 * Holds one shared 4 MiB bitmap cache keyed by string; release empties it.
 */
package com.code.space.lib.data_structure;

/**
 * 一级（内存）图片缓存，全局一个
 */
public class ImageL1Cache {
	private static final CommonImageCache<String> cache = CommonImageCache.getImageCache(4 * 1024 * 1024);

	public static void release() {
		cache.clear();
	}
}
