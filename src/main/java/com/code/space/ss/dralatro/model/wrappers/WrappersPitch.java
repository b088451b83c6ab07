/*
 * Carries a list of ModelPitch for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelPitch;

import java.util.List;

public class WrappersPitch extends DatasWrapper {
    List<ModelPitch> datas;

    public final List<ModelPitch> getData() {
        return datas;
    }

    /**
     * Keeps the given reference, null included, and returns this so setter calls can be chained.
     */
    public final WrappersPitch setData(List<ModelPitch> datas) {
        this.datas = datas;
        return this;
    }
}
