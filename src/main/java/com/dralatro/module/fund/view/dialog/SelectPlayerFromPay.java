/*
 * Shows a translucent dialog that lists a team's leader, admins and members as fee rows, lets the
 * user tick players, splits a total amount evenly among them and hands the fees to a caller
 * listener. onLoadNextPage fetches the team details and turns each player into a ModelFee row.
 * onItemClick toggles the "selected" flag in a row's tag, recounts ticked rows into the count
 * field and refreshes the total and per-person label. The OK handler divides the money by that
 * stored count, so it relies on count having been written by onItemClick.
 */
package com.dralatro.module.fund.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelFee;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.module.fund.view.adapter.SelectPlayerAdapter;
import com.dralatro.utils.DialogUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectPlayerFromPay extends Dialog implements OnItemClickListener, OnPageLoadListener {

    private ListView mListView;

    /**
     * Number of ticked rows, recomputed from scratch on every check toggle and used as the divisor
     * for each player's share.
     */
    private int count;

    /**
     * Kept so the label can be rebuilt on each toggle; the OK handler divides the constructor's
     * money argument, which holds the same value.
     */
    private double totalMoney;

    private int teamId;

    private DialogUtil.OnPlayerSelectedListener selectedListener;

    private TextView txtMoney;

    private DisplayMetrics displayMetrics;


    public SelectPlayerFromPay(final Context context, int teamId, final double money,
                               final DialogUtil.OnPlayerSelectedListener selectedListener,
                               final View.OnClickListener cancel) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_select_player_from_pay);
        this.teamId = teamId;
        this.totalMoney = money;
        this.selectedListener = selectedListener;

        mListView = (ListView) findViewById(com.example.socialutils.R.id.listView);

        displayMetrics = context.getResources().getDisplayMetrics();

        // Room for four rows, but never more than 65% of the screen height
        int listViewHeight = (int) (50 * displayMetrics.density * 4);
        // Each row gets 50 dp for four rows, capped at 65% of screen height; for example, 400 px
        // at density 2 stays under a 1248 px cap on a 1920 px screen.
        if (listViewHeight > displayMetrics.heightPixels * 0.65) {
            listViewHeight = (int) (displayMetrics.heightPixels * 0.65);
        }

        mListView.getLayoutParams().height = listViewHeight;


        findViewById(com.evrelia.mrqUtils.R.id.title);

        txtMoney = (TextView) findViewById(R.id.money);
        // Amounts are shown with two decimals, so 100 becomes ￥100.00.
        txtMoney.setText("总额：￥" + String.format("%.2f", money));

        mListView.setAdapter(new SelectPlayerAdapter(context)).setOnItemClickListener(this)
                .setOnPageLoadListener(this).show();

        ((TextView) findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the rows are still read afterwards from the list
                // adapter's data set.
                dismiss();

                List<ModelFee> modelFees = new ArrayList<>();
                for (Data data : mListView.getAdapter().getDataSet()) {
                    if (data.getTag().getBoolean("selected")) {
                        ModelFee modelFee = (ModelFee) data.getObject();
                        // With 100 and three ticked rows, each fee gets 33.333…; the amount is
                        // stored unrounded, since only the label formats it to two decimals. The
                        // row's own ModelFee is modified, so the listener receives the same
                        // instances the list holds.
                        modelFee.setAmount(money / count);
                        modelFees.add(modelFee);
                    }
                }
                // The listener is optional and always receives null as its second argument.
                if (selectedListener != null) selectedListener.onPlayerSelected(modelFees, null);
            }
        });
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The caller's cancel callback runs after the dismiss and receives the cancel view
                // as its argument.
                if (cancel != null) cancel.onClick(v);
            }
        });
    }

    @Override
    public void onItemClick(int position, Data data, int viewId, View view) {
        if (viewId == R.id.check) {
            boolean selected = data.getTag().getBoolean("selected");
            data.getTag().putBoolean("selected", !selected);

            // Recounting the whole data set, rather than adding or subtracting one, keeps count
            // equal to the number of set flags after any sequence of toggles.
            count = 0;
            for (Data item : mListView.getAdapter().getDataSet()) {
                if (item.getTag().getBoolean("selected")) {
                    count++;
                }
            }

            // With no rows ticked only the total is shown; with 100 and three ticked, the label
            // reads the total followed by a per-person value of ￥33.33.
            if (count == 0) {
                txtMoney.setText("总额：￥" + String.format("%.2f", totalMoney));
            } else {
                txtMoney.setText("总额：￥" + String.format("%.2f", totalMoney)
                        + " / 人均：￥" + String.format("%.2f", totalMoney / count));
            }

            mListView.getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void onLoadNextPage(int page) {
        // Team details are requested with only the team id and a null third argument; the page
        // argument is not used.
        RequestSender.detailTeam(getContext(), teamId, null, new CommonResponseListener<WrapperTeamAllInfo>() {
            @Override
            protected void handleResponse(WrapperTeamAllInfo response) {
                List<ModelFee> fees = new ArrayList<>();
                // Rows are built in the order leader, then admins, then members; a null leader or
                // a null list is skipped.
                ModelTeamPlayer modelLeader = response.getLeader();
                if (modelLeader != null) {
                    ModelFee model = getModelFee(modelLeader);
                    fees.add(model);
                }
                List<ModelTeamPlayer> admins = response.getAdmins();
                if (admins != null) {
                    for (ModelTeamPlayer admin : admins) {
                        fees.add(getModelFee(admin));
                    }
                }
                List<ModelTeamPlayer> members = response.getMembers();
                if (members != null) {
                    for (ModelTeamPlayer member : members) {
                        fees.add(getModelFee(member));
                    }
                }

                ArrayList<Data> list = Data.translate(fees);
                mListView.addData(list);

                // The height is recomputed from the number of rows just built; for example, 10
                // rows at density 3 need 1500 px, clamped to 1248 px on a 1920 px screen.
                int listViewHeight = (int) (50 * displayMetrics.density * list.size());
                if (listViewHeight > displayMetrics.heightPixels * 0.65) {
                    listViewHeight = (int) (displayMetrics.heightPixels * 0.65);
                }
                mListView.getLayoutParams().height = listViewHeight;
            }

            // Each fee is created with state 1 and the current date. Its amount is left unset
            // until the OK handler fills in the share.
            private ModelFee getModelFee(ModelTeamPlayer leader) {
                ModelFee fee = new ModelFee();
                fee.setState(1);
                fee.setUserId(leader.getUsersId());
                fee.setName(leader.getUserName());
                fee.setUserImg(leader.getUserImage());
                fee.setDate(new Date());
                return fee;
            }


            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode errorCode, String errorMessage) {
                // On failure null is added, so the list still gets a result for this load.
                mListView.addData(null);
            }
        });
    }
}
