/*
 * Gives one lazily made Volley byte array pool with a 4096-byte total limit, created by
 * double-checked locking on a volatile field.
 */
package com.code.space.lib.data_structure;

/**
 * Volley 的字节数组池，全局一个
 */
public class ByteArrayPool extends com.android.volley.toolbox.ByteArrayPool {
	static final int POOL_SIZE = 4096;

	private static volatile ByteArrayPool instance;

	public static ByteArrayPool getInstance() {
		if (instance == null) {
			synchronized (ByteArrayPool.class) {
				if (instance == null) {
					instance = new ByteArrayPool(POOL_SIZE);
				}
			}
		}
		return instance;
	}

	private ByteArrayPool(int sizeLimit) {
		super(sizeLimit);
	}
}
