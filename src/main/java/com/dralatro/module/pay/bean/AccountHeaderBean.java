/*
 * Holds the amounts shown in an account header row; myBalance is only set by the three-argument
 * constructor.
 */
package com.dralatro.module.pay.bean;

public class AccountHeaderBean {
    public float balance; //保证金
    public float frozenAmount; //冻结资金
    public float myBalance;

    public AccountHeaderBean() {
    }

    public AccountHeaderBean(float balance, float frozenAmount, float myBalance) {
        this.myBalance = myBalance;
        this.balance = balance;
        this.frozenAmount = frozenAmount;
    }

    /**
     * Leaves myBalance at 0; the team header path uses this form.
     */
    public AccountHeaderBean(float balance, float frozenAmount) {
        this.balance = balance;
        this.frozenAmount = frozenAmount;
    }
}
