/*
 * Holds one challenge record: ids of the creating and receiving teams and users, the challenge
 * time, pitch, format, cost, jerseys, several int status fields, and the opponent's details and
 * match counts. Fields are private and are set and read through plain accessors. Format and cost
 * are stored as int codes and have extra getters that turn them into display labels. toString
 * writes out every field in one string.
 */
package com.dralatro.module.challenge.lll;

public class ChallengeModle {
    private int eventId;
    private String createTime;
    private int createTeamId;
    private int createUserId;
    private int receiveTeamId;
    private int receiveUserId;
    private String challengeTime;
    private int pitchId;
    /**
     * Raw player count; read through getIntFormat or getStringFormat, as there is no plain
     * getFormat. Like every int field here, it is 0 until set.
     */
    private int format;
    /**
     * Int code whose known values 1 to 3 are labelled in getStringCost.
     */
    private int cost;
    private String ourJersey;
    /**
     * Set and read next to opponentUserId rather than with ourJersey. toString prints it last.
     */
    private String receiverJersey;
    private int challengeState;
    private int createDelStatus;
    private int receiveDelStatus;
    private int isCanceled;
    private int isReaded;
    private int matchingDegree;
    private int role;
    private String opponentName;
    private int opponentTeamId;
    private String opponentTeamImg;
    private int memberCount;
    private String opponentArea;
    private int drawCount;
    private int scoreCount;
    private int loseCount;
    private String lastPlayTime;
    private String commonFormation;
    private String commonRegularPlayTime;
    private String oftenPitchs;
    private int joinXunqiuTime;
    private String opponentUserTel;
    private String opponentUserName;
    private int opponentUserId;


    /**
     * Mostly follows declaration order, but receiverJersey is appended after index, pitchName and
     * remark. A new field shows up here only if it is added by hand.
     */
    @Override
    public String toString() {
        return "ChallengeModle [eventId=" + eventId + ", createTime="
                + createTime + ", createTeamId=" + createTeamId
                + ", createUserId=" + createUserId + ", receiveTeamId="
                + receiveTeamId + ", receiveUserId=" + receiveUserId
                + ", challengeTime=" + challengeTime + ", pitchId=" + pitchId
                + ", format=" + format + ", cost=" + cost + ", ourJersey="
                + ourJersey + ", challengeState=" + challengeState
                + ", createDelStatus=" + createDelStatus
                + ", receiveDelStatus=" + receiveDelStatus + ", isCanceled="
                + isCanceled + ", isReaded=" + isReaded + ", matchingDegree="
                + matchingDegree + ", role=" + role + ", opponentName="
                + opponentName + ", opponentTeamId=" + opponentTeamId
                + ", opponentTeamImg=" + opponentTeamImg + ", memberCount="
                + memberCount + ", opponentArea=" + opponentArea
                + ", drawCount=" + drawCount + ", scoreCount=" + scoreCount
                + ", loseCount=" + loseCount + ", lastPlayTime=" + lastPlayTime
                + ", commonFormation=" + commonFormation
                + ", commonRegularPlayTime=" + commonRegularPlayTime
                + ", oftenPitchs=" + oftenPitchs + ", joinXunqiuTime="
                + joinXunqiuTime + ", opponentUserTel=" + opponentUserTel
                + ", opponentUserName=" + opponentUserName + ", opponentUserId="
                + opponentUserId + ", index=" + index + ", pitchName="
                + pitchName + ", remark=" + remark + ", receiverJersey="+receiverJersey+"]";
    }

    public String getReceiverJersey() {
        return receiverJersey;
    }

    public void setReceiverJersey(String receiverJersey) {
        this.receiverJersey = receiverJersey;
    }

    public int getOpponentUserId() {
        return opponentUserId;
    }

    public void setOpponentUserId(int opponentUserId) {
        this.opponentUserId = opponentUserId;
    }

    /**
     * Declared among the methods but still part of the state, and printed by toString.
     */
    private int index;


    /**
     * Has a setter here and a getter further down. remark has both at the end of the class.
     */
    private String pitchName;
    private String remark;

    public void setPitchName(String pitchName){
        this.pitchName = pitchName;
    }



    public void setEventId(int eventId){
         this.eventId = eventId;
    }
    public int getEventId(){
         return this.eventId;
    }

    public void setCreateTime(String createTime){
         this.createTime = createTime;
    }
    public String getCreateTime(){
         return this.createTime;
    }

    public void setCreateTeamId(int createTeamId){
         this.createTeamId = createTeamId;
    }
    public int getCreateTeamId(){
         return this.createTeamId;
    }

    public void setCreateUserId(int createUserId){
         this.createUserId = createUserId;
    }
    public int getCreateUserId(){
         return this.createUserId;
    }

    public void setReceiveTeamId(int receiveTeamId){
         this.receiveTeamId = receiveTeamId;
    }
    public int getReceiveTeamId(){
         return this.receiveTeamId;
    }

    public void setReceiveUserId(int receiveUserId){
         this.receiveUserId = receiveUserId;
    }
    public int getReceiveUserId(){
         return this.receiveUserId;
    }

    public void setChallengeTime(String challengeTime){
         this.challengeTime = challengeTime;
    }
    public String getChallengeTime(){
         return this.challengeTime;
    }

    public void setPitchId(int pitchId){
         this.pitchId = pitchId;
    }
    public int getPitchId(){
         return this.pitchId;
    }

    /**
     * Stores the value without checking it; values other than 3, 5 or 7 later display as an empty
     * label.
     */
    public void setFormat(int format){
         this.format = format;
    }
    /**
     * Returns the stored count unchanged, e.g. 5.
     */
    public int getIntFormat(){
        return this.format;
    }
    /**
     * Only 3, 5 and 7 have labels: format 5 gives "5人制". Format 11, or the unset default 0, gives
     * "".
     */
    public String getStringFormat(){

        String format_ = "";
        switch (format){
            case 3:
                format_ = "3人制";
                break;
            case 5:
                format_ = "5人制";
                break;
            case 7:
                format_ = "7人制";
                break;
        }

        return format_;
    }

    /**
     * Stores the code without checking its range; codes outside 1 to 3 display as "".
     */
    public void setCost(int cost){
         this.cost = cost;
    }
    /**
     * Returns the raw cost code.
     */
    public int getIntCost(){
        return this.cost;
    }
    /**
     * Code 1 gives "AA制", 2 gives "协商" and 3 gives "免费". The unset default 0 or any other code
     * gives "".
     */
    public String getStringCost(){
        String cost_ = "";
        switch (cost){
            case 1:
                cost_ = "AA制";
                break;
            case 2:
                cost_ = "协商";
                break;
            case 3:
                cost_ = "免费";
                break;
        }
        return cost_;
    }

    public void setOurJersey(String ourJersey){
         this.ourJersey = ourJersey;
    }
    public String getOurJersey(){
         return this.ourJersey;
    }

    public void setChallengeState(int challengeState){
         this.challengeState = challengeState;
    }
    public int getChallengeState(){
         return this.challengeState;
    }

    public void setCreateDelStatus(int createDelStatus){
         this.createDelStatus = createDelStatus;
    }
    public int getCreateDelStatus(){
         return this.createDelStatus;
    }

    public void setReceiveDelStatus(int receiveDelStatus){
         this.receiveDelStatus = receiveDelStatus;
    }
    public int getReceiveDelStatus(){
         return this.receiveDelStatus;
    }

    public void setIsCanceled(int isCanceled){
         this.isCanceled = isCanceled;
    }
    public int getIsCanceled(){
         return this.isCanceled;
    }

    public void setIsReaded(int isReaded){
         this.isReaded = isReaded;
    }
    public int getIsReaded(){
         return this.isReaded;
    }

    public void setMatchingDegree(int matchingDegree){
         this.matchingDegree = matchingDegree;
    }
    public int getMatchingDegree(){
         return this.matchingDegree;
    }

    public void setRole(int role){
         this.role = role;
    }
    public int getRole(){
         return this.role;
    }

    public void setOpponentName(String opponentName){
         this.opponentName = opponentName;
    }
    public String getOpponentName(){
         return this.opponentName;
    }

    public void setOpponentTeamId(int opponentTeamId){
         this.opponentTeamId = opponentTeamId;
    }
    public int getOpponentTeamId(){
         return this.opponentTeamId;
    }

    public void setOpponentTeamImg(String opponentTeamImg){
         this.opponentTeamImg = opponentTeamImg;
    }
    public String getOpponentTeamImg(){
         return this.opponentTeamImg;
    }

    public void setMemberCount(int memberCount){
         this.memberCount = memberCount;
    }
    public int getMemberCount(){
         return this.memberCount;
    }

    public void setOpponentArea(String opponentArea){
         this.opponentArea = opponentArea;
    }
    public String getOpponentArea(){
         return this.opponentArea;
    }

    public void setDrawCount(int drawCount){
         this.drawCount = drawCount;
    }
    public int getDrawCount(){
         return this.drawCount;
    }

    public void setScoreCount(int scoreCount){
         this.scoreCount = scoreCount;
    }
    public int getScoreCount(){
         return this.scoreCount;
    }

    public void setLoseCount(int loseCount){
         this.loseCount = loseCount;
    }
    public int getLoseCount(){
         return this.loseCount;
    }

    public void setLastPlayTime(String lastPlayTime){
         this.lastPlayTime = lastPlayTime;
    }
    public String getLastPlayTime(){
         return this.lastPlayTime;
    }

    public void setCommonFormation(String commonFormation){
         this.commonFormation = commonFormation;
    }
    public String getCommonFormation(){
         return this.commonFormation;
    }

    public void setCommonRegularPlayTime(String commonRegularPlayTime){
         this.commonRegularPlayTime = commonRegularPlayTime;
    }
    public String getCommonRegularPlayTime(){
         return this.commonRegularPlayTime;
    }

    public void setOftenPitchs(String oftenPitchs){
         this.oftenPitchs = oftenPitchs;
    }
    public String getOftenPitchs(){
         return this.oftenPitchs;
    }

    public void setJoinXunqiuTime(int joinXunqiuTime){
         this.joinXunqiuTime = joinXunqiuTime;
    }
    public int getJoinXunqiuTime(){
         return this.joinXunqiuTime;
    }

    public void setOpponentUserTel(String opponentUserTel){
         this.opponentUserTel = opponentUserTel;
    }
    public String getOpponentUserTel(){
         return this.opponentUserTel;
    }

    public void setOpponentUserName(String opponentUserName){
         this.opponentUserName = opponentUserName;
    }
    public String getOpponentUserName(){
         return this.opponentUserName;
    }

    public void setIndex(int index){
         this.index = index;
    }
    public int getIndex(){
         return this.index;
    }


    public String getPitchName() {
        return pitchName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
