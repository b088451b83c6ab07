/*
 * Carries a list of ModelChampionshipFollow for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionshipFollow;

import java.util.List;

public class WrappersChampionshipFollow extends DatasWrapper {
    List<ModelChampionshipFollow> datas;

    public final List<ModelChampionshipFollow> getData() {
        return datas;
    }

    /**
     * Stores the list reference without copying it, so edits the caller makes afterwards are seen
     * by getData; returns this for chaining.
     */
    public final WrappersChampionshipFollow setData(List<ModelChampionshipFollow> datas) {
        this.datas = datas;
        return this;
    }
}
