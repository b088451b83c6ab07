/*
 * Read-only holder of the account fields a sign-in answer carries; with getters only, its fields
 * are filled by code outside this class and read null until then.
 */
package com.code.space.ss.dralatro.model.base;

/**
 * The WeChat or QQ account behind a sign-in.
 */
public class ModelWXLoginData {
    String userName;
    String userGender;
    String realImage;
    String openid;
    String unionid;

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getRealImage() {
        return realImage;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
