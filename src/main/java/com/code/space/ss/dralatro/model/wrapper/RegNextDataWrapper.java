package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;

/**
 * The answer to a registration: status, msg and the shop link of the new account.
 */
public class RegNextDataWrapper extends DataWrapper {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        String youzanUrl;

        public String getYouzanUrl() {
            return youzanUrl;
        }
    }
}
