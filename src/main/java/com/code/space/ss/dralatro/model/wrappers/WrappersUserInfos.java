/*
 * Carries a list of ModelUserInfos for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelUserInfos;

import java.util.List;

public class WrappersUserInfos extends DatasWrapper {
    List<ModelUserInfos> datas;

    public final List<ModelUserInfos> getData() {
        return datas;
    }

    /**
     * Stores the reference as given, null included, and returns this so the setter can sit in a
     * chain.
     */
    public final WrappersUserInfos setData(List<ModelUserInfos> datas) {
        this.datas = datas;
        return this;
    }
}
