/*
 * Header row of the team account list. It shows the deducted deposit and the frozen amount from an
 * AccountHeaderBean, and forwards taps on either area to the TeamAccountContract.View. Labels and
 * listeners are set once in the constructor; onBindViewHolder only updates the two amounts.
 */
package com.dralatro.module.pay.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.pay.TeamAccountContract;
import com.dralatro.module.pay.bean.AccountHeaderBean;
import com.dralatro.module.pay.bean.ViewTypeBean;

import java.util.Locale;

public class TeamBalanceAndFrozenHolder extends RecyclerView.ViewHolder {
    private RelativeLayout rlBalance;
    private TextView tvBalance;
    private TextView tvBalanceCount;
    private RelativeLayout rlFrozen;
    private TextView tvFrozen;
    private TextView tvFrozenCount;

    /**
     * The balance area opens the team balance screen, and the frozen area opens the frozen list.
     */
    public TeamBalanceAndFrozenHolder(View itemView, final TeamAccountContract.View view) {
        super(itemView);
        findView(itemView);
        tvBalance.setText("已扣保证金");
        tvFrozen.setText("冻结金额");
        //已扣保证金
        rlBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               view.openTeamBalance();
            }
        });
        //冻结金额
        rlFrozen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.openFrozenList();
            }
        });
    }

    private void findView(View view) {
        rlBalance = view.findViewById(R.id.rl_balance);
        tvBalance = view.findViewById(R.id.tv_balance);
        tvBalanceCount = view.findViewById(R.id.tv_balance_count);
        rlFrozen = view.findViewById(R.id.rl_frozen);
        tvFrozen = view.findViewById(R.id.tv_frozen);
        tvFrozenCount = view.findViewById(R.id.tv_frozen_count);
    }

    /**
     * Expects the header built by TeamAccountPresenter, whose myBalance is unset and not shown
     * here. Example: balance 100.0 gives "¥ 100.0"; for the empty header both amounts show "¥
     * 0.0".
     */
    public void onBindViewHolder(ViewTypeBean item) {
        AccountHeaderBean bean = (AccountHeaderBean) item.getData();
        tvBalanceCount.setText(String.format(Locale.CHINA, "¥ %s",bean.balance));
        tvFrozenCount.setText(String.format(Locale.CHINA, "¥ %s",bean.frozenAmount));
    }
}
