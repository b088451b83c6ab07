/*
 * Holds one feed item as the server sends it, together with the typed bean parsed from it. The
 * list response fills type and the raw data JSON. netDataList then parses data into exactly one of
 * the article, video or image beans according to type and leaves the other two null, so callers
 * should read the bean that matches type. Comment count, view count and tags are plain values
 * carried alongside.
 */
package com.obmevia.zmtfeeds.model;

import com.obmevia.zmtfeeds.model.request.ZMTImageItemBean;
import com.obmevia.zmtfeeds.model.request.ZMTTag;
import com.obmevia.zmtfeeds.model.request.ZMTVideoItemBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ZMTDataListItemInfo implements Serializable {
    /** 资讯类型。video 视频 image 组图 ad 广告，其余按文章处理*/
    private String type;
    /** 文章数据*/
    private ZMTItemBean zmtItemBean;
    /** 视频数据*/
    private ZMTVideoItemBean zmtVideoItemBean;
    /** 组图数据*/
    private ZMTImageItemBean zmtImageItemBean;
    /** 原始数据（JSON）*/
    private String data;

    /** 评论量*/
    private int commentCounts;

    /** 观看次数*/
    private int viewCounts;

    /** TAG标签*/
    private ArrayList<ZMTTag> tags;

    /**
     * netDataList compares type with equals, so an item with a null type makes the whole page fail
     * with the generic error.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setZmtItemBean(ZMTItemBean zmtItemBean) {
        this.zmtItemBean = zmtItemBean;
    }

    public ZMTItemBean getZmtItemBean() {
        return zmtItemBean;
    }

    public void setZmtVideoItemBean(ZMTVideoItemBean zmtVideoItemBean) {
        this.zmtVideoItemBean = zmtVideoItemBean;
    }

    public ZMTVideoItemBean getZmtVideoItemBean() {
        return zmtVideoItemBean;
    }

    /**
     * netDataList calls this setter for "image" items; note the upper-case ZMT in its name, unlike
     * the other bean accessors.
     */
    public void setZMTImageItemBean(ZMTImageItemBean zmtImageItemBean) {
        this.zmtImageItemBean = zmtImageItemBean;
    }

    public ZMTImageItemBean getZMTImageItemBean() {
        return zmtImageItemBean;
    }

    /**
     * data is kept after parsing, so the raw JSON stays available next to whichever typed bean was
     * filled from it.
     */
    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setCommentCounts(int commentCounts) {
        this.commentCounts = commentCounts;
    }

    public int getCommentCounts() {
        return commentCounts;
    }

    public void setViewCounts(int viewCounts) {
        this.viewCounts = viewCounts;
    }

    public int getViewCounts() {
        return viewCounts;
    }

    public void setTags(ArrayList<ZMTTag> tags) {
        this.tags = tags;
    }

    public ArrayList<ZMTTag> getTags() {
        return tags;
    }
}
