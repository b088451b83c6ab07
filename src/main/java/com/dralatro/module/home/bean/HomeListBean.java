/*
 * Holds the data for the home list as plain fields with getters and setters, plus the nested
 * IndexAdBean, and runs no logic of its own. Match entries are ScheduleBean items, feed posts are
 * DynamicBean items and hot posts are HotDynamicBean items, stored alongside counters, switches
 * and links. Unlike DynamicBean, this class is not Parcelable, so it cannot be put into a Parcel
 * as a whole, though its tweetdatas entries can be.
 */
package com.dralatro.module.home.bean;

import java.util.List;

public class HomeListBean {

    /**
     * status and msg are stored exactly as given; nothing here interprets them.
     */
    private int status;
    private String msg;
    private DiscussBean hotspot;
    private int matchTotal;
    private int willStartCount;
    private int inputCount;
    private int tweetTotal;

    /**
     * start, total and count are independent ints; none is derived from the size of tweetdatas or
     * matchdatas, so they can disagree with the lists.
     */
    private int start;
    private int total;
    private int count;

    /**
     * The list fields have no initializer, so they stay null until set, and each getter returns
     * the stored list object itself.
     */
    private List<ScheduleBean> matchdatas;
    private List<DynamicBean> tweetdatas;

    private List<HotDynamicBean> hotTinkingses;

    private int teamTinklingseTotleCount;

    /**
     * indexAdSwitch and indexAd are separate fields, so indexAd can be null whatever value the
     * switch holds.
     */
    private int indexAdSwitch;
    private IndexAdBean indexAd;

    private String youzanWebLink;
    private int youzanMallSwitch;

    private int redPacketHd;
    private String hongbaoUrl;
    /**
     * Kept as a float, so decimal amounts carry binary rounding; for example 0.1 is not stored
     * exactly.
     */
    private float balance;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getRedPacketHd() {
        return redPacketHd;
    }

    public void setRedPacketHd(int redPacketHd) {
        this.redPacketHd = redPacketHd;
    }

    public String getHongbaoUrl() {
        return hongbaoUrl;
    }

    public void setHongbaoUrl(String hongbaoUrl) {
        this.hongbaoUrl = hongbaoUrl;
    }

    public int getIndexAdSwitch() {
        return indexAdSwitch;
    }

    public void setIndexAdSwitch(int indexAdSwitch) {
        this.indexAdSwitch = indexAdSwitch;
    }

    public IndexAdBean getIndexAd() {
        return indexAd;
    }

    public void setIndexAd(IndexAdBean indexAd) {
        this.indexAd = indexAd;
    }

    public int getTeamTinklingseTotleCount() {
        return teamTinklingseTotleCount;
    }

    public void setTeamTinklingseTotleCount(int teamTinklingseTotleCount) {
        this.teamTinklingseTotleCount = teamTinklingseTotleCount;
    }

    public void setYouzanWebLink(String youzanWebLink) {
        this.youzanWebLink = youzanWebLink;
    }

    public String getYouzanWebLink() {
        return youzanWebLink;
    }

    public int getYouzanMallSwitch() {
        return youzanMallSwitch;
    }

    public void setYouzanMallSwitch(int youzanMallSwitch) {
        this.youzanMallSwitch = youzanMallSwitch;
    }

    public void setMatchdatas(List<ScheduleBean> matchdatas) {
        this.matchdatas = matchdatas;
    }

    public List<ScheduleBean> getMatchdatas() {
        return matchdatas;
    }

    public void setTweetdatas(List<DynamicBean> tweetdatas) {
        this.tweetdatas = tweetdatas;
    }

    public List<DynamicBean> getTweetdatas() {
        return tweetdatas;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setWillStartCount(int willStartCount) {
        this.willStartCount = willStartCount;
    }

    public int getWillStartCount() {
        return willStartCount;
    }

    public void setInputCount(int inputCount) {
        this.inputCount = inputCount;
    }

    public int getInputCount() {
        return inputCount;
    }

    public void setMatchTotal(int matchTotal) {
        this.matchTotal = matchTotal;
    }

    public int getMatchTotal() {
        return matchTotal;
    }

    public void setTweetTotal(int tweetTotal) {
        this.tweetTotal = tweetTotal;
    }

    public int getTweetTotal() {
        return tweetTotal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setHotspot(DiscussBean hotspot) {
        this.hotspot = hotspot;
    }

    public DiscussBean getHotspot() {
        return hotspot;
    }

    public List<HotDynamicBean> getHotTinkingses() {
        return hotTinkingses;
    }

    public void setHotTinkingses(List<HotDynamicBean> hotTinkingses) {
        this.hotTinkingses = hotTinkingses;
    }

    /**
     * Plain holder with two ints, two strings and an index, all set and returned without
     * validation; its index is a separate field from DynamicBean's index.
     */
    public static class IndexAdBean {

        private int id;
        private String activityGraph;
        private String webLink;
        private int recommendType;
        private int index;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getActivityGraph() {
            return activityGraph;
        }

        public void setActivityGraph(String activityGraph) {
            this.activityGraph = activityGraph;
        }

        public String getWebLink() {
            return webLink;
        }

        public void setWebLink(String webLink) {
            this.webLink = webLink;
        }

        public int getRecommendType() {
            return recommendType;
        }

        public void setRecommendType(int recommendType) {
            this.recommendType = recommendType;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
