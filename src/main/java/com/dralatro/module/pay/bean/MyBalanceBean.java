/*
 * Balance reply: a BaseResponse whose data object carries a single float balance; data is null
 * when not filled.
 */
package com.dralatro.module.pay.bean;

import com.dralatro.model.BaseResponse;

public class MyBalanceBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private float balance;

        public float getBalance() {
            return balance;
        }
    }
}
