/*
 * Carries a list of ModelTeam for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelTeam;

import java.util.List;

public class WrappersTeam extends DatasWrapper {

    List<ModelTeam> datas;

    public final List<ModelTeam> getData() {
        return datas;
    }

    /**
     * Stores the caller's list without copying it and returns this, so the call can be chained.
     */
    public final WrappersTeam setData(List<ModelTeam> datas) {
        this.datas = datas;
        return this;
    }
}
