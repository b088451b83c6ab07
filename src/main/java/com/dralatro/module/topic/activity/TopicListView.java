/*
 * Gives a topic-list presenter access to the list it fills.
 */
package com.dralatro.module.topic.activity;

import android.support.v7.widget.RecyclerView;

public interface TopicListView {

    RecyclerView getRecyclerView();
}
