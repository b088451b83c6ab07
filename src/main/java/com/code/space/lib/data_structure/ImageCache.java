/*
 * Declares a string-keyed bitmap store with get, put and clear.
 */
package com.code.space.lib.data_structure;

import android.graphics.Bitmap;

public interface ImageCache {

	public Bitmap getBitmap(String url);

	public void putBitmap(String key, Bitmap bitmap);
	
	public void clear();
	
}
