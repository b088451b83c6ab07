/*
 * Binds one personal account entry into a list row: a state label with a matching background, the
 * first team name, the cash deposit with 元 appended, and the sign time. The ViewTypeBean's data
 * must be a PersonAccountListBean.ItemBean, or the cast in onBindViewHolder throws.
 */
package com.dralatro.module.pay.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.pay.bean.PersonAccountListBean;
import com.dralatro.module.pay.bean.ViewTypeBean;

public class PersonalAccountItemHolder extends RecyclerView.ViewHolder {
    private TextView tvTeamName;
    private TextView tvDate;
    private TextView tvMoney;
    private TextView tvState;

    public PersonalAccountItemHolder(View itemView) {
        super(itemView);
        findView(itemView);
    }

    private void findView(View view) {
        tvTeamName = (TextView) view.findViewById(R.id.tv_team_name);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvState = (TextView) view.findViewById(R.id.tv_state);
    }

    /**
     * The state is set before the texts; String.valueOf on the team name prints "null" for a
     * missing name instead of failing.
     */
    public void onBindViewHolder(ViewTypeBean bean) {
        PersonAccountListBean.ItemBean item= (PersonAccountListBean.ItemBean) bean.getData();
        //状态
        setState(item.getUserState());
        //队伍名称
        tvTeamName.setText(String.valueOf(item.getTeamAname()));
        //保证金
        tvMoney.setText(String.valueOf(item.getCashDeposit()) + " 元");
        //时间
        tvDate.setText(item.getMatchSignTime());

    }

    /**
     * @param state 0-冻结中 1-已签到 2 未签到
     */
    private void setState(int state) {
        // Codes other than 0, 1 and 2 leave text and background as they were, so a recycled row
        // keeps its previous state label.
        switch (state) {
            case 0:
                //冻结中
                tvState.setText("冻结中");
                tvState.setBackgroundResource(R.drawable.btn_blue_bg);
                break;
            case 1:
                //已签到
                tvState.setText("已签到");
                tvState.setBackgroundResource(R.drawable.btn_yellow_bg);
                break;
            case 2:
                //未签到
                tvState.setText("未签到");
                tvState.setBackgroundResource(R.drawable.btn_grey_bg);
                break;
        }
    }
}
