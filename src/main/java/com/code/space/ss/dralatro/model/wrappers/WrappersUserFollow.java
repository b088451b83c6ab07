/*
 * Carries a list of ModelUserFollow for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelUserFollow;

import java.util.List;

public class WrappersUserFollow extends DatasWrapper {
    List<ModelUserFollow> datas;

    public final List<ModelUserFollow> getData() {
        return datas;
    }

    /**
     * Stores the list without copying it, so the caller's later changes show through getData;
     * returns this for chaining.
     */
    public final WrappersUserFollow setData(List<ModelUserFollow> datas) {
        this.datas = datas;
        return this;
    }
}
