/*
 * Lets Volley's pooled output stream be built with this package's shared pool.
 */
package com.code.space.lib.data_structure;

/**
 * Volley 的池化输出流，用本包的池
 */
public class PoolingByteArrayOutputStream extends com.android.volley.toolbox.PoolingByteArrayOutputStream {
	public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
		super(pool, size);
	}
}
