package com.dralatro.activity.train_plus_tac.model;

/**
 * Answer of a wallet payment: a positive status means paid.
 */
public class WalletPay {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
