/*
 * Carries one detail reply: a status and message, the post itself as a BeanItemDynamicRefresh, a
 * single praise image string and the post's comment list, with no logic beyond getters and
 * setters.
 */
package com.dralatro.model;

import java.util.List;

public class BeanDynamicDetail {

    int status;
    String msg;
    BeanItemDynamicRefresh tweet;
    //点赞头像
    String praiseImage;
    /**
     * Stays null until setListComments is called, and getListComments hands back this same list
     * object, so changes made through it show here.
     */
    List<BeanItemDynamicDetailComments> listComments;
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getPraiseImage() {
        return praiseImage;
    }
    public void setPraiseImage(String praiseImage) {
        this.praiseImage = praiseImage;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public List<BeanItemDynamicDetailComments> getListComments() {
        return listComments;
    }
    public void setListComments(List<BeanItemDynamicDetailComments> listComments) {
        this.listComments = listComments;
    }
    public BeanItemDynamicRefresh getTweet() {
        return tweet;
    }
    public void setTweet(BeanItemDynamicRefresh tweet) {
        this.tweet = tweet;
    }
}
