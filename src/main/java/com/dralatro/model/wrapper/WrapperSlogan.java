/*
 * Holds one ModelSlogan as the payload of a DataWrapper response, behind a plain getter and setter
 * that do no checks.
 */
package com.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.dralatro.model.ModelSlogan;

/**
 * 业务包装类：ModelSlogan
 */
public class WrapperSlogan extends DataWrapper {
    private ModelSlogan data;

    public ModelSlogan getData() {
        return data;
    }

    public void setData(ModelSlogan data) {
        this.data = data;
    }
}
