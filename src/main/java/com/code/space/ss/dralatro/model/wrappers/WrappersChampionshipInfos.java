/*
 * Carries a list of ModelChampionshipInfos for DatasWrapper through a fluent getData and setData
 * pair.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionshipInfos;

import java.util.List;

public class WrappersChampionshipInfos extends DatasWrapper{
    List<ModelChampionshipInfos> datas;

    /**
     * Returns the stored list itself, so changes made to it alter this wrapper's contents too.
     */
    public final List<ModelChampionshipInfos> getData() {
        return datas;
    }

    public final WrappersChampionshipInfos setData(List<ModelChampionshipInfos> datas) {
        this.datas = datas;
        return this;
    }
}
