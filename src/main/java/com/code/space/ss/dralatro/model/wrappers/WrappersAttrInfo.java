/*
 * Carries a list of ModelAttrInfo for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelAttrInfo;

import java.util.List;

public class WrappersAttrInfo extends DatasWrapper {
    List<ModelAttrInfo> datas;

    public final List<ModelAttrInfo> getData() {
        return datas;
    }

    /**
     * Keeps the caller's list itself, not a copy, and returns this so further setter calls can
     * follow.
     */
    public final WrappersAttrInfo setData(List<ModelAttrInfo> datas) {
        this.datas = datas;
        return this;
    }
}
