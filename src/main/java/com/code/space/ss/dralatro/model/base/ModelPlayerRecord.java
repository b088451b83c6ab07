package com.code.space.ss.dralatro.model.base;

/**
 * Extends ModelTeamPlayer with three per-player int counters, goals, interceptions and assists,
 * each starting at 0 and set and read directly.
 */
public class ModelPlayerRecord extends ModelTeamPlayer {
    int goalCount;
    int interceptionCount;
    int assists;
    public int getInterceptionCount() {
        return interceptionCount;
    }
    public void setInterceptionCount(int interceptionCount) {
        this.interceptionCount = interceptionCount;
    }
    public int getGoalCount() {
        return goalCount;
    }
    public void setGoalCount(int goalCount) {
        this.goalCount = goalCount;
    }
    public int getAssists() {
        return assists;
    }
    public void setAssists(int assists) {
        this.assists = assists;
    }
    
}
