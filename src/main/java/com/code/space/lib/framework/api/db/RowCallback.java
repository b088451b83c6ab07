/*
 * Per-row hook that receives the cursor and a row index, passed to DbHelper.doListQuery.
 */
package com.code.space.lib.framework.api.db;

import android.database.Cursor;

public interface RowCallback {
    void callBack(Cursor cursor, int index);
}
