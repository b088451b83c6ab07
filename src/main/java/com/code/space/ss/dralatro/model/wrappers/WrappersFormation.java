/*
 * Carries a list of ModelFormation for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelFormation;

import java.util.List;

public class WrappersFormation  extends DatasWrapper {

    List<ModelFormation> datas;

    public final List<ModelFormation> getData() {
        return datas;
    }

    /**
     * Stores the list reference as given, null included, and returns this so the call can be
     * chained.
     */
    public final WrappersFormation setData(List<ModelFormation> datas) {
        this.datas = datas;
        return this;
    }
}
