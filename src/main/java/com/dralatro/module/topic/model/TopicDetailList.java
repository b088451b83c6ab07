/*
 * Topic detail response bundling the Topic itself, a list of DynamicBean items and a
 * lastUpdateTime long, which is 0 when never set.
 */
package com.dralatro.module.topic.model;

import com.dralatro.model.BaseResponse;
import com.dralatro.module.home.bean.DynamicBean;

import java.util.List;

public class TopicDetailList extends BaseResponse {
    private Topic topic;
    private List<DynamicBean> datas;
    private long lastUpdateTime;

    public Topic getTopic() {
        return topic;
    }

    public List<DynamicBean> getDatas() {
        return datas;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
}
