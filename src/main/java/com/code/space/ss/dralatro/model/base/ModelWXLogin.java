package com.code.space.ss.dralatro.model.base;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;

/**
 * The answer to a WeChat or QQ sign-in: status, msg and the account's data.
 */
public class ModelWXLogin extends DataWrapper {
    ModelWXLoginData data;

    public ModelWXLoginData getData() {
        return data;
    }
}
