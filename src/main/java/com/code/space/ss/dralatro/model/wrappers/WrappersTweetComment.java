/*
 * Carries a list of ModelTweetComment for DatasWrapper through a fluent getData and setData pair.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelTweetComment;

import java.util.List;

public class WrappersTweetComment extends DatasWrapper {
    List<ModelTweetComment> datas;

    public final List<ModelTweetComment> getData() {
        return datas;
    }

    /**
     * Stores the caller's list rather than a copy and returns this for chaining.
     */
    public final WrappersTweetComment setData(List<ModelTweetComment> datas) {
        this.datas = datas;
        return this;
    }
}
