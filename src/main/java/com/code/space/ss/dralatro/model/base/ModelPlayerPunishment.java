package com.code.space.ss.dralatro.model.base;

/**
 * Adds red and yellow card counts to the ModelTeamPlayer data; each is 0 until set.
 */
public class ModelPlayerPunishment extends ModelTeamPlayer {
    int redCards;
    int yellowCards;

    public int getRedCards() {
        return redCards;
    }

    public int getYellowCards() {
        return yellowCards;
    }
}
