/*
 * Carries a list of ModelMatch for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelMatch;

import java.util.List;

public class WrappersMatch extends DatasWrapper {
    List<ModelMatch> datas;

    /**
     * Returns the stored list itself, or null until setData has been given a list.
     */
    public final List<ModelMatch> getData() {
        return datas;
    }

    public final WrappersMatch setData(List<ModelMatch> datas) {
        this.datas = datas;
        return this;
    }
}
