package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;

/**
 * An answer whose data is one string: the line-up picture's address.
 */
public class WrapperLineUp extends DataWrapper {
    String data;

    public String getData() {
        return data;
    }
}
