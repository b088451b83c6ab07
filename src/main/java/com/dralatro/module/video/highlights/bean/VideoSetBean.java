/*
 * Holds one group of local highlight videos that come from the same recording, with the group's
 * creation time as a number and as text, the match id and name, and its video items. Every field
 * has a plain getter and setter. Nothing here checks that createTime and createDate agree, or that
 * the items belong to matchId.
 */
package com.dralatro.module.video.highlights.bean;

import java.util.ArrayList;

/**
 * 一组本地集锦：同一次录制（同一场比赛）下的视频
 */
public class VideoSetBean {
    private long createTime;
    private String createDate;
    private int matchId;
    private String matchName;
    /**
     * Resolves to the VideoItemBean of this package. It stays null until setVideoItemBean runs,
     * and the getter hands back that same list object.
     */
    private ArrayList<VideoItemBean> videoItemBean;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public ArrayList<VideoItemBean> getVideoItemBean() {
        return videoItemBean;
    }

    public void setVideoItemBean(ArrayList<VideoItemBean> videoItemBean) {
        this.videoItemBean = videoItemBean;
    }
}
