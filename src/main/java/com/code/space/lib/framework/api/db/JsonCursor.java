/*
 * Cursor extension adding whole-row access as a map and per-column conversion to a requested
 * class.
 */
package com.code.space.lib.framework.api.db;

import android.database.Cursor;

import java.util.Map;

public interface JsonCursor extends Cursor {
    Map<String, Object> getRowAsObject();

    Object getJsonObject(int index, Class<?> cls);
}
