/*
 * Shows the posts under one topic in a swipe-to-refresh list. Further pages are loaded by the time
 * of the last item received. getTopicDetail loads or reloads the first page through listener.
 * Scrolling to the last row while the adapter exists calls TopicDetailGetMore, which sends the
 * saved lastUpdateTime to getMoreListener. Both listeners move that cursor forward. Tapping a
 * topic tag inside the list switches topicId and reloads. setupResultView overlays an empty or
 * login-prompt view. A user id of -1 shows the login prompt instead of data.
 */
package com.dralatro.module.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.topic.adapter.TopicDetailAdapter;
import com.dralatro.module.topic.model.TopicDetailList;
import com.dralatro.net.NetRequest;

public class TopicDetailAactivity extends BaseActivity {

    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_NAME = "topicName";
    private TextView title;
    private RecyclerView recyclerView;
    private TopicDetailAdapter adapter;
    private int topicId;
    /**
     * Paging cursor taken from the newest response; sent with each get-more request.
     */
    private long lastUpdateTime;
    private SwipeRefreshLayout refresh_layout;
    private LinearLayoutManager layoutManager;
    private String topicName = "";
    /**
     * Lazily inflated stub; stays null until the result view is first needed.
     */
    private ViewStub resultView;

    private CommonResponseListener<TopicDetailList> getMoreListener = new CommonResponseListener<TopicDetailList>() {

        @Override
        protected void handleResponse(TopicDetailList response) {
            if (response.getStatus() == 1) {

                // An empty page leaves lastUpdateTime unchanged, so the next get-more asks for the
                // same point again.
                if (response.getDatas().size() > 0) {
                    lastUpdateTime = response.getLastUpdateTime();
                    adapter.addData(response.getDatas());
                }
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode respCode, String errMsg) {
        }
    };

    private CommonResponseListener<TopicDetailList> listener = new CommonResponseListener<TopicDetailList>() {

        @Override
        protected void handleResponse(TopicDetailList response) {
            // Stops the refresh spinner before the null check, so it also stops on a null
            // response.
            refresh_layout.setRefreshing(false);
            if (null == response)
                return;
            title.setText("#" + response.getTopic().getName() + "#");
            // A non-1 status or an empty list both lead to the "no posts" result view.
            if (response.getStatus() == 1 && response.getDatas().size() > 0) {
                setupResultView(false, false);
                fillingData(response);
                lastUpdateTime = response.getLastUpdateTime();
            } else {
                setupResultView(true, true);
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode respCode, String errMsg) {
            refresh_layout.setRefreshing(false);
            setupResultView(true, true);
        }
    };

    private void fillingData(TopicDetailList response) {
        // A user id of -1 shows the result view in login mode (isSetup false) and skips filling
        // the list.
        if(App.Quickly.getUserId() == -1){
            setupResultView(true, false);
            return;
        }
        topicName = response.getTopic().getName();
        title.setText("#" + topicName + "#");
        // The adapter is built once on first data; later loads, including refreshes and topic
        // switches, only pass the new response to notifyData.
        if (adapter == null) {
            adapter = new TopicDetailAdapter(this, response);
            adapter.setTopicClickLintener(this);
            adapter.setTopicClickLintener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The clicked view's tag holds the topic id as an Integer. A different id
                    // replaces topicId and reloads; tapping the current topic does nothing.
                    int id = (int) v.getTag();
                    if (id != topicId) {
                        topicId = id;
                        getTopicDetail(topicId);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyData(response);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_detail_activity);
        initView();
        initSet();
        // A missing extra gives topic id 0, which is still requested.
        topicId = getIntent().getIntExtra(TOPIC_ID, 0);
        getTopicDetail(topicId);
    }

    private void initSet() {
        // The title shows the passed name until the first response replaces it with "#name#".
        topicName = getIntent().getStringExtra(TOPIC_NAME);
        title.setText(topicName);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getTopicDetail(topicId);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on every scroll so the idle check below can
                // use it.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 items, reaching position 9 and stopping triggers get-more. The
                // adapter null check prevents paging before the first page has loaded.
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    TopicDetailGetMore();
                }
            }
        });
    }

    private void TopicDetailGetMore() {
        addNewRequest(
                NetRequest.topicDetailGetMore(TopicDetailAactivity.this, topicId, lastUpdateTime, getMoreListener));
    }

    private void getTopicDetail(int topicId) {
        addNewRequest(NetRequest.getTopicDetail(TopicDetailAactivity.this, topicId, 10, listener));
    }

    private void initView() {
        title = (TextView) findViewById(R.id.topic_detail_title);
        findViewById(R.id.topic_detail_publish_dynamic).setOnClickListener(this);
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.topic_detail_swipe_refresh_layout);
        recyclerView = new RecyclerView(TopicDetailAactivity.this);
        layoutManager = new LinearLayoutManager(TopicDetailAactivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView is created in code and becomes the SwipeRefreshLayout's child.
        refresh_layout.addView(recyclerView);
        refresh_layout.setColorSchemeResources(R.color.text_white);
        refresh_layout.setProgressBackgroundColorSchemeResource(R.color.yellow_fd);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_detail_publish_dynamic:
                Intent intent = new Intent(TopicDetailAactivity.this, PublishPhotoActivity.class);
                // The same keys this activity reads its own extras with are passed on to the
                // publish screen.
                intent.putExtra(TOPIC_ID, topicId);
                intent.putExtra(TOPIC_NAME, topicName);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
    /**
     * visible chooses show or hide. isSetup is read only on the first inflation: true shows the
     * "no posts" layout, false wires the login button. Later calls only toggle visibility. Once
     * inflated, ViewStub.setVisibility applies to the inflated view. The mode chosen first
     * therefore stays; a later (true, true) after (true, false) shows the login view again.
     */
    public void setupResultView(boolean visible, boolean isSetup) {
        if (visible) {
            if (resultView == null) {
                resultView = (ViewStub) findViewById(R.id.result_nothing);
                View rootView = resultView.inflate();
                if (isSetup) {
                    rootView.findViewById(R.id.layout_type_two).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.content_type_two)).setText("该话题下暂无动态");
                } else {
                    rootView.findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNewLogin.startActivityToLogin(TopicDetailAactivity.this);
                        }
                    });
                }
            } else {
                resultView.setVisibility(View.VISIBLE);
            }
        } else {
            if (resultView != null) {
                resultView.setVisibility(View.GONE);
            } else {
                // Nothing to hide if the stub was never inflated.
                return;
            }
        }
    }
}
