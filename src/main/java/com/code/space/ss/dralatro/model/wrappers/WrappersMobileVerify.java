/*
 * Carries a list of ModelMobileVerify for DatasWrapper through a fluent getData and setData pair.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelMobileVerify;

import java.util.List;

public class WrappersMobileVerify extends DatasWrapper {
    List<ModelMobileVerify> datas;

    public final List<ModelMobileVerify> getData() {
        return datas;
    }

    /**
     * Stores the caller's list rather than a copy and returns this, so the setter can sit in a
     * chain.
     */
    public final WrappersMobileVerify setData(List<ModelMobileVerify> datas) {
        this.datas = datas;
        return this;
    }
}
