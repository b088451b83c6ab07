/*
 * Compresses a bitmap to JPEG at quality 80 and returns the bytes as Base64 text.
 */
package com.dralatro.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into Base64 text for upload.
 */
public class EncodedUtil {

	public static String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// DEFAULT inserts line breaks into long output. JPEG also drops any transparency.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
