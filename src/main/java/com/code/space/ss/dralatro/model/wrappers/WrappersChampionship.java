/*
 * Carries a list of ModelChampionship for DatasWrapper through a getData and setData pair.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionship;

import java.util.List;

public class WrappersChampionship extends DatasWrapper {
    List<ModelChampionship> datas;

    public final List<ModelChampionship> getData() {
        return datas;
    }

    /**
     * Stores the reference as given, null included, and returns this so calls can be chained.
     */
    public final WrappersChampionship setData(List<ModelChampionship> datas) {
        this.datas = datas;
        return this;
    }
}
