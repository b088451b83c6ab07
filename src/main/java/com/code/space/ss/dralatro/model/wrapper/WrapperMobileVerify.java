/*
 * Holds a ModelMobileVerify inside a DataWrapper subclass, with final accessors so subclasses
 * cannot change how the value is read or stored.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelMobileVerify;

public class WrapperMobileVerify extends DataWrapper {
    ModelMobileVerify data;

    public final ModelMobileVerify getData() {
        return data;
    }

    public final WrapperMobileVerify setData(ModelMobileVerify data) {
        this.data = data;
        return this;
    }
}
