/*
 * Shows a translucent dialog that lists the team's players, lets the user tick rows, and sends one
 * remind request for the ticked ones. The constructor sizes the list, sets its adapter and
 * registers this class as both item-click and page-load listener. onLoadNextPage fetches players
 * through the fund model and appends them as rows. onItemClick flips a "selected" flag in each
 * row's tag bundle, and the OK handler later reads that same flag to build a comma-separated id
 * string.
 */
package com.dralatro.module.fund.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.model.ModelRemindPlayer;
import com.dralatro.model.wrapper.WrappersRemindPlayer;
import com.dralatro.module.fund.model.FundModel;
import com.dralatro.module.fund.model.FundModelImpl;
import com.dralatro.module.fund.view.adapter.RemindPlayerAdapter;
import com.dralatro.net.HttpCallBack;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

import java.util.ArrayList;

public class DialogFundRemind extends Dialog implements OnItemClickListener, OnPageLoadListener {

    private ListView mListView;

    private int count;

    /**
     * Kept so the load callback can recompute the list height from the number of rows it receives.
     */
    private DisplayMetrics displayMetrics;

    private FundModel fundModel;
    private int teamId;

    public DialogFundRemind(final Context context, int teamId) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_fund_remind);

        // One model instance serves both calls: fetching the players and sending the reminder.
        this.fundModel = new FundModelImpl(context);
        this.teamId = teamId;

        mListView = (ListView) findViewById(com.example.socialutils.R.id.listView);

        displayMetrics = context.getResources().getDisplayMetrics();

        // Room for four rows, but never more than 65% of the screen height
        int listViewHeight = (int) (50 * displayMetrics.density * 4);
        // Each row gets 50 dp. At density 2, four rows need 400 px; on a 1920 px screen the cap is
        // 1248 px, so 400 stays.
        if (listViewHeight > displayMetrics.heightPixels * 0.65) {
            listViewHeight = (int) (displayMetrics.heightPixels * 0.65);
        }

        // Changes the height on the list's existing layout params in place rather than assigning
        // new params.
        mListView.getLayoutParams().height = listViewHeight;

        findViewById(com.evrelia.mrqUtils.R.id.title);

        // setAdapter returns the list view, which is what lets the listener setters chain; the OK
        // handler later reads the rows back through getAdapter().
        mListView.setAdapter(new RemindPlayerAdapter(context)).setOnItemClickListener(this)
                .setOnPageLoadListener(this).show();

        ((TextView) findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Data> list = mListView.getAdapter().getDataSet();
                // A null or empty data set gets the same toast as having nothing ticked.
                if (list == null || list.size() == 0) {
                    ToastUtils.showToast(context, "没有要提醒的人喔");
                    return;
                }
                // This local count is separate from the field of the same name and only counts
                // ticked rows for this click.
                int count = 0;
                StringBuilder sb = new StringBuilder();
                for (Data data : list) {
                    if (data.getTag().getBoolean("selected")) {
                        count++;
                        ModelRemindPlayer model = (ModelRemindPlayer) data.getObject();
                        // The row object is cast to ModelRemindPlayer, so each row must hold one.
                        sb.append(model.getUsersId());
                        sb.append(",");
                    }
                }
                if (count == 0) {
                    ToastUtils.showToast(context, "没有要提醒的人喔");
                    return;
                } else {
                    // For ticked ids 12 and 7 the builder holds "12,7,"; removing the last
                    // character leaves "12,7". count > 0 guarantees there is a comma to remove.
                    sb.deleteCharAt(sb.length() - 1);

                    // The dialog closes before the request goes out, so its result appears as a
                    // toast on the caller's context after the dialog is gone.
                    dismiss();

                    fundModel.sendRemind(teamId, sb.toString(), new HttpCallBack<DataWrapper>() {
                        @Override
                        public void onSuccess(int what, DataWrapper response) {
                            // A positive status counts as success; anything else shows the
                            // server's message text.
                            if (response.getStatus() > 0) {
                                ToastUtils.showToast(context, "发送成功");
                            } else {
                                String err = response.getMsg();
                                ToastUtils.showToast(context, err);
                            }
                        }

                        @Override
                        public void onError(int what) {
                            ToastUtils.showToast(context, R.string.network_error);
                        }
                    });
                }
            }
        });
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(int position, Data data, int viewId, View view) {
        // Only taps on the check view toggle selection; taps elsewhere in a row are ignored, and
        // notifyItemChanged redraws just that row.
        if (viewId == R.id.check) {
            boolean selected = data.getTag().getBoolean("selected");
            data.getTag().putBoolean("selected", !selected);
            mListView.getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void onLoadNextPage(int page) {
        // The request carries only the team id; the page argument is not passed on.
        fundModel.getRemindPlayers(teamId, new HttpCallBack<WrappersRemindPlayer>() {
            @Override
            public void onSuccess(int what, WrappersRemindPlayer response) {
                ArrayList<Data> list = Data.translate(response.getData());
                mListView.addData(list);

                // The height is recomputed from this batch's size. For example, 10 rows at density
                // 3 need 1500 px, which is clamped to 1248 px on a 1920 px screen.
                int listViewHeight = (int) (50 * displayMetrics.density * list.size());
                if (listViewHeight > displayMetrics.heightPixels * 0.65) {
                    listViewHeight = (int) (displayMetrics.heightPixels * 0.65);
                }
                mListView.getLayoutParams().height = listViewHeight;
            }

            @Override
            public void onError(int what) {
                // The failure path still calls addData, with null, so the list gets a result for
                // this load either way.
                mListView.addData(null);
            }
        });
    }
}
