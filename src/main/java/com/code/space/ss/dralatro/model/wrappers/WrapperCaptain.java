/*
 * Carries a single ModelUsers record for a DataWrapper subclass; setData stores the reference and
 * returns this so calls can chain.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelUsers;

public class WrapperCaptain extends DataWrapper {

    ModelUsers datas;

    public final ModelUsers getData() {
        return datas;
    }

    public final WrapperCaptain setData(ModelUsers datas) {
        this.datas = datas;
        return this;
    }

}
