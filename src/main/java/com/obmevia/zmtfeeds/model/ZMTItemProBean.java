/*
 * Mutable wrapper for one feed entry: its type string, the raw data text and whichever parsed bean
 * applies, plus counts, tags and the request it came from. It is passed whole as a Serializable
 * intent extra, so each field's class must be serializable too.
 */
package com.obmevia.zmtfeeds.model;

import com.obmevia.zmtfeeds.model.request.ZMTImageItemBean;
import com.obmevia.zmtfeeds.model.request.ZMTTag;
import com.obmevia.zmtfeeds.model.request.ZMTVideoItemBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 列表里的一条资讯：类型、解析后的数据及所属请求
 */
public class ZMTItemProBean implements Serializable {
    private String type;
    private ZMTItemBean zmtItemBean;
    /**
     * ZMTDetailActivity.getUrl checks the video bean first, then the image bean, then zmtItemBean,
     * so if several are set the first one in that order wins.
     */
    private ZMTVideoItemBean zmtVideoItemBean;
    private ZMTImageItemBean zmtImageItemBean;
    private String data;
    private String requestId;
    /**
     * Plain ints that stay 0 until set.
     */
    private int commentCounts;
    private int viewCounts;
    /**
     * Null until setTags is called; the list is stored as given.
     */
    private ArrayList<ZMTTag> tags;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ZMTItemBean getZmtItemBean() {
        return zmtItemBean;
    }

    public void setZmtItemBean(ZMTItemBean zmtItemBean) {
        this.zmtItemBean = zmtItemBean;
    }

    public ZMTVideoItemBean getZmtVideoItemBean() {
        return zmtVideoItemBean;
    }

    public void setZmtVideoItemBean(ZMTVideoItemBean zmtVideoItemBean) {
        this.zmtVideoItemBean = zmtVideoItemBean;
    }

    public ZMTImageItemBean getZmtImageItemBean() {
        return zmtImageItemBean;
    }

    public void setZmtImageItemBean(ZMTImageItemBean zmtImageItemBean) {
        this.zmtImageItemBean = zmtImageItemBean;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getCommentCounts() {
        return commentCounts;
    }

    public void setCommentCounts(int commentCounts) {
        this.commentCounts = commentCounts;
    }

    public int getViewCounts() {
        return viewCounts;
    }

    public void setViewCounts(int viewCounts) {
        this.viewCounts = viewCounts;
    }

    public ArrayList<ZMTTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<ZMTTag> tags) {
        this.tags = tags;
    }
}
