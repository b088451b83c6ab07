/*
 * Carries one ModelTeamMembers as a DataWrapper; getData returns the exact reference last given to
 * setData, or null before any call.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelTeamMembers;

public class WrapperTeamMembers extends DataWrapper {
    ModelTeamMembers data;

    public final ModelTeamMembers getData() {
        return data;
    }

    public final WrapperTeamMembers setData(ModelTeamMembers data) {
        this.data = data;
        return this;
    }
}
