/*
 * Binds one team member row, one of the type -1 entries built by TeamAccountPresenter.transform,
 * showing the user's name, balance and deducted amount.
 */
package com.dralatro.module.pay.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.pay.bean.TeamAccountListBean;
import com.dralatro.module.pay.bean.ViewTypeBean;

public class TableItemHolder extends RecyclerView.ViewHolder {
    private TextView tvName;
    private TextView tvCashPledge;
    private TextView tvDeductMoney;

    public TableItemHolder(View itemView) {
        super(itemView);
        findView(itemView);
    }

    private void findView(View view) {
        tvName = view.findViewById(R.id.tv_name);
        tvCashPledge = view.findViewById(R.id.tv_cash_pledge);
        tvDeductMoney = view.findViewById(R.id.tv_deduct_money);
    }

    /**
     * The data must be a TeamAccountListBean.ItemData; amounts are shown via String.valueOf with
     * no currency sign or fixed decimals, unlike the header row.
     */
    public void onBindViewHolder(ViewTypeBean bean) {
        TeamAccountListBean.ItemData data = (TeamAccountListBean.ItemData) bean.getData();
        tvName.setText(data.getUserName());
        tvCashPledge.setText(String.valueOf(data.getBalance()));
        tvDeductMoney.setText(String.valueOf(data.getDeductAmount()));
    }
}
