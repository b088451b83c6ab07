/*
 * Holds five fund amounts as doubles next to a list of ModelFund rows. Each amount has a plain
 * getter and setter, plus a getFormat method that renders the same value as text with two
 * decimals.
 */
package com.code.space.ss.dralatro.model.wrappers;

import com.code.space.ss.model.wrapper.DatasWrapper;
import com.code.space.ss.dralatro.model.base.ModelFund;

import java.util.List;

public class WrappersFund extends DatasWrapper {
    private double balance;
    private double mine_balance;
    private double income;
    private double payout;
    private double notReceived;
    List<ModelFund> datas;

    /**
     * String.format with %.2f rounds to two places in the default locale, so 3.14159 gives "3.14"
     * and 5 gives "5.00", and the decimal separator may be a comma.
     */
    public String getFormatBalance(){
        return String.format("%.2f",balance);
    }
    public String getFormatMineBalance(){
        return String.format("%.2f",mine_balance);
    }
    public String getFormatIncome(){
        return String.format("%.2f",income);
    }
    public String getFormatPayout(){
        return String.format("%.2f",payout);
    }
    public String getFormatNotReceived(){
        return String.format("%.2f",notReceived);
    }
    /**
     * Returns the raw double; the getFormat methods read these same fields, so a setter call
     * changes their text too.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getMine_balance() {
        return mine_balance;
    }

    public void setMine_balance(double mine_balance) {
        this.mine_balance = mine_balance;
    }
    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getPayout() {
        return payout;
    }

    public void setPayout(double payout) {
        this.payout = payout;
    }

    public double getNotReceived() {
        return notReceived;
    }

    public void setNotReceived(double notReceived) {
        this.notReceived = notReceived;
    }

    /**
     * Named getDatas and setDatas with a void setter, so unlike the fluent setData elsewhere it
     * cannot be chained.
     */
    public List<ModelFund> getDatas() {
        return datas;
    }

    public void setDatas(List<ModelFund> datas) {
        this.datas = datas;
    }
}
