/*
 * Holds one address-book entry, a phone number and a user name, with plain void setters and a
 * toString that prints both values in quotes, showing a null field as 'null'.
 */
package com.code.space.ss.dralatro.model.base;

/**
 *通讯录列表json
 *
 */
public class ModelPhone2 {
    private String telphone;


    private String userName;
    public ModelPhone2() {
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "ModelPhone2{" +
                "telphone='" + telphone + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
