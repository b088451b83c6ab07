package com.code.space.ss.model.wrapper;

/**
 * The backend's answer envelope for a list: its status and message; subclasses add the list.
 */
public class DatasWrapper {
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
