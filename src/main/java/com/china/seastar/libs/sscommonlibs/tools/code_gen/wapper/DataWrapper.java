package com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper;

/**
 * The backend's answer envelope: its status and message; the generated wrappers add their data.
 */
public class DataWrapper {
    int status;
    String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
