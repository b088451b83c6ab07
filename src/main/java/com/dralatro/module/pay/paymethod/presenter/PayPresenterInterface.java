/*
 * Single pay entry point shared by the Alipay and WeChat presenters.
 */
package com.dralatro.module.pay.paymethod.presenter;

public interface PayPresenterInterface {

    public void pay(String data);
}
