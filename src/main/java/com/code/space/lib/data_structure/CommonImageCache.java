/*
 * Wraps an LruCache of bitmaps whose size is counted in bytes. Once the byte counts together pass
 * maxBytes, the least recently used bitmaps are evicted.
 */
package com.code.space.lib.data_structure;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，按字节数限制大小
 */
public class CommonImageCache<K> {
	private final LruCache<K, Bitmap> cache;

	public static <K> CommonImageCache<K> getImageCache(int maxBytes) {
		return new CommonImageCache<K>(maxBytes);
	}

	private CommonImageCache(int maxBytes) {
		cache = new LruCache<K, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(K key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public Bitmap getBitmap(K key) {
		return cache.get(key);
	}

	public void putBitmap(K key, Bitmap bitmap) {
		// Null keys or bitmaps are dropped silently, since LruCache throws on null.
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}

	public void clear() {
		cache.evictAll();
	}
}
