/*
 * Read-only holder; recommendType is a plain int and webLink a plain string, and neither is
 * checked here. It is Serializable, so it can be put into an Intent.
 */
package com.dralatro.module.dynamic.recommend;

import java.io.Serializable;

/**
 * 一张轮播图：图片地址、类型（1相册 2链接 3话题 4保险）和跳转内容
 */
public class ModelRecoLoopPic implements Serializable {
    private String activityGraph;
    private int recommendType;
    private String webLink;

    public String getActivityGraph() {
        return activityGraph;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public String getWebLink() {
        return webLink;
    }
}
