/*
 * Response model for a team account query: getData gives a Data with the team's two totals and a
 * users list of ItemData, one per member with a name, a balance and a deducted amount.
 */
package com.dralatro.module.pay.bean;

import com.dralatro.model.BaseResponse;

import java.util.ArrayList;

public class TeamAccountListBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private float balance; //已扣保证金
        private float frozenings; //冻结金额
        /**
         * Null if the payload never filled it, so check it before iterating.
         */
        private ArrayList<ItemData> users;

        public float getBalance() {
            return balance;
        }

        public float getFrozenings() {
            return frozenings;
        }

        public ArrayList<ItemData> getUsers() {
            return users;
        }
    }

    public static class ItemData {
        private String userName;
        private float balance;
        private float deductAmount;

        public String getUserName() {
            return userName;
        }

        public float getBalance() {
            return balance;
        }

        public float getDeductAmount() {
            return deductAmount;
        }
    }
}
