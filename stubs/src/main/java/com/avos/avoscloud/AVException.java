// Stand-in for LeanCloud's (com.avos.avoscloud) AVException: the error a cloud call reports (the in-process store reports none).
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
