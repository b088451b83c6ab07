package com.code.space.lib.framework.api.pref;

import com.code.space.lib.framework.api.base.GenericHelper;

/**
 * SharedPreferences：file 为文件名，null 时用默认文件
 */
public interface PreferanceHelper extends GenericHelper {
	String getString(String file, String key, String def);

	void putString(String file, String key, String value);

	/**
	 * Stores the value by its type (String, Integer, Long, Float, Boolean, else its text); 0 when
	 * written, -1 when not.
	 */
	int putObject(String file, String key, Object value);

	boolean getBoolean(String file, String key, boolean def);

	int getInt(String file, String key, int def);

	float getFloat(String file, String key);

	void putFloat(String file, String key, float value);
}
