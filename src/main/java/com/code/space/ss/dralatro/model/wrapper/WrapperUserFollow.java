/*
 * Carries one ModelUserFollow in a DataWrapper subclass; setData keeps the given reference without
 * copying and returns the wrapper for chaining.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelUserFollow;

public class WrapperUserFollow extends DataWrapper {
    ModelUserFollow data;

    public final ModelUserFollow getData() {
        return data;
    }

    public final WrapperUserFollow setData(ModelUserFollow data) {
        this.data = data;
        return this;
    }
}
