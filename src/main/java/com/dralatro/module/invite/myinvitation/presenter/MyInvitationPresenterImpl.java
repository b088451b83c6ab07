/*
 * Drives the invitation list screen, acting as both its presenter and the RecyclerView adapter for
 * the list. The constructor creates the model with this object as its callback. The layout manager
 * and adapter are attached only when the model reports success, so the list stays blank until data
 * arrives. Adapter position 0 is a header showing the total integral and an award button. Every
 * later position maps to model index position minus one. Clicks from both row types come back to
 * the single onClick, which dispatches by view id.
 */
package com.dralatro.module.invite.myinvitation.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.module.invite.myinvitation.model.MyInvitationModel;
import com.dralatro.module.invite.myinvitation.model.MyInvitationModelImpl;
import com.dralatro.module.invite.myinvitation.view.MyInvitationView;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.UmShareUtils;

public class MyInvitationPresenterImpl extends RecyclerView.Adapter implements MyInvitationPresenter, View.OnClickListener, MyInvitationModelImpl.Callback {

    /**
     * View type for the single header row at adapter position 0; every later position uses
     * TYPE_ITEM.
     */
    private static final int TYPE_TOP = 1;
    private static final int TYPE_ITEM = 2;

    private final BaseActivity activity;
    private final MyInvitationView view;
    private final RecyclerView list;
    private final MyInvitationModel model;
    /**
     * Colour ints resolved once from resources; the bind code picks one per value, for example
     * gray for an integral of 0 and yellow otherwise.
     */
    private int yellow;
    private int gray;

    /**
     * Called from the constructor so both colours are set before any row is bound.
     */
    private void initTextColor() {
        yellow = activity.getResources().getColor(R.color.text_currenc_yellow);
        gray = activity.getResources().getColor(R.color.text_white_light_a);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType reach here; each layout is inflated
        // without attaching to parent, as RecyclerView requires.
        switch (viewType) {
            case TYPE_TOP:
                return new TopHolder(LayoutInflater.from(activity).inflate(R.layout.my_invitation_list_item_top, parent, false));
            case TYPE_ITEM:
                return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.my_invitation_list_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_TOP:
                TopHolder topHolder = (TopHolder) holder;
                // onClick tells this button apart from the row buttons by its view id.
                topHolder.i_want_receive_award.setOnClickListener(this);
                topHolder.total_integral.setText(String.valueOf(model.getTotalIntegral()));
                topHolder.total_integral.setTextColor(model.getTotalIntegral() == 0 ? gray : yellow);
                break;
            case TYPE_ITEM:
                // Subtracts one to skip the header: adapter position 3 binds model index 2.
                bindItemHolder(position - 1, (ItemHolder) holder);
                break;
        }
    }

    /**
     * Fills one invitee row from model index position; RecyclerView reuses holders, so each field
     * is rewritten on every bind.
     */
    private void bindItemHolder(int position, ItemHolder holder) {
        holder.phone_number.setText(model.getPhoneNumber(position));
        holder.player_name.setText(model.getPlayerName(position));
        int integral = model.getIntegral(position);
        holder.integral.setText("积分+" + integral);
        holder.integral.setTextColor(integral == 0 ? gray : yellow);
        String teamName0 = model.getTeamName0(position);
        // With no first team name a fixed placeholder is shown in gray; otherwise the member count
        // for slot 0 is appended to the name in parentheses.
        if (TextUtils.isEmpty(teamName0)) {
            holder.team_name_0.setText("未创建球队");
            holder.team_name_0.setTextColor(gray);
        } else {
            holder.team_name_0.setText(teamName0 + "(" + model.getTeamMemberCount(position, 0) + "人)");
        }
        String teamName1 = model.getTeamName1(position);
        // Slots 1 and 2 are hidden when empty and made visible again otherwise, so a reused row
        // does not keep showing an earlier row's team.
        if (TextUtils.isEmpty(teamName1)) {
            holder.team_name_1.setVisibility(View.GONE);
        } else {
            holder.team_name_1.setVisibility(View.VISIBLE);
            holder.team_name_1.setText(teamName1 + "(" + model.getTeamMemberCount(position, 1) + "人)");
        }
        String teamName2 = model.getTeamName2(position);
        if (TextUtils.isEmpty(teamName2)) {
            holder.team_name_2.setVisibility(View.GONE);
        } else {
            holder.team_name_2.setVisibility(View.VISIBLE);
            holder.team_name_2.setText(teamName2 + "(" + model.getTeamMemberCount(position, 2) + "人)");
        }
        int registerState = model.getRegisterState(position);
        // Register state 0 gets the first label in yellow; any other value gets the second label
        // in gray.
        holder.register_state.setText(registerState == 0 ? "已注册" : "未注册");
        holder.register_state.setTextColor(registerState == 0 ? yellow : gray);
        // The tag holds the model index, not the adapter position, and onClick reads it back as an
        // int.
        holder.urge_btn.setTag(position);
        holder.urge_btn.setOnClickListener(this);
        // An awarded invitee shows the settlement view and no urge button; otherwise the urge
        // button appears only when register state is not 0.
        if (model.isInvitedAwarded(position)) {
            holder.settlement.setVisibility(View.VISIBLE);
            holder.urge_btn.setVisibility(View.GONE);
        } else {
            holder.settlement.setVisibility(View.GONE);
            holder.urge_btn.setVisibility(registerState == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty model still gives a count of 1 and the header
        // is drawn.
        return model.getItemCount() + 1;
    }

    /**
     * The view must be a BaseActivity, because it is cast and then used for resources, inflation
     * and navigation; any other MyInvitationView fails with ClassCastException.
     */
    public MyInvitationPresenterImpl(MyInvitationView view, RecyclerView list) {
        this.activity = (BaseActivity) view;
        this.view = view;
        this.list = list;
        this.model = new MyInvitationModelImpl(activity, this);
        initTextColor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_want_receive_award:
                iWantReceiveAward();
                break;
            case R.id.urge_btn:
                urge((int) v.getTag());
                break;
        }
    }

    @Override
    public void back() {
        activity.finish();
    }

    /**
     * Logs an analytics event, then opens UserLeaderActivity with an extra that marks this screen
     * as the source and the URL taken from the model.
     */
    private void iWantReceiveAward() {
        MobclickAgentUtil.onEvent("4006");
        Intent intent = new Intent(activity, UserLeaderActivity.class);
        intent.putExtra("from", UserLeaderActivity.FROM_MY_INVITATION);
        intent.putExtra("loadUrl", model.getiWantReceiveAwardUrl());
        activity.startActivity(intent);
    }

    private void urge(int index) {
        // Decodes the launcher icon from the utility library's resources and passes it, with fixed
        // title, description and link text, to UmShareUtils.shareDetail.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), com.evrelia.mrqUtils.R.drawable.ic_launcher);
        new UmShareUtils().shareDetail(activity, bitmap,
                "加入寻球APP，送正品欧洲杯足球。",
                " 寻球APP，球队管理利器，免费短信通知！身边球队都在用，加入还有福利。",
                "http://mp.weixin.qq.com/s?__biz=MzAxNjQ4NDk0MQ==&mid=506337400&idx=1&sn=ab1d3f6ade5f7512933a35e77b8a612a#rd");
    }

    @Override
    public void onSuccess(int itemCount) {
        // Attaching here, after the load, means getItemCount and binding read loaded data; with
        // zero items the header still appears and the empty view is shown too.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(this);
        if (itemCount == 0) view.showEmptyView();
    }

    @Override
    public void onError(String msg) {
        // The model's message is ignored; a generic network-error string is shown instead.
        activity.toast(R.string.network_error);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_ITEM;
    }

    /**
     * Holds the header's total label and award button, looked up once per inflated view.
     */
    private class TopHolder extends RecyclerView.ViewHolder {

        public TextView total_integral;
        public ImageView i_want_receive_award;

        public TopHolder(View itemView) {
            super(itemView);
            total_integral = (TextView) itemView.findViewById(R.id.total_integral);
            i_want_receive_award = (ImageView) itemView.findViewById(R.id.i_want_receive_award);
        }
    }

    /**
     * Caches an invitee row's views; fields team_name_0 to team_name_2 are bound to the layout ids
     * team_name_1 to team_name_3.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {

        public TextView phone_number;
        public TextView player_name;
        public TextView register_state;
        public TextView team_name_0;
        public TextView team_name_1;
        public TextView team_name_2;
        public TextView integral;
        public ImageView urge_btn;
        public final View settlement;

        public ItemHolder(View itemView) {
            super(itemView);
            settlement = itemView.findViewById(R.id.settlement);
            player_name = (TextView) itemView.findViewById(R.id.player_name);
            register_state = (TextView) itemView.findViewById(R.id.register_state);
            phone_number = (TextView) itemView.findViewById(R.id.phone_number);
            team_name_0 = (TextView) itemView.findViewById(R.id.team_name_1);
            team_name_1 = (TextView) itemView.findViewById(R.id.team_name_2);
            team_name_2 = (TextView) itemView.findViewById(R.id.team_name_3);
            integral = (TextView) itemView.findViewById(R.id.integral);
            urge_btn = (ImageView) itemView.findViewById(R.id.urge_btn);
        }
    }
}
