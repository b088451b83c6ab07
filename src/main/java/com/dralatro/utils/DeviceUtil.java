/*
 * Reads the device serial number and builds an id that stays the same across calls from Android
 * ID, serial and model.
 */
package com.dralatro.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device's serial number and a stable id for request parameters.
 */
public class DeviceUtil {

	public static String getSerialNumber() {
		return Build.SERIAL;
	}

	public static String getUUID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null Android ID is turned into an empty string so that the concatenation doesn't
		// insert "null".
		String seed = (androidId == null ? "" : androidId) + Build.SERIAL + Build.MODEL;
		// A name-based UUID, so the same three values always give the same id.
		return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
	}
}
