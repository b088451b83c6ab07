/*
 * Wraps one ModelUsers in a DataWrapper subclass with final accessors; setData returns the same
 * wrapper so it can be chained.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelUsers;

public class WrapperUsers extends DataWrapper {
    ModelUsers data;

    public final ModelUsers getData() {
        return data;
    }

    public final WrapperUsers setData(ModelUsers data) {
        this.data = data;
        return this;
    }
}
