/*
 * Carries a list of ModelMatchEvent for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelMatchEvent;

import java.util.List;

public class WrappersMatchEvent extends DatasWrapper {
    List<ModelMatchEvent> datas;

    public final List<ModelMatchEvent> getData() {
        return datas;
    }

    /**
     * Stores the reference without copying, null included, and returns this so further calls can
     * follow.
     */
    public final WrappersMatchEvent setData(List<ModelMatchEvent> datas) {
        this.datas = datas;
        return this;
    }
}
