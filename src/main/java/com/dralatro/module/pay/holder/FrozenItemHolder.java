/*
 * Binds one FrozenListBean.Item into a list row: the two team names joined with VS, the sign time,
 * and the frozen amount, whose placement depends on the row position.
 */
package com.dralatro.module.pay.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.pay.bean.FrozenListBean;

import java.util.Locale;

public class FrozenItemHolder extends RecyclerView.ViewHolder {
    private TextView tvTeamName;
    private TextView tvDate;
    private TextView tvMoney;
    private TextView tvState;


    public FrozenItemHolder(View itemView) {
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
     * Position 0 is the captain's pending row: the amount goes in its own view with a fixed
     * pending state text. Every other position hides the amount view and puts the amount into the
     * state text. Example: 50.0 at position 3 gives "冻结保证金 50.0 元".
     */
    public void onBindViewHolder(FrozenListBean.Item item, int position) {
        //赛事名称
        tvTeamName.setText(String.format(Locale.CHINA, "%s VS %s", getTeamName(item.getTeamAname()),
                getTeamName(item.getTeamBname())));
        //举办时间
        tvDate.setText(item.getMatchSignTime());

        //队长未处理
        if (position == 0) {
            //保证金金额
            tvMoney.setText(String.valueOf(item.getTotleFrozenAmount()) + " 元");
            // Visibility is set in both branches because holders are reused; a row recycled from a
            // later position would otherwise keep the amount hidden.
            tvMoney.setVisibility(View.VISIBLE);
            //状态
            tvState.setText("队长未处理，冻结中");
        } else {//队员冻结
            //保证金金额
            tvMoney.setVisibility(View.GONE);
            //状态
            tvState.setText(String.format(Locale.CHINA, "冻结保证金 %s 元",
                    item.getTotleFrozenAmount()));
        }
    }

    /**
     * Returns its argument unchanged, so a null name prints as "null" in the VS text.
     */
    private String getTeamName(String teamAname) {
        return teamAname;
    }
}
