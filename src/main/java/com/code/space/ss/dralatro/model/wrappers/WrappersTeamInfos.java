/*
 * Carries a list of ModelTeamInfos for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelTeamInfos;

import java.util.List;

public class WrappersTeamInfos extends DatasWrapper {

    List<ModelTeamInfos> datas;

    public final List<ModelTeamInfos> getData() {
        return datas;
    }

    /**
     * Keeps the list reference as given, null included, and returns this so further setter calls
     * can follow.
     */
    public final WrappersTeamInfos setData(List<ModelTeamInfos> datas) {
        this.datas = datas;
        return this;
    }
}
