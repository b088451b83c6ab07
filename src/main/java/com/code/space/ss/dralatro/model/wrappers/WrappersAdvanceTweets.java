/*
 * Carries a list of ModelAdvanceTweets for DatasWrapper.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelAdvanceTweets;

import java.util.List;

public class WrappersAdvanceTweets extends DatasWrapper {
    List<ModelAdvanceTweets> datas;

    public final List<ModelAdvanceTweets> getData() {
        return datas;
    }

    /**
     * Stores the list reference without copying it and returns this, so the call can sit in a
     * chain.
     */
    public final WrappersAdvanceTweets setData(List<ModelAdvanceTweets> datas) {
        this.datas = datas;
        return this;
    }
}
