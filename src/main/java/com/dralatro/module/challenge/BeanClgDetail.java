/*
 * Holds one challenge's full detail as a plain bean: event and team ids, format and cost, the
 * state, deletion and read flags, the opponent team's name, area, image, record counts and habits,
 * and the user and contact details for both sides. It has no logic: each getter returns one field
 * and each setter stores its argument unchanged. Its fields carry no access modifier, so code in
 * this package can read or write them without going through the accessors.
 */
package com.dralatro.module.challenge;

public class BeanClgDetail {

    /**
     * Int fields default to 0 and String fields to null until set, so a value that is never
     * supplied reads as 0 or null.
     */
    int eventId;
    String createTime;
    int createTeamId;
    int receiveTeamId;
    int pitchId;
    int format;
    int cost;
    int challengeState;
    int createDelStatus;
    int receiveDelStatus;
    /**
     * These flags are ints rather than booleans, and nothing in this class limits them to 0 or 1.
     */
    int isCanceled;
    int isReaded;
    int matchingDegree;
    String opponentName;
    int opponentTeamId;
    String opponentTeamImg;
    String opponentArea;
    int memberCount;
    /**
     * Draw, score and lose counts are separate ints; this class derives no totals or ratios from
     * them.
     */
    int drawCount;
    int scoreCount;
    int loseCount;
    /**
     * Time values are held as Strings and never parsed here, except joinXunqiuTime, which is an
     * int.
     */
    String lastPlayTime;
    String commonFormation;
    String commonRegularPlayTime;
    String oftenPitchs;
    int joinXunqiuTime;
    /**
     * Phone numbers are Strings, which keeps leading zeros and non-digit characters that an int
     * would lose.
     */
    String createUserTel;
    String createUserName;
    int createUserId;
    String opponentUserTel;
    String opponentUserName;
    int opponentUserId;
    int index;

    public int getOpponentUserId() {
        return opponentUserId;
    }

    /**
     * Like every setter in this class, it accepts any int, including negative values, without
     * checks.
     */
    public void setOpponentUserId(int opponentUserId) {
        this.opponentUserId = opponentUserId;
    }

    public String getOpponentUserName() {
        return opponentUserName;
    }

    public void setOpponentUserName(String opponentUserName) {
        this.opponentUserName = opponentUserName;
    }

    public String getOpponentUserTel() {
        return opponentUserTel;
    }

    public void setOpponentUserTel(String opponentUserTel) {
        this.opponentUserTel = opponentUserTel;
    }

    /**
     * Declared among the methods but still an ordinary instance field, defaulting to 0 like the
     * others.
     */
    int role;//0 发出 1 接收
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCreateTeamId() {
        return createTeamId;
    }

    public void setCreateTeamId(int createTeamId) {
        this.createTeamId = createTeamId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getReceiveTeamId() {
        return receiveTeamId;
    }

    public void setReceiveTeamId(int receiveTeamId) {
        this.receiveTeamId = receiveTeamId;
    }

    public int getPitchId() {
        return pitchId;
    }

    public void setPitchId(int pitchId) {
        this.pitchId = pitchId;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getChallengeState() {
        return challengeState;
    }

    public void setChallengeState(int challengeState) {
        this.challengeState = challengeState;
    }

    public int getCreateDelStatus() {
        return createDelStatus;
    }

    public void setCreateDelStatus(int createDelStatus) {
        this.createDelStatus = createDelStatus;
    }

    public int getReceiveDelStatus() {
        return receiveDelStatus;
    }

    public void setReceiveDelStatus(int receiveDelStatus) {
        this.receiveDelStatus = receiveDelStatus;
    }

    /**
     * Returned as the raw int; callers make the comparison themselves.
     */
    public int getIsCanceled() {
        return isCanceled;
    }

    public void setIsCanceled(int isCanceled) {
        this.isCanceled = isCanceled;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    /**
     * A whole number stored as given; any scaling or formatting is left to the code that displays
     * it.
     */
    public int getMatchingDegree() {
        return matchingDegree;
    }

    public void setMatchingDegree(int matchingDegree) {
        this.matchingDegree = matchingDegree;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public int getOpponentTeamId() {
        return opponentTeamId;
    }

    public void setOpponentTeamId(int opponentTeamId) {
        this.opponentTeamId = opponentTeamId;
    }

    public String getOpponentTeamImg() {
        return opponentTeamImg;
    }

    public void setOpponentTeamImg(String opponentTeamImg) {
        this.opponentTeamImg = opponentTeamImg;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getOpponentArea() {
        return opponentArea;
    }

    public void setOpponentArea(String opponentArea) {
        this.opponentArea = opponentArea;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public int getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(int loseCount) {
        this.loseCount = loseCount;
    }

    public String getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public String getCommonFormation() {
        return commonFormation;
    }

    public void setCommonFormation(String commonFormation) {
        this.commonFormation = commonFormation;
    }

    public String getCommonRegularPlayTime() {
        return commonRegularPlayTime;
    }

    public void setCommonRegularPlayTime(String commonRegularPlayTime) {
        this.commonRegularPlayTime = commonRegularPlayTime;
    }

    public String getOftenPitchs() {
        return oftenPitchs;
    }

    public void setOftenPitchs(String oftenPitchs) {
        this.oftenPitchs = oftenPitchs;
    }

    public int getJoinXunqiuTime() {
        return joinXunqiuTime;
    }

    public void setJoinXunqiuTime(int joinXunqiuTime) {
        this.joinXunqiuTime = joinXunqiuTime;
    }

    public String getCreateUserTel() {
        return createUserTel;
    }

    public void setCreateUserTel(String createUserTel) {
        this.createUserTel = createUserTel;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Stored as given; this class never derives it from a position in any list.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
