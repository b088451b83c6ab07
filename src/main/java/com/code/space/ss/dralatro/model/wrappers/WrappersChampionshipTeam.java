/*
 * Carries a list of ModelChampionshipTeam for DatasWrapper; getData returns whatever list setData
 * last stored.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionshipTeam;

import java.util.List;

public class WrappersChampionshipTeam extends DatasWrapper {
    List<ModelChampionshipTeam> datas;

    public final List<ModelChampionshipTeam> getData() {
        return datas;
    }

    /**
     * Stores the reference without copying and returns this, so the setter can sit in a call
     * chain.
     */
    public final WrappersChampionshipTeam setData(List<ModelChampionshipTeam> datas) {
        this.datas = datas;
        return this;
    }
}
