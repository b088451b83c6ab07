/*
 * Short summary of one championship for list rows. It is Serializable, so it can be passed whole
 * between Android components. Besides the championship fields it holds a NetST datasStatus, so the
 * same list can hold status entries as well as championships.
 */
package com.dralatro.module.league;

import com.dralatro.net.NetST;

import java.io.Serializable;

/**
 * 每一个联赛简介:用于联赛列表
 */
public class BeanLLData implements Serializable {

    /**
     * Leaves datasStatus null, every number at 0 and every string null.
     */
    public BeanLLData(){

    }
    /**
     * Builds a status-only entry; all championship fields keep their defaults.
     */
    public BeanLLData(NetST netST) {
        this.datasStatus = netST;
    }
    //对于一个对象，它可以绑定联赛关注或者最新联赛所有参数都不会出现的状态
    private NetST datasStatus;

    public NetST getDatasStatus() {
        return datasStatus;
    }

    public void setDatasStatus(NetST netST) {
        this.datasStatus = netST;
    }

    /**
     * Follow state kept as an int. IModelLeaguList.netSetAtt takes the whole bean when changing
     * it.
     */
    private int isFollow;
    private int championshipId;
    private int championshipAreaId;
    private int championshipType;
    private int championshipState;
    private int gameNumber;
    private int teamCount;
    private int index;
    private String championshipName;
    private String timeStart;
    private String timeEnd;

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getChampionshipId() {
        return championshipId;
    }

    public void setChampionshipId(int championshipId) {
        this.championshipId = championshipId;
    }

    public int getChampionshipAreaId() {
        return championshipAreaId;
    }

    public void setChampionshipAreaId(int championshipAreaId) {
        this.championshipAreaId = championshipAreaId;
    }

    public int getChampionshipType() {
        return championshipType;
    }

    public void setChampionshipType(int championshipType) {
        this.championshipType = championshipType;
    }

    public int getChampionshipState() {
        return championshipState;
    }

    public void setChampionshipState(int championshipState) {
        this.championshipState = championshipState;
    }

    public int getGameNumber() {
        return gameNumber;
    }

    public void setGameNumber(int gameNumber) {
        this.gameNumber = gameNumber;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getChampionshipName() {
        return championshipName;
    }

    public void setChampionshipName(String championshipName) {
        this.championshipName = championshipName;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getChampionshipImage() {
        return championshipImage;
    }

    public void setChampionshipImage(String championshipImage) {
        this.championshipImage = championshipImage;
    }

    /**
     * Declared after the other fields but handled the same way.
     */
    private String championshipImage;

}
