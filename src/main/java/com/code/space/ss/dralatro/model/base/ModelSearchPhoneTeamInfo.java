package com.code.space.ss.dralatro.model.base;

import java.util.List;

/**
 * A found team with the names of the phone contacts that play in it.
 */
public class ModelSearchPhoneTeamInfo {
    ModelSearchTeamInfo info;
    List<String> nameList;

    public ModelSearchTeamInfo getInfo() {
        return info;
    }

    public void setInfo(ModelSearchTeamInfo info) {
        this.info = info;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }
}
