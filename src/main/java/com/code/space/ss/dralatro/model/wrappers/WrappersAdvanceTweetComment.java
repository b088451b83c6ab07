/*
 * Carries a list of ModelAdvanceTweetComment for DatasWrapper through a fluent getData and setData
 * pair.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelAdvanceTweetComment;

import java.util.List;

public class WrappersAdvanceTweetComment extends DatasWrapper {
    List<ModelAdvanceTweetComment> datas;

    public final List<ModelAdvanceTweetComment> getData() {
        return datas;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getData.
     */
    public final WrappersAdvanceTweetComment setData(
            List<ModelAdvanceTweetComment> datas) {
        this.datas = datas;
        return this;
    }
}
