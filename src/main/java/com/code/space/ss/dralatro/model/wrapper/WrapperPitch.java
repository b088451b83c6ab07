/*
 * Wraps one ModelPitch as a DataWrapper; setData returns this so a new wrapper can be created and
 * filled in one expression.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelPitch;

public class WrapperPitch extends DataWrapper {
    ModelPitch data;

    public final ModelPitch getData() {
        return data;
    }

    public final WrapperPitch setData(ModelPitch data) {
        this.data = data;
        return this;
    }
}
