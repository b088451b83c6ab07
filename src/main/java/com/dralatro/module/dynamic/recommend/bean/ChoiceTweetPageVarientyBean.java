/*
 * Holds one response payload for a recommended-content page: besides what BaseResponse carries, it
 * has a list of ChoiceTweets, a single Hotspot and a list of WePages, each a plain nested class
 * with getters and setters. Fields are only stored and returned, with no checks or copies, so a
 * list passed to a setter is the same list the getter later hands back. ChoicerDynamicView takes
 * one ChoiceTweets entry at a time, reads it to fill its row, and writes the praised flag and
 * praise count back into it after a like or unlike request.
 */
package com.dralatro.module.dynamic.recommend.bean;

import com.dralatro.model.BaseResponse;
import com.dralatro.module.topic.model.Topic;

import java.util.List;

public class ChoiceTweetPageVarientyBean extends BaseResponse{

    /**
     * Entries bound one per row by ChoicerDynamicView; null until set, and the getter then returns
     * null, not an empty list.
     */
    private List<ChoiceTweets> choiceTweets;

    /**
     * A single Hotspot rather than a list; null until set.
     */
    private Hotspot hotspot;

    /**
     * Null until set; each WePages entry carries its own index value.
     */
    private List<WePages> wePages;

    public void setChoiceTweets(List<ChoiceTweets> choiceTweets) {
        this.choiceTweets = choiceTweets;
    }

    public List<ChoiceTweets> getChoiceTweets() {
        return choiceTweets;
    }

    public void setHotspot(Hotspot hotspot) {
        this.hotspot = hotspot;
    }

    public Hotspot getHotspot() {
        return hotspot;
    }

    public void setWePages(List<WePages> wePages) {
        this.wePages = wePages;
    }

    public List<WePages> getWePages() {
        return wePages;
    }

    /**
     * One tweet entry; ChoicerDynamicView reads most of these fields and also changes praised and
     * praiseCount in place after a like request, so the entry serves as that row's current state.
     */
    public static class ChoiceTweets {
        private int tId;
        private String content;
        /**
         * May hold several URLs separated by commas; ChoicerDynamicView loads and forwards only
         * the first, so "a.jpg,b.jpg" shows a.jpg.
         */
        private String imgUrl;
        private int commentCount;
        /**
         * Raised or lowered by one in ChoicerDynamicView after a like or unlike, without fetching
         * the entry again.
         */
        private int praiseCount;
        private String contentUrl;
        /**
         * ChoicerDynamicView draws the row as liked only when this is 1, picks an unlike request
         * for any value above 0, and sets it to 1 or 0 itself after a request.
         */
        private int praised;
        private int index;
        /**
         * ChoicerDynamicView shows its play icon for the values 1, 2 and 3 and hides it for any
         * other, including the default 0.
         */
        private int picOrVideo;
        /**
         * Compared with the logged-in user's id to word the share title, and sent as the target
         * user when opening the detail screen.
         */
        private int userId;
        private int upToChoice;
        private String userName;
        /**
         * Each topic with a non-empty name is appended to the row text as #name#; a null or empty
         * list leaves the text as it is.
         */
        private List<Topic> topics;

        public int getUpToChoice() {
            return upToChoice;
        }

        public void setUpToChoice(int upToChoice) {
            this.upToChoice = upToChoice;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setTId(int tId) {
            this.tId = tId;
        }

        public int getTId() {
            return tId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setPraised(int praised) {
            this.praised = praised;
        }

        public int getPraised() {
            return praised;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public int getPicOrVideo() {
            return picOrVideo;
        }

        public void setPicOrVideo(int picOrVideo) {
            this.picOrVideo = picOrVideo;
        }

        public List<Topic> getTopics() {
            return topics;
        }

        public void setTopics(List<Topic> topics) {
            this.topics = topics;
        }
    }

    /**
     * Plain holder of a hot item's fields; its only logic is toString.
     */
    public static class Hotspot {
        private int hotId;
        private String title;
        private String createTime;
        private String picture;
        private String des;
        private int createUserId;
        private int commentsNum;
        private int state;
        private int pvCount;
        private int partNumber;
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

        /**
         * Lists every field in declaration order, strings wrapped in single quotes, so a null
         * string prints as 'null'.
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

    /**
     * One web-page entry with title, picture, link, description and index, stored and returned
     * unchanged.
     */
    public static class WePages {
        private int wePageId;
        private String title;
        private String pic;
        private String url;
        private String des;

        private int index;

        public void setWePageId(int wePageId) {
            this.wePageId = wePageId;
        }

        public int getWePageId() {
            return wePageId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
