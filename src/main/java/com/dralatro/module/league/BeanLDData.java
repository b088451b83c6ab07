/*
 * Full details of one championship, as carried by BeanLDResponse: ids, names, organiser,
 * contributor and party texts, image and poster URLs, pitch, start and end times, int state and
 * type codes, counts, fees and the user id. The class has only plain getters and setters plus a
 * toString that prints every field. Times stay as the strings received; nothing here parses or
 * checks them.
 */
package com.dralatro.module.league;

/**
 * 每一个联赛的信息bean
 */
public class BeanLDData {
    /**
     * Unset int fields read as 0 and unset String fields as null; no setter checks its value.
     */
    private int championshipId;
    private String championshipName;
    private String name;
    private String organizer;
    private String contributors;
    private String party;
    private String championshipImage;
    private int championshipAreaId;
    private String pitch;
    /**
     * Start and end times are kept as strings in whatever form they arrive; no ordering between
     * them is enforced.
     */
    private String timeStart;
    private String timeEnd;
    /**
     * status, championshipState and championshipType are separate int codes whose values are not
     * interpreted here.
     */
    private int status;
    private int championshipState;
    private int championshipType;
    /**
     * Competition format kept as free text, unlike the int rule code next to it.
     */
    private String competitionSystem;
    private int rule;
    /**
     * gameNumber, entered, teamCount and maximum are stored independently; nothing here checks,
     * for example, that entered stays within maximum.
     */
    private int gameNumber;
    private int entered;
    private int teamCount;
    private int maximum;
    /**
     * Entry fee and deposit are whole ints with no unit attached.
     */
    private int entryfee;
    private int deposit;
    /**
     * index is kept like the other fields and has no meaning inside this class.
     */
    private int index;
    private int usersId;

    /**
     * Prints every field for logging. String values are wrapped in single quotes, so a missing
     * value shows as 'null'.
     */
    @Override
    public String toString() {
        return "BeanLDData{" +
                "championshipId=" + championshipId +
                ", championshipName='" + championshipName + '\'' +
                ", name='" + name + '\'' +
                ", organizer='" + organizer + '\'' +
                ", contributors='" + contributors + '\'' +
                ", party='" + party + '\'' +
                ", championshipImage='" + championshipImage + '\'' +
                ", championshipAreaId=" + championshipAreaId +
                ", pitch='" + pitch + '\'' +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", status=" + status +
                ", championshipState=" + championshipState +
                ", championshipType=" + championshipType +
                ", competitionSystem='" + competitionSystem + '\'' +
                ", rule=" + rule +
                ", gameNumber=" + gameNumber +
                ", entered=" + entered +
                ", teamCount=" + teamCount +
                ", maximum=" + maximum +
                ", entryfee=" + entryfee +
                ", deposit=" + deposit +
                ", index=" + index +
                ", usersId=" + usersId +
                ", posterImgUrl='" + posterImgUrl + '\'' +
                '}';
    }

    public void setChampionshipId(int championshipId) {
        this.championshipId = championshipId;
    }

    public void setChampionshipName(String championshipName) {
        this.championshipName = championshipName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setContributors(String contributors) {
        this.contributors = contributors;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public void setChampionshipImage(String championshipImage) {
        this.championshipImage = championshipImage;
    }

    public void setChampionshipAreaId(int championshipAreaId) {
        this.championshipAreaId = championshipAreaId;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setChampionshipState(int championshipState) {
        this.championshipState = championshipState;
    }

    public void setChampionshipType(int championshipType) {
        this.championshipType = championshipType;
    }

    public void setCompetitionSystem(String competitionSystem) {
        this.competitionSystem = competitionSystem;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public void setGameNumber(int gameNumber) {
        this.gameNumber = gameNumber;
    }

    public void setEntered(int entered) {
        this.entered = entered;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setEntryfee(int entryfee) {
        this.entryfee = entryfee;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getChampionshipId() {
        return championshipId;
    }

    public String getChampionshipName() {
        return championshipName;
    }

    public String getName() {
        return name;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getContributors() {
        return contributors;
    }

    public String getParty() {
        return party;
    }

    public String getChampionshipImage() {
        return championshipImage;
    }

    public int getChampionshipAreaId() {
        return championshipAreaId;
    }

    public String getPitch() {
        return pitch;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public int getStatus() {
        return status;
    }

    public int getChampionshipState() {
        return championshipState;
    }

    public int getChampionshipType() {
        return championshipType;
    }

    public String getCompetitionSystem() {
        return competitionSystem;
    }

    public int getRule() {
        return rule;
    }

    public int getGameNumber() {
        return gameNumber;
    }

    public int getEntered() {
        return entered;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getEntryfee() {
        return entryfee;
    }

    public int getDeposit() {
        return deposit;
    }

    public int getIndex() {
        return index;
    }
    /**
     * Id of a user, stored as an int like the other ids.
     */
    public int getUsersId(){
        return usersId;
    }
    public void setUsersId(int usersId){
        this.usersId=usersId;
    }

    public String getPosterImgUrl() {
        return posterImgUrl;
    }

    public void setPosterImgUrl(String posterImgUrl) {
        this.posterImgUrl = posterImgUrl;
    }

    /**
     * Declared after the accessors, but still included in toString.
     */
    private String posterImgUrl;
}
