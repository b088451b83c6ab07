/*
 * Passive screen for a topic's detail that hands its logic to TopicDetailPresenterImpl. Through
 * the TopicDetailView methods it gives the presenter its title bar, its pull-to-refresh list and
 * the topic id and name from the launching intent. Join and back clicks and onResume are forwarded
 * to the presenter.
 */
package com.dralatro.module.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.topic.presener.TopicDetailPresenter;
import com.dralatro.module.topic.presener.TopicDetailPresenterImpl;
import com.dralatro.view.PullToRefreshRecyclerView;

public class TopicDetailActivity extends BaseActivity implements TopicDetailView{

    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_NAME = "topicName";
    private TopicDetailPresenter presenter;
    private PullToRefreshRecyclerView recyclerView;
    private Intent intent;
    private View title_bg;
    public TextView title_tv;


    /**
     * Only the id extra is set here, so getTopicName returns null for screens opened this way.
     */
    public static void open(Context context, int id) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(TOPIC_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        findViews();
        setClickListener();
        // The intent field is set before the presenter is built, so getTopicId and getTopicName
        // work if the presenter calls them from its constructor.
        intent = getIntent();
        presenter = new TopicDetailPresenterImpl(this);
    }

    private void setClickListener() {
        findViewById(R.id.join_topic).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

    }

    private void findViews() {
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        title_bg = findViewById(R.id.title_bg);
        // The title view is looked up by an id from a different R class than the rest of the
        // layout.
        title_tv = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.join_topic:
                presenter.joinTopic();
                break;
            case R.id.back:
                presenter.back();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }


    @Override
    public View getTitleView() {
        return title_bg;
    }

    @Override
    public PullToRefreshRecyclerView getRefreshRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getTopicId() {
        // Reads the extra on every call; a missing extra gives 0.
        return intent.getIntExtra(TOPIC_ID, 0);
    }

    @Override
    public String getTopicName() {
        return intent.getStringExtra(TOPIC_NAME);
    }

    @Override
    public void setTitleText(String title) {
        // Null or empty titles are ignored, keeping the previous text.
        if(!TextUtils.isEmpty(title)){
            title_tv.setText(title);
        }
    }

    @Override
    public TextView getTitleTextView() {
        return title_tv;
    }

    @Override
    public void showEmptyView() {

    }
}
