/*
 * Deposit account reply. data holds the deposit balance, the frozen amount, myBalance and the list
 * of deposits. Each ItemBean describes one deposit, with its two team names, sign-in time, match
 * run state and amount.
 */
package com.dralatro.module.pay.bean;

import com.dralatro.model.BaseResponse;

import java.util.ArrayList;

public class PersonAccountListBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private float balance; //押金余额
        private float frozenAmount; //冻结金额
        /**
         * The only field with a setter, so callers can overwrite it after the reply is read.
         */
        private float myBalance;
        /**
         * Null when the reply carries no list.
         */
        private ArrayList<ItemBean> deposits;

        public float getBalance() {
            return balance;
        }

        public float getFrozenAmount() {
            return frozenAmount;
        }

        public float getMyBalance() {
            return myBalance;
        }

        public void setMyBalance(float myBalance) {
            this.myBalance = myBalance;
        }

        public ArrayList<ItemBean> getDeposits() {
            return deposits;
        }
    }

    public static class ItemBean {
        private int userState; //0-冻结中 1-已签到 2 未签到
        /**
         * Read-only, like every field of ItemBean; no item has setters.
         */
        private int index;
        private int lineBefore;
        private int matchRunState;
        private String matchSignTime;
        private String teamAname;
        private String teamBname;
        private float cashDeposit;

        public int getUserState() {
            return userState;
        }

        public int getIndex() {
            return index;
        }

        public int getLineBefore() {
            return lineBefore;
        }

        public int getMatchRunState() {
            return matchRunState;
        }

        public String getMatchSignTime() {
            return matchSignTime;
        }

        public String getTeamAname() {
            return teamAname;
        }

        public String getTeamBname() {
            return teamBname;
        }

        public float getCashDeposit() {
            return cashDeposit;
        }
    }
}
