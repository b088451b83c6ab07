/*
 * Turns the current cursor row into a T, for DbHelper's mapping doListQuery.
 */
package com.code.space.lib.framework.api.db;

import android.database.Cursor;

public interface RowMapper<T> {
    T getObject(Cursor cursor, boolean next);
}
