/*
 * Holds the parsed my-invitations reply: the total integral and a list of invitations, each with
 * its invitee's teams. None of the classes has setters.
 */
package com.dralatro.module.invite.myinvitation.model;

import com.dralatro.model.BaseResponse;

import java.util.List;

/**
 * 我的邀请应答：总积分和我邀请的每个人
 */
public class MyInvitationList extends BaseResponse {
    private int totalIntegral;
    /**
     * Null when not filled; MyInvitationModelImpl checks for that.
     */
    private List<Invitation> datas;

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public List<Invitation> getDatas() {
        return datas;
    }

    /** 一条邀请：被邀请人、注册状态（0已注册）、所得积分、是否已领奖和他的球队 */
    public static class Invitation {
        private int invitationId;
        private String telphone;
        private String invitedName;
        private int registerState;
        private int integral;
        /**
         * MyInvitationModelImpl treats only 1 as awarded; any other value counts as not yet
         * awarded.
         */
        private int isAwarded;
        /**
         * May be null or hold fewer than three teams; the model answers null or 0 for a missing
         * team.
         */
        private List<Team> teams;

        public int getInvitationId() {
            return invitationId;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getInvitedName() {
            return invitedName;
        }

        public int getRegisterState() {
            return registerState;
        }

        public int getIntegral() {
            return integral;
        }

        public int getIsAwarded() {
            return isAwarded;
        }

        public List<Team> getTeams() {
            return teams;
        }
    }

    public static class Team {
        private String teamName;
        private int memberCount;

        public String getTeamName() {
            return teamName;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }
}
