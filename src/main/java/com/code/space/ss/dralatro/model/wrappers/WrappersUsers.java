/*
 * Carries a list of ModelUsers for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelUsers;

import java.util.List;

public class WrappersUsers extends DatasWrapper {

    List<ModelUsers> datas;

    public final List<ModelUsers> getData() {
        return datas;
    }

    /**
     * Keeps the caller's list itself, not a copy, and returns this so calls can be chained.
     */
    public final WrappersUsers setData(List<ModelUsers> datas) {
        this.datas = datas;
        return this;
    }
}
