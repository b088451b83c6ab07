/*
 * Fetches one topic's detail page and pages through its posts, using the lastUpdateTime of the
 * latest response as the paging cursor. Responses for the first page arrive in handleResponse,
 * which replaces the list and the cursor and then calls the stored callback. onPullUpRefresh uses
 * its own listener, which appends the next page and moves the cursor forward. The header getters
 * read topicDetailList, so they need a successful first response before they are called.
 */
package com.dralatro.module.topic.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.CallBack;
import com.dralatro.module.home.bean.DynamicBean;
import com.dralatro.net.NetRequest;

import java.util.List;

public class TopicDetailModelImpl extends CommonResponseListener<TopicDetailList> implements TopicDetailModel {
    private final CallBack callBack;
    private final int topicId;

    private long lastUpdateTime;
    private TopicDetailList topicDetailList;

    private final BaseActivity activity;
    private List<DynamicBean> detailItems;

    public TopicDetailModelImpl(BaseActivity activity, int topicId, CallBack callBack) {
        this.callBack = callBack;
        this.activity = activity;
        this.topicId = topicId;
        // Both this call and the next line queue the same first-page request for 10 items, so two
        // identical requests go out and handleResponse may run twice.
        onPullDownRefresh(callBack);
        activity.addNewRequest(NetRequest.getTopicDetail(activity, topicId, 10, this));
    }

    @Override
    protected void handleResponse(TopicDetailList response) {
        // Any non-null response replaces the whole list and resets the cursor. The success
        // callback always receives code 0.
        if(response != null) {
            topicDetailList = response;
            lastUpdateTime = response.getLastUpdateTime();
            detailItems = response.getDatas();
            callBack.onSuccess(0);
        }
    }

    @Override
    protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String errMessage) {
        callBack.onError();
    }

    @Override
    public int getCount() {
        return detailItems == null ? 0 : detailItems.size();
    }

    @Override
    public int getParticipateNum() {
        // No null guard: this throws if no first-page response has arrived yet.
        return topicDetailList.getTopic().getTinklingsesCount();
    }

    @Override
    public String getTopicTitle() {
        String str = topicDetailList.getTopic().getName();
        // A name such as "Goal" becomes "# Goal #". A null or empty name gives "".
        return !TextUtils.isEmpty(str) ? "# " + str + " #" : "";
    }

    @Override
    public String getTopicContent() {
        return topicDetailList.getTopic().getCaption();
    }

    @Override
    public String getTopicImageUrl() {
        return topicDetailList.getTopic().getPic();
    }

    @Override
    public void onPullUpRefresh(final CallBack callBack) {
        // Asks for items after lastUpdateTime, so this depends on a first page having set that
        // cursor.
        activity.addNewRequest(NetRequest.topicDetailGetMore(activity, topicId, lastUpdateTime, new CommonResponseListener<TopicDetailList>() {
            @Override
            protected void handleResponse(TopicDetailList response) {
                // The callback fires even for a null response. Appending and moving the cursor
                // happen only for a non-null one.
                callBack.onSuccess(0);
                if(response != null) {
                    // addAll needs detailItems to be non-null, which only a handled first-page
                    // response makes true.
                    detailItems.addAll(response.getDatas());
                    lastUpdateTime = response.getLastUpdateTime();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String errMessage) {
                callBack.onError();
            }
        }));
    }

    @Override
    public void onPullDownRefresh(final CallBack callBack) {
        // The result goes to this object's handleResponse, which reports to the callback given at
        // construction.
        activity.addNewRequest(NetRequest.getTopicDetail(activity, topicId, 10, this));
    }

    @Override
    public DynamicBean getTopicDetailItem(int position) {
        // No guard: this throws while no list is held or when the position is out of range.
        return detailItems.get(position);
    }
}
