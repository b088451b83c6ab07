/*
 * RefreshLayout calls this when a RecyclerView child is scrolled to the bottom and no load is in
 * progress.
 */
package com.obmevia.zmtfeeds.view.refresh;

public interface OnLoadListener {
    void onLoad();
}
