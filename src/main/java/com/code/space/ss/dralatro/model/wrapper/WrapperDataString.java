package com.code.space.ss.dralatro.model.wrapper;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;

/**
 * The answer to a file upload: its data holds the address of the stored file.
 */
public class WrapperDataString extends DataWrapper {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        String url;

        public String getUrl() {
            return url;
        }
    }
}
