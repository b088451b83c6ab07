/*
 * Extends the user model with roster data for one player: list index, jersey number, and admin,
 * baby, captain and member flags, plus last match time, all kept in package-private fields behind
 * plain accessors.
 */
package com.code.space.ss.dralatro.model.base;

public class ModelTeamPlayer extends ModelUsers {

    int index;

    boolean isAdmine;

    int jerseyNumber;

    boolean isBaby;

    boolean isCaptain;

    boolean isMembers;

    String lastMatchTime;

    public int getIndex() {
        return index;
    }

    /**
     * Setters here return void, so unlike the table models' setters they cannot be chained.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isAdmine() {
        return isAdmine;
    }

    public void setAdmine(boolean admine) {
        isAdmine = admine;
    }

    public int getJerseyNumber() {
        return jerseyNumber;
    }

    public void setJerseyNumber(int jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    /**
     * Boolean getters keep the is prefix of the field name, so bean introspection sees properties
     * named isBaby, isCaptain and isMembers, but admine for the admin flag.
     */
    public boolean isIsBaby() {
        return isBaby;
    }

    public void setIsBaby(boolean baby) {
        isBaby = baby;
    }

    public boolean isIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(boolean captain) {
        isCaptain = captain;
    }

    public boolean isIsMembers() {
        return isMembers;
    }

    public void setIsMembers(boolean members) {
        isMembers = members;
    }

    /**
     * lastMatchTime has no setter; only code in this package or reflection can assign it.
     */
    public String getLastMatchTime() {
        return lastMatchTime;
    }
}
