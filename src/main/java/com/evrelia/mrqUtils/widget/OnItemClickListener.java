/*
 * Receives taps on a row's clickable children, with position, entry, id and view.
 */
package com.evrelia.mrqUtils.widget;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, Data data, int id, View view);
}
