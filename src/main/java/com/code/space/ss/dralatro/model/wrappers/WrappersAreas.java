/*
 * Carries a list of ModelAreas for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelAreas;

import java.util.List;

public class WrappersAreas extends DatasWrapper {
    List<ModelAreas> datas;

    /**
     * Returns the list as stored, or null if setData was never called or was given null.
     */
    public final List<ModelAreas> getData() {
        return datas;
    }

    public final WrappersAreas setData(List<ModelAreas> datas) {
        this.datas = datas;
        return this;
    }
}
