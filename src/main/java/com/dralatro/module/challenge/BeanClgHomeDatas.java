/*
 * Holds one challenge summary row. AdapterClgHome's bindD casts type 4 payloads to it and reads
 * opponentName, matchingDegree, role, isCanceled and challengeState to fill in the name, the match
 * label, the status text and colour, and the slide flag. Fields are private, and the accessors
 * store and return them unchanged.
 */
package com.dralatro.module.challenge;

public class BeanClgHomeDatas {

    private int eventId;
    private String createTime;
    private int createTeamId;
    private int receiveTeamId;
    /**
     * Kept as a String; nothing here parses it.
     */
    private String challengeTime;
    private int pitchId;
    private int format;
    private int cost;
    private String ourJersey;
    /**
     * bindD handles the values 0 to 4; any other value sets no status text and falls to the
     * default colour.
     */
    private int challengeState;
    private int createDelStatus;
    private int receiveDelStatus;
    /**
     * In bindD only the value 1 counts as cancelled, and it takes precedence over challengeState.
     */
    private int isCanceled;
    private int isReaded;
    /**
     * bindD appends it as a number after the match label's prefix text.
     */
    private int matchingDegree;
    /**
     * bindD treats 0 as one side of the challenge and every other value as the other side.
     */
    private int role;
    /**
     * bindD passes it through CheckUtils.checkName with a fallback text before showing it.
     */
    private String opponentName;
    private int index;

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

    public int getReceiveTeamId() {
        return receiveTeamId;
    }

    public void setReceiveTeamId(int receiveTeamId) {
        this.receiveTeamId = receiveTeamId;
    }

    public String getChallengeTime() {
        return challengeTime;
    }

    public void setChallengeTime(String challengeTime) {
        this.challengeTime = challengeTime;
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

    public String getOurJersey() {
        return ourJersey;
    }

    public void setOurJersey(String ourJersey) {
        this.ourJersey = ourJersey;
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

    public int getMatchingDegree() {
        return matchingDegree;
    }

    public void setMatchingDegree(int matchingDegree) {
        this.matchingDegree = matchingDegree;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
