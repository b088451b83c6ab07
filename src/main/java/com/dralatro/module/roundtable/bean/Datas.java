/*
 * Holds one round-table entry as plain mutable fields with a getter and setter each, storing
 * values exactly as given with no validation. The presenter reads picture, title, view count,
 * participant count and description to fill a list row, and reads hotId to build the detail and
 * share URLs when a row is tapped. Until a setter runs, numeric fields read 0 and string fields
 * read null.
 */
package com.dralatro.module.roundtable.bean;

public class Datas {
    private int commentsNum;
    /**
     * Kept as the raw string it was set with; nothing here parses it into a date.
     */
    private String createTime;
    private int createUserId;
    private String des;
    /**
     * Passed to both NetRequest URL builders when the row is tapped, so it identifies the entry on
     * the server side.
     */
    private int hotId;
    private String picture;
    /**
     * Shown in the row with a " 浏览" suffix, for example 120 becomes "120 浏览".
     */
    private int pvCount;
    /**
     * Shown with a " 参与" suffix, for example 8 becomes "8 参与".
     */
    private int partNumber;
    private int state;
    private String title;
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

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
