/*
 * Header row of the personal account list. It shows my balance, deposit balance and frozen amount
 * from an AccountHeaderBean and sends taps on its three areas to the PersonAccountContract.View.
 * The constructor finds the views, sets the two fixed labels and wires the click handlers once per
 * holder. onBindViewHolder only refreshes the numbers, so rebinding never adds listeners.
 */
package com.dralatro.module.pay.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.pay.PersonAccountContract;
import com.dralatro.module.pay.bean.AccountHeaderBean;
import com.dralatro.module.pay.bean.ViewTypeBean;

import java.text.DecimalFormat;
import java.util.Locale;

public class PersonalBalanceAndFrozenHolder extends RecyclerView.ViewHolder {

    private TextView mTextViewBalance;
    private RelativeLayout mRelativeLayoutBalance;
    private TextView tvBalanceCount;
    private TextView tvFrozenCount;
    private RelativeLayout rlBalance;
    private TextView tvBalance;
    private RelativeLayout rlFrozen;
    private TextView tvFrozen;

    /**
     * view is captured by the listeners and called on each tap: the frozen area opens the frozen
     * list, the balance area opens my balance, and the top balance area opens my account.
     */
    public PersonalBalanceAndFrozenHolder(View itemView, final PersonAccountContract.View view) {
        super(itemView);
        findView(itemView);
        tvBalance.setText("押金余额");
        tvFrozen.setText("冻结金额");

        //冻结金额
        rlFrozen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               view.openFrozenList();
            }
        });

        //我的余额
        rlBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               view.openMyBalance();
            }
        });

        mRelativeLayoutBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.openMyAccount();
            }
        });
    }

    /**
     * Has to run before the label and listener setup in the constructor, since those use the
     * fields it fills.
     */
    private void findView(View view) {
        mTextViewBalance = (TextView) view.findViewById(R.id.tv_item_balance_and_frozen_balance);
        mRelativeLayoutBalance = (RelativeLayout) view.findViewById(R.id.rl_item_balance_and_frozen_balance);
        rlBalance = (RelativeLayout) view.findViewById(R.id.rl_balance);
        tvBalance = (TextView) view.findViewById(R.id.tv_balance);
        tvBalanceCount = (TextView) view.findViewById(R.id.tv_balance_count);
        rlFrozen = (RelativeLayout) view.findViewById(R.id.rl_frozen);
        tvFrozen = (TextView) view.findViewById(R.id.tv_frozen);
        tvFrozenCount = (TextView) view.findViewById(R.id.tv_frozen_count);
    }

    /**
     * The data must be an AccountHeaderBean. Each amount is first set with String.valueOf and then
     * replaced by the two-decimal form, so only the DecimalFormat text stays visible. Example:
     * balance 12.5 shows as 12.50, and 3 shows as 3.00.
     */
    public void onBindViewHolder(ViewTypeBean bean) {
        AccountHeaderBean item = (AccountHeaderBean) bean.getData();
        mTextViewBalance.setText(String.valueOf(item.myBalance));
        tvBalanceCount.setText(String.valueOf(item.balance));
        tvFrozenCount.setText(String.valueOf(item.frozenAmount));
        // Pattern 0.00 always gives two decimals and at least one integer digit. It rounds
        // half-even by default, so 0.125 shows as 0.12, and it uses the default locale's decimal
        // separator.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String myBalance = decimalFormat.format(item.myBalance);
        String balance = decimalFormat.format(item.balance);
        String frozen = decimalFormat.format(item.frozenAmount);
        mTextViewBalance.setText(String.format(Locale.CHINA, "%s", myBalance));
        tvBalanceCount.setText(String.format(Locale.CHINA, "%s", balance));
        tvFrozenCount.setText(String.format(Locale.CHINA, "%s", frozen));
    }
}
