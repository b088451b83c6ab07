package com.code.space.ss.dralatro.model.base;

/**
 * Extends ModelTeamPlayer with two int counts, signUp and attend, each stored and returned
 * unchanged.
 */
public class ModelPlyerAttendance extends ModelTeamPlayer {
    int signUp;
    int attend;

    public int getSignUp() {
        return signUp;
    }

    public void setSignUp(int signUp) {
        this.signUp = signUp;
    }

    public int getAttend() {
        return attend;
    }

    public void setAttend(int attend) {
        this.attend = attend;
    }

}
