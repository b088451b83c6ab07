package com.code.space.ss.model.wrapper;

/**
 * The backend's answer envelope for a list page: status, message, the total count and whether this
 * page is the last; subclasses add the list.
 */
public class DatasWrapper {
    int status;
    String msg;
    int total;
    boolean end;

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

    public int getTotal() {
        return total;
    }

    public boolean isEnd() {
        return end;
    }
}
