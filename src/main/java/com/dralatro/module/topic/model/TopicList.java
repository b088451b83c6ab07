/*
 * Response with a list of Topic entries and the hasComplete int flag; the list is null and the
 * flag 0 when never set.
 */
package com.dralatro.module.topic.model;

import com.dralatro.model.BaseResponse;

import java.util.List;

public class TopicList extends BaseResponse {
    private List<Topic> datas;
    private int hasComplete; //1: 搜索结果里已有同名话题

    public List<Topic> getDatas() {
        return datas;
    }

    public int getHasComplete() {
        return hasComplete;
    }
}
