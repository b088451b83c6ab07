/*
 * Carries a list of ModelChampionshipPitch for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelChampionshipPitch;

import java.util.List;

public class WrappersChampionshipPitch extends DatasWrapper {
    List<ModelChampionshipPitch> datas;

    public final List<ModelChampionshipPitch> getData() {
        return datas;
    }

    /**
     * Keeps the caller's list rather than a copy, accepts null as is, and returns this so calls
     * can be chained.
     */
    public final WrappersChampionshipPitch setData(List<ModelChampionshipPitch> datas) {
        this.datas = datas;
        return this;
    }
}
