/*
 * Writes and reads single values in one private preferences file, choosing the typed put or get
 * from the runtime type of the value or default. Only String, Integer, Boolean, Float and Long are
 * handled, and a key is read back only with a default of the type it was stored with.
 */
package com.dralatro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps single values in the app's preferences; the default's type picks the kind of value.
 */
public class SharedPreUtils {

	private static final String FILE_NAME = "share_data";

	/**
	 * A value of any other type, or null, stores nothing, though the editor is still applied.
	 */
	public static void setParam(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		}
		// apply commits in memory at once and writes the file in the background.
		editor.apply();
	}

	/**
	 * Returns the boxed value for the caller to cast; a key stored as another type than the
	 * default's makes SharedPreferences throw ClassCastException.
	 */
	public static Object getParam(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// Reached for a null default or an unhandled type.
		return null;
	}
}
