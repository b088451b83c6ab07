/*
 * Hosts a vertical topic list whose contents come from TopicListPresenter. The presenter is given
 * this view and reaches the list only through getRecyclerView. The list must already have its
 * layout manager, which initSet sets before the presenter is created.
 */
package com.dralatro.module.topic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.topic.presener.TopicListPresenter;

public class TopicListActivity extends BaseActivity implements TopicListView {

    private RecyclerView topicList;

    public static void open(Activity context) {
        Intent intent = new Intent(context, TopicListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_list_activity);
        initView();
        initSet();

        // The presenter instance is not kept by this activity; it holds this view, whose
        // getRecyclerView returns the already configured list.
        new TopicListPresenter(this);
    }

    private void initSet() {
        findViewById(R.id.back).setOnClickListener(this);
        topicList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initView() {

        topicList = (RecyclerView) findViewById(R.id.topic_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return topicList;
    }
}
