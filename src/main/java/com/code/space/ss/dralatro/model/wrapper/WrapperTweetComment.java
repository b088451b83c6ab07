/*
 * Holds a single ModelTweetComment inside a DataWrapper subclass; both accessors are final, and
 * setData returns this so calls can be chained.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelTweetComment;

public class WrapperTweetComment extends DataWrapper {
    ModelTweetComment data;

    public final ModelTweetComment getData() {
        return data;
    }

    public final WrapperTweetComment setData(ModelTweetComment data) {
        this.data = data;
        return this;
    }
}
