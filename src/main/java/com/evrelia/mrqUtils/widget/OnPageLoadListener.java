/*
 * Called for the next page when a load-more or failed footer is tapped.
 */
package com.evrelia.mrqUtils.widget;

public interface OnPageLoadListener {
    void onLoadNextPage(int position);
}
