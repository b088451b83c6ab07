/*
 * RefreshLayout calls this when a pull-down or AutoRefresh() starts a refresh.
 */
package com.obmevia.zmtfeeds.view.refresh;

public interface OnAutoRefreshListener {
    void refresh();
}
