/*
 * Loads the hot-topic list over the network and exposes it by position for a list adapter. The
 * constructor queues the request on the given activity right away. handleResponse keeps the topics
 * and then notifies the CallBack. Each accessor returns a neutral default while no list is held.
 */
package com.dralatro.module.topic.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.CallBack;
import com.dralatro.net.NetRequest;

import java.util.List;

public class TopListModel extends CommonResponseListener<TopicList> {

    private List<Topic> Topics;
    private final CallBack callback;

    public TopListModel(Context context, CallBack callback) {
        this.callback = callback;
        BaseActivity activity = (BaseActivity) context;
        // The context is cast to BaseActivity, so any other Context type throws a
        // ClassCastException here.
        activity.addNewRequest(NetRequest.getHotTopicList(context,this));
    }

    @Override
    protected void handleResponse(TopicList response) {
        // Only status 1 is accepted. A response with any other status is dropped, and no callback
        // is made for it.
        if(response != null && response.getStatus() == 1) {
            Topics = response.getDatas();
            callback.onSuccess(response.getStatus());
        }
    }

    @Override
    protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String errMessage) {
        callback.onError();
    }


    public int getCount() {
        return Topics != null ? Topics.size() : 0;
    }

    /**
     * These getters guard against a missing list but not against a bad position. An index outside
     * 0..getCount()-1 throws.
     */
    public String getTitle(int position) {
        return Topics == null ? "" : Topics.get(position).getName();
    }

    public int participateNum(int position) {
        return Topics == null ? 0 : Topics.get(position).getTinklingsesCount();
    }

    public String getContent(int position) {
        return Topics == null ? "" : Topics.get(position).getCaption();
    }

    public String getImageUrl(int position) {
        return Topics == null ? "" : Topics.get(position).getPic();
    }

    public Topic getTopic(int position) {
        return Topics == null ? null : Topics.get(position);
    }

}
