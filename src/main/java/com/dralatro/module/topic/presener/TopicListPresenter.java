/*
 * Shows the topic list. The constructor builds the model with this presenter as its callback. Each
 * successful load attaches a fresh TopicListAdapter over the model and makes the list visible, a
 * failure shows a network error toast, and tapping a topic opens its detail screen.
 */
package com.dralatro.module.topic.presener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.listener.CallBack;
import com.dralatro.listener.OnRecyclerViewItemClickListener;
import com.dralatro.module.topic.activity.TopicDetailActivity;
import com.dralatro.module.topic.activity.TopicListView;
import com.dralatro.module.topic.adapter.TopicListAdapter;
import com.dralatro.module.topic.model.TopListModel;
import com.dralatro.module.topic.model.Topic;

public class TopicListPresenter implements CallBack<Integer>, OnRecyclerViewItemClickListener<Topic> {
    private final Context mContext;
    private final TopicListView view;

    private final TopListModel model;

    public TopicListPresenter(TopicListView view) {
        // The view must also be a Context, because it is cast here and used to build the model and
        // start activities.
        this.mContext = (Context) view;
        this.view = view;
        this.model = new TopListModel(mContext, this);
    }

    @Override
    public void onSuccess(Integer integer) {

        // A new adapter is built and attached on every success rather than updating an existing
        // one.
        TopicListAdapter topicListAdapter = new TopicListAdapter(mContext, model);
        topicListAdapter.setmOnItemClickListener(this);
        view.getRecyclerView().setVisibility(View.VISIBLE);
        view.getRecyclerView().setAdapter(topicListAdapter);
    }

    @Override
    public void onError() {
        ToastUtils.showToast(R.string.network_error);
    }

    @Override
    public void onItemClick(View view, Topic data) {
        Intent intent = new Intent(mContext, TopicDetailActivity.class);
        // Uses the same "topicId" and "topicName" extra keys that the detail presenter later
        // forwards to the photo publisher.
        intent.putExtra("topicId", data.getId());
        intent.putExtra("topicName", data.getName());
        mContext.startActivity(intent);
    }
}
