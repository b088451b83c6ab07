/*
 * Response for the challenge hall list. Each DatasBean is a shorter version of the detail's
 * DataBean: it has no team, pitch or area ids, no area name and no accepting team's name or image.
 * Its acceptses entries carry only a team image. Unlike the detail types, none of these classes is
 * Serializable, so an item can't be put into an Intent as it is.
 */
package com.dralatro.module.yueball.yuemain;

import com.dralatro.model.BaseResponse;

import java.util.List;

/**
 * 约球大厅列表
 */
public class YueBallMainResponse extends BaseResponse {
    /**
     * Null or empty when the page has no challenges. Each item is read-only.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * promiseChallengeId is the value that matches the detail response, so a screen can look up
     * the full challenge from it.
     */
    public static class DatasBean {
        private int promiseChallengeId;
        private String teamName;
        private String teamImage;
        private int createUserId;
        private String challengeTime;
        private String pitchName;
        private int personNumber;
        private String feeDescription;
        private String createJerseyColor;
        private String notices;
        private String contactMethod;
        private String contactNumber;
        private int state;
        private List<AcceptsesBean> acceptses;

        public int getPromiseChallengeId() {
            return promiseChallengeId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamImage() {
            return teamImage;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public String getChallengeTime() {
            return challengeTime;
        }

        public String getPitchName() {
            return pitchName;
        }

        public int getPersonNumber() {
            return personNumber;
        }

        public String getFeeDescription() {
            return feeDescription;
        }

        public String getCreateJerseyColor() {
            return createJerseyColor;
        }

        public String getNotices() {
            return notices;
        }

        public String getContactMethod() {
            return contactMethod;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public int getState() {
            return state;
        }

        public List<AcceptsesBean> getAcceptses() {
            return acceptses;
        }
    }

    /**
     * Declared on the response rather than inside DatasBean, and separate from the detail's
     * AcceptsesBean, so the two types can't be swapped. It holds only the team image, which is
     * enough to draw the list's accepted-team icons.
     */
    public static class AcceptsesBean {
        private String teamImage;

        public String getTeamImage() {
            return teamImage;
        }
    }
}
