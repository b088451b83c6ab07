/*
 * Reports a request's result: an error code, or an id with data.
 */
package com.dralatro.net;

public interface HttpCallBack<T> {
    void onError(int errorCode);

    void onSuccess(int id, T data);
}
