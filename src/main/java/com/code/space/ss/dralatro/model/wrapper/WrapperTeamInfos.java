/*
 * Wraps one ModelTeamInfos in a DataWrapper subclass; the setter returns the wrapper itself so
 * creation and filling can be chained.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelTeamInfos;

public class WrapperTeamInfos extends DataWrapper {
    ModelTeamInfos data;

    public final ModelTeamInfos getData() {
        return data;
    }

    public final WrapperTeamInfos setData(ModelTeamInfos data) {
        this.data = data;
        return this;
    }
}
