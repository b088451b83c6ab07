package com.code.space.ss.dralatro.model.base;

/**
 * A team as the team search lists it: the team with its home pitch's name.
 */
public class ModelSearchTeamInfo extends ModelTeam {
    String pitchName;

    public String getPitchName() {
        return pitchName;
    }
}
