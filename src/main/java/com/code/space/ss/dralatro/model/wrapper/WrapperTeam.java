/*
 * Carries a single ModelTeam in a DataWrapper subclass; getData returns null until setData has
 * been called with a value.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelTeam;

public class WrapperTeam extends DataWrapper {
    ModelTeam data;

    public final ModelTeam getData() {
        return data;
    }

    public final WrapperTeam setData(ModelTeam data) {
        this.data = data;
        return this;
    }
}
