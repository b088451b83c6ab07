/*
 * Lets the user pick a topic, either from a hot-topic list or by searching and creating one, and
 * returns the chosen topic's id and name to the caller. On start it loads recently used topics
 * from RecentlyUsedDao and requests the hot list. It then swaps one RecyclerView between the hot
 * adapter and the search adapter as the search text changes. Any selection, from either list or
 * from a newly created topic, goes through setResult(Topic). That method stores the topic as
 * recently used, puts id and name as string extras, and finishes the activity.
 */
package com.dralatro.module.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnRecyclerViewItemClickListener;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.topic.adapter.InsertTopicAdapter;
import com.dralatro.module.topic.adapter.SearchTopicListAdapter;
import com.dralatro.module.topic.model.Topic;
import com.dralatro.module.topic.model.TopicList;
import com.dralatro.module.topic.model.db.dao.RecentlyUsedDao;
import com.dralatro.net.NetRequest;

import java.util.List;

public class InsertTopicActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView topic_list;
    private EditText search_key;
    private LinearLayout content;
    /**
     * Recently used topics, loaded once in initSet and passed to the hot adapter with each
     * hot-list response.
     */
    private List<Topic> historyTopics;
    private RecentlyUsedDao dao;
    private SearchTopicListAdapter searchListAdapter;
    private InsertTopicAdapter getHotTopicAdapter;
    /**
     * Last non-blank trimmed search text; the create-topic request sends this value when the
     * search header is clicked.
     */
    private String createTopicName;


    /**
     * Receives the hot-topic list. historyTopics must already be loaded, which holds because
     * onCreate runs initSet before getHotTopic.
     */
    private CommonResponseListener<TopicList> getHotTopicListener = new CommonResponseListener<TopicList>() {

        @Override
        protected void handleResponse(TopicList response) {
            // Called on both success and error, matching the call getHotTopic makes before
            // sending.
            loadingDialogCreate();
            // Only status 1 installs the hot adapter; any other status leaves the list as it was.
            if (response.getStatus() == 1) {
                topic_list.setAdapter(getHotTopicAdapter);
                getHotTopicAdapter.setDate(response.getDatas(), historyTopics);
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode respCode, String errMsg) {
            loadingDialogCreate();
        }
    };

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text is trimmed first, so input of only spaces counts as empty and brings back the
            // hot list.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                createTopicName = s.toString().trim();
                // Every change that leaves non-blank text sends a new search request; the adapter
                // swap happens later, in searchListener.
                searchTopic(createTopicName);
                searchListAdapter.setCreate_tag_name(s.toString().trim());
                return;
            }
            topic_list.setAdapter(getHotTopicAdapter);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Fills the search adapter and makes it the visible one once results arrive.
     */
    private CommonResponseListener<TopicList> searchListener = new CommonResponseListener<TopicList>() {

        @Override
        protected void handleResponse(TopicList response) {
            searchListAdapter.setDate(response.getDatas());
            // A hasComplete of 1 hides the header row that offers to create the typed topic; any
            // other value shows it.
            if (response.getHasComplete() == 1) {
                searchListAdapter.setHeaderViewVisibility(View.GONE);
            } else {
                searchListAdapter.setHeaderViewVisibility(View.VISIBLE);
            }
            topic_list.setAdapter(searchListAdapter);
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode respCode, String errMsg) {
        }
    };

    /**
     * Handles the create-topic reply. The status field carries the new topic's id when it is
     * greater than 1.
     */
    private CommonResponseListener<BaseResponse> listener = new CommonResponseListener<BaseResponse>() {

        @Override
        protected void handleResponse(BaseResponse response) {
            // Example: status 57 builds Topic id 57, named with the adapter's create_tag_name, and
            // returns it. Status 1 or lower shows the server message and keeps the activity open.
            if (response.getStatus() > 1) {
                Topic t = new Topic();
                t.setId(response.getStatus());
                t.setName(searchListAdapter.getCreate_tag_name());
                setResult(t);
                ToastUtils.showToast(InsertTopicActivity.this, "创建成功！");
            } else {
                ToastUtils.showToast(InsertTopicActivity.this, response.getMsg());
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode respCode, String errMsg) {
        }
    };

    protected void searchTopic(String searchString) {
        addNewRequest(NetRequest.searchTopic(this, searchString, searchListener));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity);
        initView();
        initSet();
        getHotTopic();
    }

    private void initView() {
        // The list is built in code rather than found in the layout; initSet adds it to the
        // content container.
        topic_list = new RecyclerView(this);
        search_key = (EditText) findViewById(R.id.search_key);
        content = (LinearLayout) findViewById(R.id.topic_activity_content);
    }

    private void initSet() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search_cancle).setOnClickListener(this);
        topic_list.setLayoutManager(new LinearLayoutManager(this));
        // Full width and wrap-content height inside the content LinearLayout.
        content.addView(topic_list, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        search_key.setHint("");
        search_key.addTextChangedListener(watcher);
        dao = new RecentlyUsedDao(this);
        historyTopics = getMostRecentlyUsed();
        searchListAdapter = new SearchTopicListAdapter(this);
        searchListAdapter.setmOnHeaderViewClickListener(new SearchTopicListAdapter.OnHeaderViewClickListener() {

            @Override
            public void onHeaderViewClick(View view) {
                addNewRequest(NetRequest.createTopic(InsertTopicActivity.this, createTopicName, listener));
            }
        });

        getHotTopicAdapter = new InsertTopicAdapter(this);
        searchListAdapter.setmOnItemClickListener(new OnRecyclerViewItemClickListener<Topic>() {

            @Override
            public void onItemClick(View v, Topic t) {
                setResult(t);
            }
        });
        getHotTopicAdapter.setmOnItemClickListener(new OnRecyclerViewItemClickListener<Topic>() {

            @Override
            public void onItemClick(View v, Topic t) {
                setResult(t);
            }
        });
    }

    /**
     * Records the recent use before finishing, so the DAO write happens while the activity is
     * still live. "" + value turns the int id and a possibly null name into strings; a null name
     * becomes "null".
     */
    private void setResult(Topic t) {
        addMostRecentlyUsedData(t);
        Intent data = new Intent();
        data.putExtra("id", "" + t.getId());
        data.putExtra("name", "" + t.getName());
        setResult(RESULT_OK, data);
        finish();
    }

    private void addMostRecentlyUsedData(Topic t) {

        // Upsert by id: insert when no row exists, otherwise update the existing row.
        if (dao.query(t.getId()) == null) {
            dao.add(t);
        } else {
            dao.update(t);
        }
        getHotTopicAdapter.notifyData();
    }

    public List<Topic> getMostRecentlyUsed() {
        return dao.findAll();
    }

    private void getHotTopic() {
        loadingDialogCreate();
        addNewRequest(NetRequest.getHotTopicList(getApplicationContext(), getHotTopicListener));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_cancle:
                search_key.clearFocus();
                // Clearing the text fires the watcher with empty input, which switches the list
                // back to the hot adapter.
                search_key.setText("");
                break;

            default:
                break;
        }
    }
}
