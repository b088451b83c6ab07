/*
 * Carries one ModelMessage as a DataWrapper; the field stays null until setData stores a value,
 * and getData returns that same reference.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelMessage;

public class WrapperMessage extends DataWrapper {
    ModelMessage data;

    public final ModelMessage getData() {
        return data;
    }

    public final WrapperMessage setData(ModelMessage data) {
        this.data = data;
        return this;
    }
}
