/*
 * Status header with only getters, so code and msg come from deserialization and default to 0 and
 * null.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;

/**
 * 接口返回的公共头：code 为 200 表示成功
 */
public class ZMTBaseResponseInfo implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
