/*
 * Shows a team's member ranking as a pull-to-refresh list with a header row, one row per member,
 * and an invite-code row at the end. The activity builds a SuperList around AdapterFamilyList. The
 * adapter keeps the list reference returned once by presenter.getDatas(), so rows show changes to
 * that same list object after set(0) calls notifyDataSetChanged. The activity passes itself to
 * PresenterTeamFamily as both view arguments, and set(tag) and setLisener are its entry points for
 * refreshing, titling and wiring listeners. DividerFamily draws a thin line under each row except
 * the last.
 */
package com.dralatro.module.team.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.dynamic.recommend.PresenterTeamFamily;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.mvp.view.ViewItemTitleBar;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.SuperList;

import java.util.List;

public class ActivityTeamFamily extends BaseActivity implements IViewB,IViewFamily{
    ViewItemTitleBar titleBar;
    FrameLayout container;
    SuperList<AdapterFamilyList> list;
    PresenterTeamFamily presenter;
    /**
     * Starts this screen with a plain Intent and no extras; since no FLAG_ACTIVITY_NEW_TASK is
     * added, the context should be an Activity.
     */
    public static void opendActivity(Context context){
        Intent intent = new Intent(context,ActivityTeamFamily.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_family);
        // The presenter is created first because the adapter below is built around
        // presenter.getDatas().
        presenter = new PresenterTeamFamily(this,this);

        titleBar = new ViewItemTitleBar(findViewById(R.id.team_family_title_bar));
        container = (FrameLayout)findViewById(R.id.team_family_container);

        SuperList.SBuilder builder = new SuperList.SBuilder();
        // Turns on the empty, failed and loading states and both refresh directions before the
        // list is created with its adapter.
        list = builder.setEmptyEnable(true).setFailedEnable(true).setLoadingEnable(true).setPullDownRefreshEnable(true)
                .setPullUpRefreshEnable(true).create(this,builder,new AdapterFamilyList(this,presenter.getDatas()));
        list.removeItemDecoration();
        // Each row gets a 0.5dp bottom divider drawn by DividerFamily.
        list.getRecyclerView().addItemDecoration(new DividerFamily(this));
        list.setBackgroundColor(getResources().getColor(R.color.dark_33));
        container.addView(list);
        // Called last so that list and titleBar are already assigned, since set and setLisener
        // dereference both.
        presenter.onCreate();
    }

    /**
     * Row layout: position 0 is the header, positions 1..n are members read from datas at
     * position-1, and position n+1 is the invite row. With 3 members there are 5 rows and the
     * invite row is position 4. The adapter is its own click listener and forwards each click,
     * with the tagged position, to the OnItemClickResponse given through setOnItemResponse.
     */
    class AdapterFamilyList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
        Context context;
        List<BeanFamilyMember> datas;
        OnItemClickResponse itemClick;
        /**
         * Read once in the constructor, so the header and every member row use the same leader
         * check for the adapter's whole life.
         */
        boolean isLeader;
        private final static int ITEM_TYPE_INVITE    = 1;
        private final static int ITEM_TYPE_HEADER    = 2;
        private final static int ITEM_TYPE_DATA    = 3;

        public AdapterFamilyList(Context context, List<BeanFamilyMember> datas){
            this.context = context;
            this.datas = datas;
            this.isLeader = App.Quickly.isTeamLeader(App.Quickly.getUserId());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType){
                case ITEM_TYPE_HEADER:
                    return new HolderTitle(LayoutInflater.from(context).inflate(R.layout.item_family_list_title,parent,false));
                case ITEM_TYPE_INVITE:
                    return new HolderInvite(LayoutInflater.from(context).inflate(R.layout.item_emtrance_invitation,parent,false));
                case ITEM_TYPE_DATA:
                    return new HolderFamily(LayoutInflater.from(context).inflate(R.layout.item_entrance_family_user_style_horizental,parent,false));
            }
            // Not reached in practice, since getItemViewType only returns the three handled types.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type){
                case ITEM_TYPE_HEADER:
                    bindTitle((HolderTitle)holder,position);
                    break;
                case ITEM_TYPE_INVITE:
                    // The offset maps the invite row to 0: with 3 members it sits at position 4,
                    // and 4 - 1 - 3 = 0.
                    bindInvite((HolderInvite)holder,position - 1 - datas.size());
                    break;
                case ITEM_TYPE_DATA:
                    // Subtracts the header row so the first member row reads datas.get(0).
                    bindFamily((HolderFamily)holder,position-1);
                    break;
            }

        }

        public void bindInvite(HolderInvite holder,int position){
            // The listener and tags are set again on every bind because holders are recycled;
            // onClick reads the position tag back.
            holder.container.setOnClickListener(this);
            holder.container.setTag(R.id.tag_cur_holder,holder);
            holder.container.setTag(R.id.tag_cur_position,position);
            holder.code.setText("邀请码："+presenter.getInviteCode());
        }

        public void bindTitle(HolderTitle holder,int position){
            // Both branches set visibility because a recycled holder may still carry the other
            // state.
            if(isLeader){
                holder.titleThird.setVisibility(View.VISIBLE);
            }else{
                holder.titleThird.setVisibility(View.GONE);
            }
        }
        public void bindFamily(HolderFamily holder,int position){
            BeanFamilyMember bean = datas.get(position);
            int rankColor = Color.parseColor("#ffffff");
            // Only the first three ranks get their own colors; every other row keeps the white
            // default. Position 0 is shown as rank 1.
            switch (position){
                case 2:
                    rankColor = Color.parseColor("#51c162");
                    break;
                case 0:
                    rankColor = Color.parseColor("#ff6056");
                    break;
                case 1:
                    rankColor = Color.parseColor("#ffbd2e");
                    break;

            }
            holder.rank.setTextColor(rankColor);
            holder.rank.setText(String.valueOf(position+1));
            PicassoUtils.initRoundIconSize(context,bean.getUserImage(),holder.icon, context
                            .getResources().getDrawable( R.drawable.team_icon_1_1), DensityUtil.dip2px(30), DensityUtil.dip2px(30));
            holder.name.setText(CheckUtils.checkName(bean.getUserName(),"未知"));
            // Concatenating with an empty string passes text, so setText does not treat the int as
            // a resource id.
            holder.first.setText(""+ bean.getClockScore());
            holder.second.setText(""+bean.getBpop());
            if(isLeader){
                holder.third.setVisibility(View.VISIBLE);
            }else{
                holder.third.setVisibility(View.GONE);
            }
            // Both the leader-only icon and the whole row report clicks, and the receiver tells
            // them apart by v.getId().
            holder.third.setOnClickListener(this);
            holder.third.setTag(R.id.tag_cur_position,position);
            holder.third.setTag(R.id.tag_cur_holder, holder);

            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(R.id.tag_cur_position,position);
            holder.itemView.setTag(R.id.tag_cur_holder, holder);
        }

        @Override
        public int getItemCount() {
            // Adds two rows for the header and the invite entry, so an empty list still shows 2
            // rows.
            return datas.size()+2;
        }

        // Header first, invite row last, members in between
        @Override
        public int getItemViewType(int position) {
            if(position == 0)
                return ITEM_TYPE_HEADER;
            if(position == datas.size()+1)
                return ITEM_TYPE_INVITE;
            return ITEM_TYPE_DATA;
        }

        public void setOnItemResponse(OnItemClickResponse response){
            this.itemClick = response;
        }

        @Override
        public void onClick(View v) {
            // Only views tagged in a bind method get this listener, so the tag is always present;
            // it holds a datas index, not an adapter position.
            int position = (Integer)v.getTag(R.id.tag_cur_position);
            if(this.itemClick != null){
                // The bean is looked up only when the index is below datas.size(); otherwise null
                // is passed.
                itemClick.onItemClick(position,v.getId(),position < datas.size() ? datas.get(position) : null,v);
            }
        }

        class HolderInvite extends RecyclerView.ViewHolder{
            TextView code;
            View container;

            public HolderInvite(View itemView) {
                super(itemView);
                this.code = (TextView)itemView.findViewById(R.id.team_info_invite_code);
                container = itemView.findViewById(R.id.team_info_invite_container);
            }
        }

        class HolderTitle extends RecyclerView.ViewHolder{
            View titleThird;

            public HolderTitle(View itemView) {
                super(itemView);
                this.titleThird = itemView.findViewById(R.id.title_third);
            }
        }

        /**
         * Views of one member row; third is the leader-only icon whose visibility bindFamily
         * toggles.
         */
        class HolderFamily  extends RecyclerView.ViewHolder{
            TextView rank;
            ImageView icon;
            TextView name;
            TextView first;
            TextView second;
            ImageView third;

            public HolderFamily(View itemView) {
                super(itemView);
                this.rank = (TextView)itemView.findViewById(R.id.family_hori_rank);
                this.icon = (ImageView)itemView.findViewById(R.id.family_hori_icon);
                this.name = (TextView) itemView.findViewById(R.id.family_hori_name);
                this.first = (TextView) itemView.findViewById(R.id.family_hori_first_value);
                this.second = (TextView) itemView.findViewById(R.id.family_hori_second_value);
                this.third = (ImageView)itemView.findViewById(R.id.family_hori_third_value);
            }
        }
    }



    @Override
    public void set(int tag) {
        switch (tag){
            case 0:
                list.notifyDataSetChanged();
                break;
            case -1:
                titleBar.set("亲友团","",0,0,4);
                break;
            case 1:
                list.getRefreshView().finishRefresh("刷新完成！");
                break;
        }
    }

    @Override
    public void setLisener(View.OnClickListener listener, PullToRefreshListener refreshListener, OnItemClickResponse response) {
        list.getRefreshView().setPullToRefreshListener(refreshListener);
        titleBar.setListener(listener);
        list.getAdapter().setOnItemResponse(response);
    }

    @Override
    public void setCode(String str) {

    }

    @Override
    public Context getContext(){
        return this;
    }

    /**
     * Draws a filled 0.5dp line in the new_divider color under each visible row, inset 15dp from
     * the left padding.
     */
    class DividerFamily extends RecyclerView.ItemDecoration {
        Paint mPaint;
        public DividerFamily(Context context) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(context.getResources().getColor(R.color.new_divider));
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves 0.5dp below every item, including the last one, where onDraw draws nothing.
            outRect.set(0, 0, 0, DensityUtil.dip2px(0.5f));
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            final int left = parent.getPaddingLeft() + DensityUtil.dip2px(15f);
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                final int adapterPosition = parent.getChildAdapterPosition(child);
                // Skips the final adapter item, the invite row, so no line appears under it.
                if(adapterPosition == parent.getAdapter().getItemCount() - 1)continue;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just below the child's bottom margin, inside the space reserved
                // by getItemOffsets.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + DensityUtil.dip2px(0.5f);
                if (mPaint != null) {
                    canvas.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }
}
