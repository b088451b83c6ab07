package com.code.space.ss.model.wrapper;

/**
 * The answer envelope whose data is a number, e.g. the id of a created match or a count.
 */
public class DataWrapper extends com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper {
    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
