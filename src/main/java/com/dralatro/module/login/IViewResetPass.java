/*
 * Contract for the reset screen: read phone, code and new password, show the countdown, go to
 * login.
 */
package com.dralatro.module.login;

public interface IViewResetPass {
    public String getNewPass();
    public void login();
    public String getVerCode();
    public String getPhone();
    public void setTranPhone(String phone);
    public void updateTimer(String text);
}
