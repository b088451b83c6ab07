/*
 * Contract a topic-detail screen fulfils so its presenter can reach views and launch data.
 */
package com.dralatro.module.topic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralatro.view.PullToRefreshRecyclerView;

public interface TopicDetailView {

    String KEY_TOPIC_ID = "topicId";
    String KEY_TOPIC_NAME = "topicName";

    View getTitleView();

    PullToRefreshRecyclerView getRefreshRecyclerView();

    int getTopicId();

    String getTopicName();

    void showEmptyView();

    Intent getIntent();

    void setTitleText(String title);

    TextView getTitleTextView();
}
