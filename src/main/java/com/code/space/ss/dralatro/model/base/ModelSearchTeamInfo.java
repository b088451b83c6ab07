package com.code.space.ss.dralatro.model.base;

/**
 * A team as the team search lists it.
 */
public class ModelSearchTeamInfo {
    int teamId;
    String teamName;
    String teamImage;
    String signature;
    String pitchName;
    int score;
    int memberCount;
    int teamAreaId;

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamImage() {
        return teamImage;
    }

    public String getSignature() {
        return signature;
    }

    public String getPitchName() {
        return pitchName;
    }

    public int getScore() {
        return score;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getTeamAreaId() {
        return teamAreaId;
    }
}
