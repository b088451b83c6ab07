/*
 * Carries a list of ModelTeamMembers for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelTeamMembers;

import java.util.List;

public class WrappersTeamMembers extends DatasWrapper {

    List<ModelTeamMembers> datas;

    /**
     * Returns the stored list itself, so edits to it change this wrapper's contents; null until
     * setData is given a list.
     */
    public final List<ModelTeamMembers> getData() {
        return datas;
    }

    public final WrappersTeamMembers setData(List<ModelTeamMembers> datas) {
        this.datas = datas;
        return this;
    }

}
