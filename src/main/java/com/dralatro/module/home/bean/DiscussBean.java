/*
 * Plain data holder for one discussion entry, with eleven private fields, a setter and getter for
 * each, and a toString that prints them all. It has no validation or derived values.
 */
package com.dralatro.module.home.bean;

public class DiscussBean {

    /**
     * The int fields default to 0 when their setters are never called.
     */
    private int hotId;
    private String title;
    /**
     * Stored as text, so no date parsing or ordering happens in this class.
     */
    private String createTime;
    private String picture;
    private String des;
    private int createUserId;
    private int commentsNum;
    private int state;
    private int pvCount;
    private int partNumber;
    /**
     * Settable like any other field, and used in this class only by its accessors and toString.
     */
    private int index;

    public void setHotId(int hotId) {
        this.hotId = hotId;
    }

    public int getHotId() {
        return hotId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPicture() {
        return picture;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setPvCount(int pvCount) {
        this.pvCount = pvCount;
    }

    public int getPvCount() {
        return pvCount;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setIndex(int index){
        this.index = index;
    }

    public int getIndex(){
        return index;
    }

    /**
     * Lists all eleven fields in declaration order, with the string fields wrapped in single
     * quotes.
     */
    @Override
    public String toString() {
        return "DiscussBean{" +
                "hotId=" + hotId +
                ", title='" + title + '\'' +
                ", createTime='" + createTime + '\'' +
                ", picture='" + picture + '\'' +
                ", des='" + des + '\'' +
                ", createUserId=" + createUserId +
                ", commentsNum=" + commentsNum +
                ", state=" + state +
                ", pvCount=" + pvCount +
                ", partNumber=" + partNumber +
                ", index=" + index +
                '}';
    }
}
