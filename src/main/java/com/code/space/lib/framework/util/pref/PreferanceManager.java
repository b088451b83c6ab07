/*
 * Reads and writes key-value pairs in Android shared preferences, with the file chosen on each
 * call. A null file name means the app's default preferences, and any other name means a private
 * file of that name. Every method goes through pref, so reads and writes with the same name reach
 * the same store. Each write commits synchronously before it returns.
 */
package com.code.space.lib.framework.util.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.code.space.lib.framework.api.pref.PreferanceHelper;
import com.code.space.lib.framework.util.AbstractManager;

public class PreferanceManager extends AbstractManager implements PreferanceHelper {

	private static volatile PreferanceManager instance;

	public static PreferanceManager getInstance() {
		if (instance == null) {
			synchronized (PreferanceManager.class) {
				if (instance == null) {
					instance = new PreferanceManager();
				}
			}
		}
		return instance;
	}

	private SharedPreferences pref(String file) {
		return file == null ? PreferenceManager.getDefaultSharedPreferences(getContext())
				: getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	@Override
	public String getString(String file, String key, String def) {
		return pref(file).getString(key, def);
	}

	@Override
	public void putString(String file, String key, String value) {
		pref(file).edit().putString(key, value).commit();
	}

	@Override
	public int putObject(String file, String key, Object value) {
		SharedPreferences.Editor editor = pref(file).edit();
		// The typed setter is picked from the runtime class. Anything else, such as a Double or a
		// list, is stored as its toString text, e.g. 2.5d becomes "2.5", and null is stored as a
		// null string.
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		// Returns 0 when the commit reached storage and -1 when it failed.
		return editor.commit() ? 0 : -1;
	}

	@Override
	public boolean getBoolean(String file, String key, boolean def) {
		return pref(file).getBoolean(key, def);
	}

	@Override
	public int getInt(String file, String key, int def) {
		return pref(file).getInt(key, def);
	}

	@Override
	public float getFloat(String file, String key) {
		// This getter takes no default from the caller: a missing key reads as 0.
		return pref(file).getFloat(key, 0f);
	}

	@Override
	public void putFloat(String file, String key, float value) {
		pref(file).edit().putFloat(key, value).commit();
	}

	/**
	 * Empties one preference file.
	 */
	public void clearPrefValues(String file) {
		pref(file).edit().clear().commit();
	}
}
