/*
 * Carries a list of ModelTweets for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelTweets;

import java.util.List;

public class WrappersTweets extends DatasWrapper {

    List<ModelTweets> datas;

    public final List<ModelTweets> getData() {
        return datas;
    }

    /**
     * Keeps the given reference, null included, and returns this so setter calls can be chained.
     */
    public final WrappersTweets setData(List<ModelTweets> datas) {
        this.datas = datas;
        return this;
    }
}
