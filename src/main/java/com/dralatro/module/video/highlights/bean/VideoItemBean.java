/*
 * Holds one recorded highlight clip: its file path, thumbnail path, event type and names, its own
 * create time and the create time of the set that contains it. Setting the container's create time
 * also fills a date string through DateUtil.yyyyMMdd. That string is what groups clips under a set
 * in the database layer.
 */
package com.dralatro.module.video.highlights.bean;

import com.dralatro.utils.DateUtil;

public class VideoItemBean {

    private String videoPath;
    private String eventName;
    private String eventUserName;
    private int eventType;
    private long parentContainerCreateTime;
    /**
     * Filled from parentContainerCreateTime by that field's setter, or set directly when read back
     * from the database. VideoItemDao.findAll selects clips by matching this exact string.
     */
    private String parentContainerCreateData;
    private long createTime;
    /**
     * Screen selection state only; neither DAO stores or reads it.
     */
    private boolean selected;
    private String videoThumbnailPath;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getParentContainerCreateTime() {
        return parentContainerCreateTime;
    }

    public void setParentContainerCreateTime(long parentContainerCreateTime) {
        // The date string is overwritten on each call, so a later setParentContainerCreateData
        // wins. The DAO queries rely on that order to keep the stored string.
        this.parentContainerCreateData = DateUtil.yyyyMMdd.format(parentContainerCreateTime);
        this.parentContainerCreateTime = parentContainerCreateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }

    public String getParentContainerCreateData() {
        return parentContainerCreateData;
    }

    public void setParentContainerCreateData(String parentContainerCreateData) {
        this.parentContainerCreateData = parentContainerCreateData;
    }

    public void setEventUserName(String eventUserName) {
        this.eventUserName = eventUserName;
    }

    public String getEventUserName() {
        return eventUserName;
    }
}
