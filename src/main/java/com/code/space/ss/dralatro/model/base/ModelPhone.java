/*
 * Holds one contact's display name and number through plain getters and setters; both fields stay
 * null until set, and nothing here checks or formats them.
 */
package com.code.space.ss.dralatro.model.base;

/**
 * A phone contact: its display name and number.
 */
public class ModelPhone {
    String phoneName;
    String phoneNumber;

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
