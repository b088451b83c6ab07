/*
 * Carries a list of ModelFootballHookUp for DatasWrapper through a getData and setData pair.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelFootballHookUp;

import java.util.List;

public class WrappersFootballHookUp extends DatasWrapper {
    List<ModelFootballHookUp> datas;

    public final List<ModelFootballHookUp> getData() {
        return datas;
    }

    /**
     * Stores the caller's list itself, not a copy, and returns this so setter calls can be
     * chained.
     */
    public final WrappersFootballHookUp setData(List<ModelFootballHookUp> datas) {
        this.datas = datas;
        return this;
    }
}
