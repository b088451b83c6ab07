/*
 * Carries a list of ModelFavorPitch for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelFavorPitch;

import java.util.List;

public class WrappersFavorPitch extends DatasWrapper {
    List<ModelFavorPitch> datas;

    /**
     * Returns the stored list itself, or null until setData gives it one.
     */
    public final List<ModelFavorPitch> getData() {
        return datas;
    }

    /**
     * Keeps the given reference, null included, and returns this for chaining.
     */
    public final WrappersFavorPitch setData(List<ModelFavorPitch> datas) {
        this.datas = datas;
        return this;
    }
}
