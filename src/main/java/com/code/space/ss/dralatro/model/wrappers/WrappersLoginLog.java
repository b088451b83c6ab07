/*
 * Carries a list of ModelLoginLog for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelLoginLog;

import java.util.List;

public class WrappersLoginLog extends DatasWrapper {
    List<ModelLoginLog> datas;

    public final List<ModelLoginLog> getData() {
        return datas;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and returns this so setter calls can be
     * chained.
     */
    public final WrappersLoginLog setData(List<ModelLoginLog> datas) {
        this.datas = datas;
        return this;
    }
}
