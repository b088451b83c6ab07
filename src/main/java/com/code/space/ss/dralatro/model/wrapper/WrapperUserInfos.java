/*
 * Holds a single ModelUserInfos as a DataWrapper; getData returns null until setData is called,
 * and setData returns this.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelUserInfos;

public class WrapperUserInfos extends DataWrapper {
    ModelUserInfos data;

    public final ModelUserInfos getData() {
        return data;
    }

    public final WrapperUserInfos setData(ModelUserInfos data) {
        this.data = data;
        return this;
    }
}
