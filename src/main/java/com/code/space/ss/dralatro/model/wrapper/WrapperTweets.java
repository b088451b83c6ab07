/*
 * Wraps one ModelTweets as a DataWrapper; the field is package-visible and stays null until
 * setData stores a value.
 */
package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;
import com.code.space.ss.dralatro.model.base.ModelTweets;

public class WrapperTweets extends DataWrapper {
    ModelTweets data;

    public final ModelTweets getData() {
        return data;
    }

    public final WrapperTweets setData(ModelTweets data) {
        this.data = data;
        return this;
    }
}
