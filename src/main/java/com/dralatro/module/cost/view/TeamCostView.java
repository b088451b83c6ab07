/*
 * Exposes the host activity and its list to the presenter.
 */
package com.dralatro.module.cost.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

public interface TeamCostView {
    Activity getActivity();

    RecyclerView getRecyclerView();
}
