/*
 * Serializable video news item that reuses ZMTImageItemBean.Source for its source and
 * ZMTItemBean.Size for its dimensions.
 */
package com.obmevia.zmtfeeds.model.request;

import com.obmevia.zmtfeeds.model.ZMTItemBean;

import java.io.Serializable;

/**
 * 视频资讯
 */
public class ZMTVideoItemBean implements Serializable {
    private String title;
    private String description;
    private ZMTImageItemBean.Source source;
    private long updateTime;
    /** 封面，不带协议头 */
    public String thumbUrl;
    private String detailUrl;
    private ZMTItemBean.Size size;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ZMTImageItemBean.Source getSource() {
        return source;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public ZMTItemBean.Size getSize() {
        return size;
    }
}
