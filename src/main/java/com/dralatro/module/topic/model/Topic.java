/*
 * Serializable model holding two separate identity pairs, id/name and topicId/topicName, plus a
 * count, a list index, a local creation time, a caption and a picture. id, name, count and index
 * have getters and setters; locaCreateTime can only be set; caption, pic and the topic pair can
 * only be read.
 */
package com.dralatro.module.topic.model;

import java.io.Serializable;

/**
 * 话题：话题列表与最近使用里的 id/name，动态里带的 topicId/topicName
 */
public class Topic implements Serializable {
    private int id;
    private String name;
    private int tinklingsesCount; //动态数
    private int index;
    private long locaCreateTime;
    private String caption;
    private String pic;
    /**
     * No method copies between id/name and topicId/topicName, so code must read whichever pair its
     * source filled.
     */
    private int topicId;
    private String topicName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTinklingsesCount() {
        return tinklingsesCount;
    }

    public void setTinklingsesCount(int tinklingsesCount) {
        this.tinklingsesCount = tinklingsesCount;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocaCreateTime(long locaCreateTime) {
        this.locaCreateTime = locaCreateTime;
    }

    public String getCaption() {
        return caption;
    }

    public String getPic() {
        return pic;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
