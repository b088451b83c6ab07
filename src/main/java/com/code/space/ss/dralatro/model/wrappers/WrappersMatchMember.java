/*
 * Carries a list of ModelMatchMember for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelMatchMember;

import java.util.List;

public class WrappersMatchMember extends DatasWrapper {
    List<ModelMatchMember> datas;

    public final List<ModelMatchMember> getData() {
        return datas;
    }

    /**
     * Stores the given reference as is, null included, and returns this so setter calls can be
     * chained.
     */
    public final WrappersMatchMember setData(List<ModelMatchMember> datas) {
        this.datas = datas;
        return this;
    }
}
