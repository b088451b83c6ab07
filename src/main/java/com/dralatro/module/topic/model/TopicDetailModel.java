/*
 * Contract for a topic-detail screen: the topic header fields, its list of posts by position, and
 * pull-to-refresh paging that reports back through a CallBack.
 */
package com.dralatro.module.topic.model;

import com.dralatro.listener.CallBack;
import com.dralatro.module.home.bean.DynamicBean;

public interface TopicDetailModel {
    int getCount();

    int getParticipateNum();

    String getTopicTitle();

    String getTopicContent();

    String getTopicImageUrl();

    void onPullUpRefresh(CallBack callBack);

    void onPullDownRefresh(CallBack callBack);

    DynamicBean getTopicDetailItem(int position);
}
