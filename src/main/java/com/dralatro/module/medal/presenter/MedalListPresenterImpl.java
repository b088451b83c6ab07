/*
 * Wires the medal screen together. It casts the view to a BaseActivity, builds the model (which
 * starts the list request) and acts as the model's CallBack. On success it fills the view's
 * RecyclerView with an adapter that reads the model, one MedalGridView row per group; on failure
 * it asks the view to show its empty state. Tapping a medal fetches its detail and shows it in a
 * dialog. A second click listener on each row opens a contribution-list web page, but only for the
 * main team.
 */
package com.dralatro.module.medal.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.listener.CallBack;
import com.dralatro.listener.OnRecyclerViewItemClickListener;
import com.dralatro.module.medal.bean.Medal;
import com.dralatro.module.medal.bean.MedalDetail;
import com.dralatro.module.medal.model.MedalListModel;
import com.dralatro.module.medal.model.MedalListModelImpl;
import com.dralatro.module.medal.view.MedalListView;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.view.MedalGridView;

public class MedalListPresenterImpl implements MedalListPresenter, CallBack<Integer> {

    public final BaseActivity activity;
    public final MedalListModel model;
    public final MedalListView medalListView;

    public MedalListPresenterImpl(MedalListView medalListView) {
        // The view passed in must also be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity) medalListView;
        this.medalListView = medalListView;
        // Constructing the model sends the list request at once; activity and medalListView are
        // assigned first because the onSuccess and onError callbacks read them.
        model = new MedalListModelImpl(activity, this, medalListView.getTeamId());
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onExplainClick() {
        Intent intent = new Intent(activity, UserLeaderActivity.class);
        intent.putExtra("from", UserLeaderActivity.FROM_MEDAL_EXPLAIN);
        intent.putExtra("loadUrl", NetRequest.getMedalExplainUtl(activity));
        activity.startActivity(intent);
    }

    @Override
    public void onSuccess(Integer status) {
        // The layout manager and adapter are set only on success, so the list stays blank until
        // the medals arrive.
        medalListView.getMedalList().setLayoutManager(new LinearLayoutManager(activity));
        medalListView.getMedalList().setAdapter(new MedalListAdapter(model));
    }

    @Override
    public void onError() {
        medalListView.showEmptyView();
    }

    private class MedalListAdapter extends RecyclerView.Adapter implements OnRecyclerViewItemClickListener<Medal>,
            View.OnClickListener {
        public final MedalListModel model;
        /**
         * Holds the last detail dialog shown, shared by all rows, so that a new one is suppressed
         * while it is still open.
         */
        public Dialog detailDialog;

        public MedalListAdapter(MedalListModel model) {
            this.model = model;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MedalGridView medalGridView = new MedalGridView(activity);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // Leaves a 15 dp gap below each group row, converted to pixels.
            params.bottomMargin = DensityUtil.dip2px(15);
            medalGridView.setLayoutParams(params);
            return new MedalListHolder(medalGridView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MedalGridView medalGridView = (MedalGridView) holder.itemView;
            // Each row gets one medal group plus the viewed team id; the adapter itself handles
            // both medal taps and the contribution-list click.
            medalGridView.setData(model.get(position), medalListView.getTeamId());
            medalGridView.setOnItemClick(this);
            medalGridView.setHumanQiClickListener(this);
        }

        @Override
        public int getItemCount() {
            return model.getCount();
        }

        @Override
        public void onItemClick(View view, final Medal medal) {
            // The detail request goes through the model, which sends it with the main team id and
            // this medal's id and lit value.
            model.getMedalDetail(medal.getMedalId(), medal.getLit(), new CommonResponseListener<MedalDetail>() {
                @Override
                protected void handleResponse(MedalDetail response) {
                    // A reply that arrives while a detail dialog is showing is dropped, so rapid
                    // taps do not stack dialogs.
                    if (detailDialog != null && detailDialog.isShowing()) return;
                    if (response != null && response.getStatus() == 1) {
                        // A lit value of 1 uses the overload with two extra false flags; any other
                        // value uses the two-argument form.
                        if (medal.getLit() == 1) {
                            detailDialog = DialogUtil.showMedalDetailDialog(activity, response.getData(), false, false);
                        } else {
                            detailDialog = DialogUtil.showMedalDetailDialog(activity, response.getData());
                        }
                    }
                }

                @Override
                protected void handleErr(VolleyError error, NetResponseCode responseCode, String errorMsg) {
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Only the main team's medal page opens the contribution list; for any other team the
            // click does nothing.
            if (medalListView.getTeamId() != App.Quickly.getMainTeamId()) return;
            Intent intent = new Intent(activity, UserLeaderActivity.class);
            intent.putExtra("from", UserLeaderActivity.FROM_HUMANQI_CONTRIBUTION_LIST);
            intent.putExtra("loadUrl", NetRequest
                    .getHumanQiContributionListUrl(activity, medalListView.getTeamId()));
            activity.startActivity(intent);
        }
    }

    private class MedalListHolder extends RecyclerView.ViewHolder {
        public MedalListHolder(MedalGridView itemView) {
            super(itemView);
        }
    }
}
