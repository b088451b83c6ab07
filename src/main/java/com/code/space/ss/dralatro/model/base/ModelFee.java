/*
 * Carries one payer's share of a fund as plain fields with getters and setters. It is
 * Serializable, so it can be passed as a whole, Date included, through Java serialization.
 */
package com.code.space.ss.dralatro.model.base;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * One player's (or another payer's) share of a team fund: state 0 is unpaid, 1 paid.
 */
public class ModelFee implements Serializable {
    int id;
    int userId;
    String name;
    String userImg;
    /**
     * amount is a double. getFormatAmount rounds it to at most two decimals with no trailing
     * zeros, so 3.999 shows "4" and 10 shows "10".
     */
    double amount;
    int state;
    Date date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * The amount with at most two decimals, e.g. 12.5 gives "12.5".
     */
    public String getFormatAmount() {
        // A new formatter is made on each call, so no formatter is shared between threads. The
        // decimal separator follows the default locale, e.g. "12,5" in a German locale.
        return new DecimalFormat("0.##").format(amount);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
