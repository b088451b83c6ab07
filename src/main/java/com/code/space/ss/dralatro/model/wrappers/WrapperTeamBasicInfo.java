/*
 * Carries one ModelTeamBasicInfo record for a DataWrapper subclass.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelTeamBasicInfo;

public class WrapperTeamBasicInfo extends DataWrapper {
    ModelTeamBasicInfo datas;

    public final ModelTeamBasicInfo getData() {
        return datas;
    }

    /**
     * Stores the given reference as is, null included, and returns this so setter calls can be
     * chained.
     */
    public final WrapperTeamBasicInfo setData(ModelTeamBasicInfo datas) {
        this.datas = datas;
        return this;
    }
}
