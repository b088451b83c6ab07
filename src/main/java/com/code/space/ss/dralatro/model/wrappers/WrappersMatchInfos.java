/*
 * Carries a list of ModelMatchInfos for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelMatchInfos;

import java.util.List;

public class WrappersMatchInfos extends DatasWrapper {
    List<ModelMatchInfos> datas;

    public final List<ModelMatchInfos> getData() {
        return datas;
    }

    /**
     * Keeps the caller's list itself, so its later edits show through getData; returns this for
     * chaining.
     */
    public final WrappersMatchInfos setData(List<ModelMatchInfos> datas) {
        this.datas = datas;
        return this;
    }
}
