/*
 * Holds the values that describe one scheduled match: teams, scores, pitch, sign-up and attendance
 * counts, cost, and display strings. Each field has its own setter and getter, which store or
 * return the value unchanged, with no validation and no link between fields. Nothing is computed
 * inside the class. A caller fills the fields and other code reads them back, and toString renders
 * the whole state as one line of text.
 */
package com.dralatro.module.home.bean;

/**
 * No equals or hashCode is declared, so two instances holding identical values are still unequal
 * and hash differently in collections, because comparison is by object identity. No constructor is
 * declared either, so only the implicit no-argument one exists.
 */
public class ScheduleBean {
    /**
     * Numeric fields start at 0 and booleans at false until set, so a read of 0 cannot tell an
     * unset id from an explicit 0; for example, getTeamACaptainId() returns 0 on a fresh instance.
     */
    private int teamACaptainId;
    private int signUpCount;
    private int attendCount;
    private int index;
    private int playerCount;
    private int teamPopular;

    /**
     * Returns the float stored by setCashDeposit; the backing field is declared below its
     * accessors, which Java allows because field position does not matter to methods.
     */
    public float getCashDeposit() {
        return cashDeposit;
    }

    public void setCashDeposit(float cashDeposit) {
        this.cashDeposit = cashDeposit;
    }

    /**
     * Held as a float, so only about seven significant digits survive: 1234567.89f is stored as
     * 1234567.875 and prints as 1234567.9. This field does not appear in toString's output.
     */
    private float cashDeposit;

    public void setTeamACaptainId(int teamACaptainId) {
        this.teamACaptainId = teamACaptainId;
    }
    public int getTeamACaptainId() {
        return teamACaptainId;
    }

    public void setSignUpCount(int signUpCount) {
        this.signUpCount = signUpCount;
    }
    public int getSignUpCount() {
        return signUpCount;
    }

    public void setAttendCount(int attendCount) {
        this.attendCount = attendCount;
    }
    public int getAttendCount() {
        return attendCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }
    public int getPlayerCount() {
        return playerCount;
    }

    /**
     * The rate is whatever the caller passes; it is not derived here from attendCount, signUpCount
     * or playerCount, so it can disagree with them.
     */
    public void setAttendRate(double attendRate) {
        this.attendRate = attendRate;
    }
    public double getAttendRate() {
        return attendRate;
    }

    public void setHasSignUp(boolean hasSignUp) {
        this.hasSignUp = hasSignUp;
    }
    /**
     * Boolean getters here use the get prefix rather than is; JavaBeans introspection still
     * reports them as the hasSignUp and hasCheckIn properties.
     */
    public boolean getHasSignUp() {
        return hasSignUp;
    }

    public void setHasCheckIn(boolean hasCheckIn) {
        this.hasCheckIn = hasCheckIn;
    }
    public boolean getHasCheckIn() {
        return hasCheckIn;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }
    public int getUserState() {
        return userState;
    }

    public void setLineBefore(int lineBefore) {
        this.lineBefore = lineBefore;
    }
    public int getLineBefore() {
        return lineBefore;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }
    public int getLeaveCount() {
        return leaveCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }
    public int getPendingCount() {
        return pendingCount;
    }

    public void setTinkingseCount(int tinkingseCount) {
        this.tinkingseCount = tinkingseCount;
    }
    public int getTinkingseCount() {
        return tinkingseCount;
    }

    public void setMatchCommentCount(int matchCommentCount) {
        this.matchCommentCount = matchCommentCount;
    }
    public int getMatchCommentCount() {
        return matchCommentCount;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
    public int getMatchId() {
        return matchId;
    }

    /**
     * teamA and teamB hold ints while teamAname, teamBname, teamAimage and teamBimage hold
     * strings; the class does not keep these values in step with one another.
     */
    public void setTeamA(int teamA) {
        this.teamA = teamA;
    }
    public int getTeamA() {
        return teamA;
    }

    public void setTeamB(int teamB) {
        this.teamB = teamB;
    }
    public int getTeamB() {
        return teamB;
    }

    /**
     * The time is kept as the raw String given, with no parsing or format check; null is accepted
     * and later printed by toString as 'null'.
     */
    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }
    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchPitchId(int matchPitchId) {
        this.matchPitchId = matchPitchId;
    }
    public int getMatchPitchId() {
        return matchPitchId;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }
    public int getMatchState() {
        return matchState;
    }

    /**
     * Scores, penalty kicks and matchState are independent ints; nothing here checks them against
     * one another or rejects negative values.
     */
    public void setTeamAScore(int teamAScore) {
        this.teamAScore = teamAScore;
    }
    public int getTeamAScore() {
        return teamAScore;
    }

    public void setTeamBScore(int teamBScore) {
        this.teamBScore = teamBScore;
    }
    public int getTeamBScore() {
        return teamBScore;
    }

    public void setTeamAStatus(int teamAStatus) {
        this.teamAStatus = teamAStatus;
    }
    public int getTeamAStatus() {
        return teamAStatus;
    }

    public void setTeamBStatus(int teamBStatus) {
        this.teamBStatus = teamBStatus;
    }
    public int getTeamBStatus() {
        return teamBStatus;
    }

    public void setTeamAFormationId(int teamAFormationId) {
        this.teamAFormationId = teamAFormationId;
    }
    public int getTeamAFormationId() {
        return teamAFormationId;
    }

    public void setTeamBFormationId(int teamBFormationId) {
        this.teamBFormationId = teamBFormationId;
    }
    public int getTeamBFormationId() {
        return teamBFormationId;
    }

    public void setMatchChampionshipId(int matchChampionshipId) {
        this.matchChampionshipId = matchChampionshipId;
    }
    public int getMatchChampionshipId() {
        return matchChampionshipId;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }
    public int getMatchType() {
        return matchType;
    }

    public void setTeamAPenaltyKicks(int teamAPenaltyKicks) {
        this.teamAPenaltyKicks = teamAPenaltyKicks;
    }
    public int getTeamAPenaltyKicks() {
        return teamAPenaltyKicks;
    }

    public void setTeamBPenaltyKicks(int teamBPenaltyKicks) {
        this.teamBPenaltyKicks = teamBPenaltyKicks;
    }
    public int getTeamBPenaltyKicks() {
        return teamBPenaltyKicks;
    }

    public void setMatchDescription(String matchDescription) {
        this.matchDescription = matchDescription;
    }
    public String getMatchDescription() {
        return matchDescription;
    }

    public void setTeamAColor(String teamAColor) {
        this.teamAColor = teamAColor;
    }
    public String getTeamAColor() {
        return teamAColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    /**
     * Not compared with playerCount, signUpCount or attendCount, so a caller can store counts
     * above this limit.
     */
    public void setUpperLimitOfMember(int upperLimitOfMember) {
        this.upperLimitOfMember = upperLimitOfMember;
    }
    public int getUpperLimitOfMember() {
        return upperLimitOfMember;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }
    public int getChallengeId() {
        return challengeId;
    }

    public void setFormat(int format) {
        this.format = format;
    }
    public int getFormat() {
        return format;
    }

    /**
     * cost is an int while cashDeposit is a float; they are separate fields, and neither setter
     * touches the other.
     */
    public void setCost(int cost) {
        this.cost = cost;
    }
    public int getCost() {
        return cost;
    }

    public void setSynchId(int synchId) {
        this.synchId = synchId;
    }
    public int getSynchId() {
        return synchId;
    }

    public void setTeamAname(String teamAname) {
        this.teamAname = teamAname;
    }
    public String getTeamAname() {
        return teamAname;
    }

    public void setTeamBname(String teamBname) {
        this.teamBname = teamBname;
    }
    public String getTeamBname() {
        return teamBname;
    }

    public void setPitchName(String pitchName) {
        this.pitchName = pitchName;
    }
    public String getPitchName() {
        return pitchName;
    }

    public void setTeamAimage(String teamAimage) {
        this.teamAimage = teamAimage;
    }
    public String getTeamAimage() {
        return teamAimage;
    }

    public void setTeamBimage(String teamBimage) {
        this.teamBimage = teamBimage;
    }
    public String getTeamBimage() {
        return teamBimage;
    }

    public void setMatchRunState(int matchRunState) {
        this.matchRunState = matchRunState;
    }
    public int getMatchRunState() {
        return matchRunState;
    }

    /**
     * The fields backing the accessors above are grouped here; String fields start as null, and
     * primitives start at 0 or false.
     */
    private double attendRate;
    private boolean hasSignUp;
    private boolean hasCheckIn;
    private int userState;
    private int lineBefore;
    private int leaveCount;
    private int pendingCount;
    private int tinkingseCount;
    private int matchCommentCount;
    private int matchId;
    private int teamA;
    private int teamB;
    private String matchTime;
    private int matchPitchId;
    private int matchState;
    private int teamAScore;
    private int teamBScore;
    private int teamAStatus;
    private int teamBStatus;
    private int teamAFormationId;
    private int teamBFormationId;
    private int matchChampionshipId;
    private int matchType;
    private int teamAPenaltyKicks;
    private int teamBPenaltyKicks;
    private String matchDescription;
    private String teamAColor;
    private String title;
    private int upperLimitOfMember;
    private String createTime;
    private int challengeId;
    private int format;
    private int cost;
    private int synchId;
    private String teamAname;
    private String teamBname;
    private String pitchName;
    private String teamAimage;
    private String teamBimage;
    /**
     * Only setIndex writes index; getIndex and toString are its only readers in the class.
     */
    public void setIndex(int index) { this.index = index ;}
    public int getIndex() { return this.index; }
    /**
     * matchRunState and matchState are separate ints with no link in this class, so setting one
     * leaves the other unchanged.
     */
    private int matchRunState;


    public int getTeamPopular() {
        return teamPopular;
    }

    /**
     * Stored as given; like index, it appears at the very end of toString's output.
     */
    public void setTeamPopular(int teamPopular) {
        this.teamPopular = teamPopular;
    }

    /**
     * Joins every field except cashDeposit into one line of the form ScheduleBean{name=value,
     * ...}. String values are wrapped in single quotes, so a null String prints as 'null', exactly
     * like the text null would.
     */
    @Override
    public String toString() {
        // The order here is not declaration order, since index and teamPopular come last. A fresh
        // instance begins ScheduleBean{teamACaptainId=0, signUpCount=0, attendCount=0,
        // playerCount=0, attendRate=0.0 and shows matchTime='null'.
        return "ScheduleBean{" +
                "teamACaptainId=" + teamACaptainId +
                ", signUpCount=" + signUpCount +
                ", attendCount=" + attendCount +
                ", playerCount=" + playerCount +
                ", attendRate=" + attendRate +
                ", hasSignUp=" + hasSignUp +
                ", hasCheckIn=" + hasCheckIn +
                ", userState=" + userState +
                ", lineBefore=" + lineBefore +
                ", leaveCount=" + leaveCount +
                ", pendingCount=" + pendingCount +
                ", tinkingseCount=" + tinkingseCount +
                ", matchCommentCount=" + matchCommentCount +
                ", matchId=" + matchId +
                ", teamA=" + teamA +
                ", teamB=" + teamB +
                ", matchTime='" + matchTime + '\'' +
                ", matchPitchId=" + matchPitchId +
                ", matchState=" + matchState +
                ", teamAScore=" + teamAScore +
                ", teamBScore=" + teamBScore +
                ", teamAStatus=" + teamAStatus +
                ", teamBStatus=" + teamBStatus +
                ", teamAFormationId=" + teamAFormationId +
                ", teamBFormationId=" + teamBFormationId +
                ", matchChampionshipId=" + matchChampionshipId +
                ", matchType=" + matchType +
                ", teamAPenaltyKicks=" + teamAPenaltyKicks +
                ", teamBPenaltyKicks=" + teamBPenaltyKicks +
                ", matchDescription='" + matchDescription + '\'' +
                ", teamAColor='" + teamAColor + '\'' +
                ", title='" + title + '\'' +
                ", upperLimitOfMember=" + upperLimitOfMember +
                ", createTime='" + createTime + '\'' +
                ", challengeId=" + challengeId +
                ", format=" + format +
                ", cost=" + cost +
                ", synchId=" + synchId +
                ", teamAname='" + teamAname + '\'' +
                ", teamBname='" + teamBname + '\'' +
                ", pitchName='" + pitchName + '\'' +
                ", teamAimage='" + teamAimage + '\'' +
                ", teamBimage='" + teamBimage + '\'' +
                ", matchRunState=" + matchRunState +
                ", index=" + index +
                ", teamPopular=" + teamPopular +
                '}';
    }
}
