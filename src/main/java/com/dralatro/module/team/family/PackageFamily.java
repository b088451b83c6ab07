/*
 * Carries one response about a team: status and msg, the team's id, name and image, a friend
 * count, an invite code, two member lists and two lists of BeanItemDynamicRefresh items. Each
 * member is a plain field with a getter and setter and no checks. Any list stays null until its
 * setter runs. Getters return the stored list itself, so changes made through a returned list
 * change this object.
 */
package com.dralatro.module.team.family;

import com.dralatro.model.BeanItemDynamicRefresh;

import java.util.List;

public class PackageFamily {
    private int status;
    private String msg;
    private int teamId;
    private String teamName;
    private String teamImage;
    private int friendCount;
    private String inviteCode;
    private List<BeanFamilyMember> newFriends;
    private List<BeanFamilyMember> friendRanking;
    /**
     * Separate from friendTweets below, though both hold the same item type and each has its own
     * accessor pair.
     */
    private List<BeanItemDynamicRefresh> datas;

    public List<BeanItemDynamicRefresh> getDatas() {
        return datas;
    }

    public void setDatas(List<BeanItemDynamicRefresh> datas) {
        this.datas = datas;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamImage(String teamImage) {
        this.teamImage = teamImage;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setNewFriends(List<BeanFamilyMember> newFriends) {
        this.newFriends = newFriends;
    }

    public void setFriendRanking(List<BeanFamilyMember> friendRanking) {
        this.friendRanking = friendRanking;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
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

    public int getFriendCount() {
        return friendCount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public List<BeanFamilyMember> getNewFriends() {
        return newFriends;
    }

    public List<BeanFamilyMember> getFriendRanking() {
        return friendRanking;
    }

    /**
     * Declared after the other accessors but behaves like them: it stays null until
     * setFriendTweets is called.
     */
    private List<BeanItemDynamicRefresh> friendTweets;
    public List<BeanItemDynamicRefresh> getFriendTweets() {
        return friendTweets;
    }

    public void setFriendTweets(List<BeanItemDynamicRefresh> friendTweets) {
        this.friendTweets = friendTweets;
    }
}
