/*
 * Generic result callback, where onSuccess receives a typed value and onError carries no details.
 */
package com.dralatro.listener;

public interface CallBack<T> {

    void onSuccess(T t) ;

    void onError() ;

}
