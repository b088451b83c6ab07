/*
 * Response for the market list: a count plus a list of DatasBean entries. Each entry describes a
 * post with its author, team, area, position, text, images, contact details, interaction counters
 * and an ArrayList of Comment. Both nested types are Serializable, so an entry and its comments
 * can travel through Java serialization as one object. Most DatasBean fields have both a getter
 * and a setter; several ids can only be set, and the contact pair can only be read.
 */
package com.dralatro.module.transfer.bean;

import com.dralatro.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 转会市场列表：找球队 / 招队员
 */
public class TransferMarketBean extends BaseResponse {
    /** 联系方式为手机时可直接拨打 */
    public static final String CONTACT_PHONE = "手机";
    /**
     * Read on its own; nothing here ties it to the size of datas.
     */
    private int count;
    private List<DatasBean> datas;

    public int getCount() {
        return count;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Every field is a primitive, a String or an ArrayList of the Serializable Comment, which
     * keeps the whole entry serializable; a new field of a non-serializable type would break that.
     */
    public static class DatasBean implements Serializable {
        private int eventId;
        /**
         * Has a setter but no getter, so it is write-only within this class; the same holds for
         * userAreaId, activeAreaId and index.
         */
        private int typeNum;
        private int createUserId;
        private String userName;
        private String userImage;
        private int userGender;
        private int userGasGathering;
        private int userAreaId;
        private String userAreaName;
        private int teamId;
        private String teamName;
        private String teamImage;
        private int teamGasGathering;
        private int activeAreaId;
        private String activeAreaName;
        private String position;
        private String labels;
        private String caption;
        /**
         * A single String rather than a list, even though it holds images.
         */
        private String images;
        /**
         * contactMethod and contactInformation have getters only; no setters exist for them here.
         */
        private String contactMethod;
        private String contactInformation;
        private String contentUrl;
        /**
         * Kept as a String, so no date parsing happens on read; it holds whatever text the payload
         * carries.
         */
        private String createTime;
        private int index;
        /**
         * isFollow, applyState and praised are int flags rather than booleans, and they stay 0
         * when never set.
         */
        private int isFollow;
        private int applyState;
        private int praised;
        /**
         * Both counters have setters, so a shown count can change in place without a new response.
         */
        private int praiseCount;
        private int commentCount;
        /**
         * Declared as ArrayList, a Serializable class, rather than List, which keeps the field
         * serializable together with the entry.
         */
        private ArrayList<Comment> commentlist;

        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setTypeNum(int typeNum) {
            this.typeNum = typeNum;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public int getUserGender() {
            return userGender;
        }

        public void setUserGender(int userGender) {
            this.userGender = userGender;
        }

        public int getUserGasGathering() {
            return userGasGathering;
        }

        public void setUserGasGathering(int userGasGathering) {
            this.userGasGathering = userGasGathering;
        }

        public void setUserAreaId(int userAreaId) {
            this.userAreaId = userAreaId;
        }

        public String getUserAreaName() {
            return userAreaName;
        }

        public void setUserAreaName(String userAreaName) {
            this.userAreaName = userAreaName;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamImage() {
            return teamImage;
        }

        public void setTeamImage(String teamImage) {
            this.teamImage = teamImage;
        }

        public int getTeamGasGathering() {
            return teamGasGathering;
        }

        public void setTeamGasGathering(int teamGasGathering) {
            this.teamGasGathering = teamGasGathering;
        }

        public void setActiveAreaId(int activeAreaId) {
            this.activeAreaId = activeAreaId;
        }

        public String getActiveAreaName() {
            return activeAreaName;
        }

        public void setActiveAreaName(String activeAreaName) {
            this.activeAreaName = activeAreaName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getContactMethod() {
            return contactMethod;
        }

        public String getContactInformation() {
            return contactInformation;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getApplyState() {
            return applyState;
        }

        public void setApplyState(int applyState) {
            this.applyState = applyState;
        }

        public int getPraised() {
            return praised;
        }

        public void setPraised(int praised) {
            this.praised = praised;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public ArrayList<Comment> getCommentlist() {
            return commentlist;
        }

        public void setCommentlist(ArrayList<Comment> commentlist) {
            this.commentlist = commentlist;
        }
    }

    /**
     * Only userName and content can be read; commentId, tmId, userId and userImage have setters
     * but no getters here.
     */
    public static class Comment implements Serializable {
        private int commentId;
        private int tmId;
        private int userId;
        private String userName;
        private String userImage;
        private String content;

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public void setTmId(int tmId) {
            this.tmId = tmId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
