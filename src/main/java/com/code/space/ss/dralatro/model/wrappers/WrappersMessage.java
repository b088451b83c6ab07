/*
 * Carries a list of ModelMessage for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelMessage;

import java.util.List;

public class WrappersMessage extends DatasWrapper {
    List<ModelMessage> datas;

    /**
     * Returns the list as stored, or null if setData was never called or was passed null.
     */
    public final List<ModelMessage> getData() {
        return datas;
    }

    public final WrappersMessage setData(List<ModelMessage> datas) {
        this.datas = datas;
        return this;
    }
}
