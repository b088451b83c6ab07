/*
 * Serializable, read-only values of one hot entry: tId, userId, imgUrl, content and contentUrl. No
 * constructor or setter assigns them, so they stay 0 or null unless filled from outside, such as
 * by deserialization.
 */
package com.dralatro.module.home.bean;

import java.io.Serializable;

/**
 * 主页热门动态中的一条：图片、所属动态和发布者
 */
public class HotDynamicBean implements Serializable {
    private int tId;
    private int userId;
    private String imgUrl;
    private String content;
    private String contentUrl;

    public int getTId() {
        return tId;
    }

    public int getUserId() {
        return userId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
