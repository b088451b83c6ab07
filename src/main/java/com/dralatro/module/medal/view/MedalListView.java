/*
 * Lets the medal presenter reach the list widget, the team id and the empty state.
 */
package com.dralatro.module.medal.view;

import android.support.v7.widget.RecyclerView;

public interface MedalListView {
    RecyclerView getMedalList();
    int getTeamId();
    void showEmptyView();
}
