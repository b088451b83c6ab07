/*
 * Decodes a drawable resource into a full-size Bitmap using the application's resources; the
 * result is null when the resource cannot be decoded.
 */
package com.code.space.lib.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.code.space.lib.context.MApplication;

public class BitmapHelper {
	public static Bitmap decodeRes(int resId) {
		return BitmapFactory.decodeResource(MApplication.getAppContext().getResources(), resId);
	}
}
