/*
 * Integer status codes that the model compares with results; 401 is also recorded whenever a
 * request fails outright.
 */
package com.obmevia.zmtfeeds.model;

public interface ZMTErrorCode {
    /** 网络请求成功*/
    int CODE_OK=200;

    int CODE_OK_0=0;

    /** 网络请求成功*/
    int CODE_OK_200=200;

    int CODE_OK_400=400;

    /** 请求失败*/
    int CODE_OK_401=401;

    int CODE_OK_600=600;
}
