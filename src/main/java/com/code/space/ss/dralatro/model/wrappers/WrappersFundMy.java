/*
 * Carries a list of ModelFund for DatasWrapper through getDatas and setDatas.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelFund;

import java.util.List;

public class WrappersFundMy extends DatasWrapper {
    List<ModelFund> datas;

    public List<ModelFund> getDatas() {
        return datas;
    }

    /**
     * Stores the reference as given and returns nothing, so it cannot be chained.
     */
    public void setDatas(List<ModelFund> datas) {
        this.datas = datas;
    }
}
