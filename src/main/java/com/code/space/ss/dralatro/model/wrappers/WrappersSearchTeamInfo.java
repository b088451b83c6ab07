/*
 * Carries a list of ModelSearchTeamInfo for DatasWrapper through getDatas and setDatas.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelSearchTeamInfo;

import java.util.List;

public class WrappersSearchTeamInfo extends DatasWrapper {
    List<ModelSearchTeamInfo> datas;

    public List<ModelSearchTeamInfo> getDatas() {
        return datas;
    }

    /**
     * Stores the reference as given; being void, it cannot be chained.
     */
    public void setDatas(List<ModelSearchTeamInfo> datas) {
        this.datas = datas;
    }
}
