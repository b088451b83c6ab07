/*
 * Wraps a single ModelMatchMember in a DataWrapper subclass; setData returns the wrapper itself,
 * so building and filling it can be chained.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelMatchMember;

public class WrapperMatchMember extends DataWrapper {
    ModelMatchMember data;

    public final ModelMatchMember getData() {
        return data;
    }

    public final WrapperMatchMember setData(ModelMatchMember data) {
        this.data = data;
        return this;
    }
}
