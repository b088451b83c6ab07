/*
 * Response for one match challenge's detail. DataBean holds the challenge, the creating team and
 * its contacts, the pitch, the area and the state code, and acceptses lists the teams that
 * accepted. Both nested types implement Serializable, so a whole DataBean with its accept list can
 * go into a Bundle or Intent extra. The outer response only exposes it through getData.
 */
package com.dralatro.module.yueball.yuedetail;

import com.dralatro.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 约球详情
 */
public class YueBallDetailResponse extends BaseResponse {
    /**
     * Null when the body has no data object. Callers must check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable is why AcceptsesBean must be Serializable too. Writing a DataBean writes its
     * list, and one element that can't be serialized makes the whole write throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private int promiseChallengeId;
        private int teamId;
        private String teamName;
        private String teamImage;
        private int createUserId;
        /**
         * Kept as the server's text. Nothing here parses or checks its format.
         */
        private String challengeTime;
        private int pitchId;
        private String pitchName;
        private int areaId;
        private String areaName;
        private int personNumber;
        private String feeDescription;
        private String createJerseyColor;
        private String notices;
        private String contactMethod;
        private String contactNumber;
        /**
         * A numeric code from the server. This class gives no meaning to its values.
         */
        private int state;
        /**
         * These two fields sit beside the acceptses list. Nothing here keeps them in step with any
         * entry of that list.
         */
        private String acceptTeamName;
        private String acceptTeamImage;
        private List<AcceptsesBean> acceptses;

        public int getPromiseChallengeId() {
            return promiseChallengeId;
        }

        public int getTeamId() {
            return teamId;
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

        public int getPitchId() {
            return pitchId;
        }

        public String getPitchName() {
            return pitchName;
        }

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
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

        public String getAcceptTeamName() {
            return acceptTeamName;
        }

        public String getAcceptTeamImage() {
            return acceptTeamImage;
        }

        public List<AcceptsesBean> getAcceptses() {
            return acceptses;
        }

        /**
         * One team that accepted. acceptId identifies the accept record, while teamId identifies
         * the team.
         */
        public static class AcceptsesBean implements Serializable {
            private int acceptId;
            private int teamId;
            private String teamName;
            private String teamImage;

            public int getAcceptId() {
                return acceptId;
            }

            public int getTeamId() {
                return teamId;
            }

            public String getTeamName() {
                return teamName;
            }

            public String getTeamImage() {
                return teamImage;
            }
        }
    }
}
