/*
 * Callback pair through which the model delivers either a parsed result or a failure message.
 */
package com.obmevia.zmtfeeds.model;

public interface ZMTNetResponseListener<T> {
    void onSuccess(T result);
    void onFailure(String msg);
}
