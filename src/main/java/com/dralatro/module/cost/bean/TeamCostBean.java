/*
 * Response bean for a page of team cost items, with paging counters (count, total, start) and
 * money totals (payout, balances, income, notReceived).
 */
package com.dralatro.module.cost.bean;

import com.dralatro.model.BaseResponse;

import java.util.List;

public class TeamCostBean extends BaseResponse {

    private int count;
    private List<TeamCostItemBean> datas;
    private int total;
    private double payout;
    private int start;

    private double balance;
    private double mine_balance;
    private double income;

    private double notReceived;
}
