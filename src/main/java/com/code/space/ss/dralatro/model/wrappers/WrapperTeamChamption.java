/*
 * Carries one ModelChampionshipTeam record, not a list, for a DataWrapper subclass.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionshipTeam;

public class WrapperTeamChamption extends DataWrapper {
    ModelChampionshipTeam datas;

    /**
     * Returns the stored reference itself, or null until setData has been called.
     */
    public final ModelChampionshipTeam getData() {
        return datas;
    }

    public final WrapperTeamChamption setData(ModelChampionshipTeam datas) {
        this.datas = datas;
        return this;
    }

}
