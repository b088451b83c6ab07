/*
 * Feeds a RecyclerView a mixed list of DataAdapter rows, where each row's type (1 to 6) picks both
 * the layout built in onCreateViewHolder and the bind method run in onBindViewHolder, and each
 * bind method casts the row's data to the payload it expects. Clickable views are tagged with
 * their holder, so the single onClick can look up the row's current adapter position and pass it,
 * the view id and the row to the listener set by setOnItemClickListener. Challenge detail rows are
 * SlideDeleteLayouts that share one slide listener, which tracks opened rows in currentLayouts so
 * that starting to open a row closes every row recorded as open.
 */
package com.dralatro.module.challenge;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.utils.CheckUtils;
import com.dralatro.view.SlideDeleteLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself so every bound clickable view shares one handler, and the
 * view id passed on tells the receiver which control was hit.
 */
public class AdapterClgHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * The caller's list itself, not a copy, so getItemCount and every bind method read it
     * directly.
     */
    List<DataAdapter> datas;
    Context context;
    private OnItemClickResponse onClick;
    /**
     * Slide rows reported open: onOpen adds a row without duplicates, onClose removes it, and
     * closeAllLayout walks the list.
     */
    private List<SlideDeleteLayout> currentLayouts = new ArrayList<>();
    /**
     * One listener instance is attached to every detail row in bindD, so all of them share
     * currentLayouts.
     */
    private SlideDeleteLayout.onSlideListener slideListener = new SlideDeleteLayout.onSlideListener() {
        @Override
        public void onStartOpen(SlideDeleteLayout layout) {
            // Closing every recorded open row before this one opens stops earlier rows from
            // staying slid open alongside it.
            closeAllLayout();
        }

        @Override
        public void onStartClose(SlideDeleteLayout layout) {
        }

        @Override
        public void onOpen(SlideDeleteLayout layout) {
            // The guard keeps a row listed once even if onOpen fires again for the same layout.
            if (!currentLayouts.contains(layout)) {
                currentLayouts.add(layout);
            }
        }

        @Override
        public void onClose(SlideDeleteLayout layout) {
            if (currentLayouts.contains(layout))
                currentLayouts.remove(layout);
        }
    };

    public AdapterClgHome(Context context, List<DataAdapter> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type doubles as the view type, so a recycled holder only ever reaches the bind
        // method written for its class.
        return datas.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the same type as getItemViewType, so each cast matches the holder
        // onCreateViewHolder built for that type; a type outside 1 to 6 binds nothing.
        switch (datas.get(position).getType()) {
            case 1:
                bindA((HolderA) holder, position);
                break;
            case 2:
                bindB((HolderB) holder, position);
                break;
            case 3:
                bindC((HolderC) holder, position);
                break;
            case 4:
                bindD((HolderD) holder, position);
                break;
            case 5:
                bindE((HolderE) holder, position);
                break;
            case 6:bindF((HolderF) holder,position);
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Types 1 to 6 map one-to-one onto holder classes A to F; any other type reaches the final
        // return null.
        switch (viewType) {
            case 1:
                return new HolderA(layoutInflater.inflate(R.layout.item_clg_home_header, parent, false));
            case 2:
                return new HolderB(layoutInflater.inflate(R.layout.item_clg_home_tab, parent, false));
            case 3:
                return new HolderC(layoutInflater.inflate(R.layout.item_clg_home_sub_title, parent, false));
            case 4:
                return new HolderD(layoutInflater.inflate(R.layout.item_clg_home_detail, parent, false));
            case 5:
                return new HolderE(layoutInflater.inflate(R.layout.item_clg_home_introduce, parent, false));
            case 6:
                return new HolderF(layoutInflater.inflate(R.layout.empty_view_clg, parent, false));
        }
        return null;
    }

    private void bindA(HolderA holder, int position) {
        // A null payload skips the load, so no image request is made for that row.
        if (datas.get(position).getData() != null) {
            // String.valueOf lets any payload object serve as the URL through its toString.
            String picUrl = String.valueOf(datas.get(position).getData());
            PicassoUtils.loadPicNoLimit(context, picUrl, null, holder.imageView);
        }
    }

    private void bindB(HolderB holder, final int position) {
        // Both tabs carry the holder rather than a fixed position, so onClick reads the position
        // at click time.
        holder.tabClg.setOnClickListener(this);
        holder.tabIntro.setOnClickListener(this);
        holder.tabClg.setTag(R.id.tag_cur_position,holder);
        holder.tabIntro.setTag(R.id.tag_cur_position,holder);
        // The payload must be a non-null Boolean; true shows the challenge tab's indicator with
        // white text and greys the intro tab, and false does the reverse.
        boolean isSelect = (boolean) datas.get(position).getData();
        if (isSelect) {
            holder.indicatorClg.setVisibility(View.VISIBLE);
            holder.indicatorIntro.setVisibility(View.GONE);
            holder.tabClg.setTextColor(context.getResources().getColor(R.color.white));
            holder.tabIntro.setTextColor(context.getResources().getColor(R.color.grey));
        } else {
            holder.indicatorClg.setVisibility(View.GONE);
            holder.indicatorIntro.setVisibility(View.VISIBLE);
            holder.tabClg.setTextColor(context.getResources().getColor(R.color.grey));
            holder.tabIntro.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    private void bindC(HolderC holder, final int position) {
        // The whole row is the click target; the row's own tag is stored under tag_cur_textview so
        // the listener can read it back from the view.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(R.id.tag_cur_textview,datas.get(position).getTag());
        holder.itemView.setTag(R.id.tag_cur_position,holder);
        // The payload must be a non-null Integer; 1, 2 or 3 each choose an icon and title text,
        // and any other value sets neither.
        int titleType = (int) datas.get(position).getData();
        switch (titleType) {
            case 1:
                holder.titleIcon.setImageResource(R.drawable.icon_dekaron_promise);
                holder.titleTxt.setText("已应战");
                break;
            case 2:
                holder.titleIcon.setImageResource(R.drawable.icon_dekaron_received);
                holder.titleTxt.setText("收到的战书");
                break;
            case 3:
                holder.titleIcon.setImageResource(R.drawable.icon_dekaron_issue);
                holder.titleTxt.setText("发出的战书");
                break;
        }
    }

    private void bindD(HolderD holder,final int position) {
        // The detail layout's root view is itself a SlideDeleteLayout, so the item view is cast
        // directly.
        SlideDeleteLayout deleteLayout = (SlideDeleteLayout) holder.itemView;
        deleteLayout.setOnSlideListener(slideListener);
        deleteLayout.setTag(R.id.tag_cur_position,holder);
        holder.parent.setOnClickListener(this);
        holder.delete.setOnClickListener(this);
        holder.parent.setTag(R.id.tag_cur_position,holder);
        holder.delete.setTag(R.id.tag_cur_position,holder);
        // The payload for type 4 rows must be a BeanClgHomeDatas.
        BeanClgHomeDatas bean = (BeanClgHomeDatas) datas.get(position).getData();
        holder.name.setText(CheckUtils.checkName(bean.getOpponentName(), "暂无"));
        // The match label shows unless the row's tag parses to 1: a null tag or a tag of 2 shows
        // the text with the bean's matching degree, while an Integer tag 1 becomes "1" and hides
        // it. INVISIBLE rather than GONE keeps its space, and a tag whose text is not an integer
        // makes parseInt throw.
        if ((datas.get(position).getTag() == null || (Integer.parseInt(datas.get(position).getTag()+"") != 1))){
                holder.match.setVisibility(View.VISIBLE);
                holder.match.setText("匹配度：" + bean.getMatchingDegree());
        }else{
            holder.match.setVisibility(View.INVISIBLE);
        }
        // status picks the colour and icon below: 1 for cancelled or refused, 2 for the waiting
        // states, and it stays 0 for state 4, which falls to the default branch.
        int status =0 ;
        // Role 0 takes the first set of status texts; any other role value takes the second set.
        if (bean.getRole() == 0) {
            // isCanceled 1 overrides challengeState; only cancelled rows and state 2 rows pass
            // true to setSlide, and every other handled state passes false.
            if (bean.getIsCanceled() == 1) {
                               deleteLayout.setSlide(true);
                holder.status.setText("我方取消了本次挑战");
                status = 1;
            } else {
                switch (bean.getChallengeState()) {//0主动方待应战；1备战中；2对手拒绝；3待确定比赛日程；4比赛日程已定
                    case 0:
                        deleteLayout.setSlide(false);
                        holder.status.setText("等待对方接受挑战");
                        status = 2;
                        break;
                    case 1:
                        deleteLayout.setSlide(false);
                        holder.status.setText("对方已接受，等待我方设置比赛日程");
                        status = 2;
                        break;
                    case 2:
                        deleteLayout.setSlide(true);
                        holder.status.setText("对方已拒绝本次挑战");
                        status = 1;
                        break;
                    case 3:
                        deleteLayout.setSlide(false);
                        holder.status.setText("等待对方确认比赛日程");
                        status = 2;
                        break;
                    case 4:
                        deleteLayout.setSlide(false);
                        holder.status.setText("比赛日程已定，准备比赛吧~");
                        break;
                }
            }
        } else {
            if (bean.getIsCanceled() == 1) {
                deleteLayout.setSlide(true);
                holder.status.setText("对方取消了本次挑战");
                status = 1;
            } else {
                // The same states as the branch above, with the texts worded from the other side;
                // a challengeState outside 0 to 4 sets no text and no slide flag, and leaves
                // status 0.
                switch (bean.getChallengeState()) {
                    case 0:
                        deleteLayout.setSlide(false);
                        holder.status.setText("等待我方接受挑战");
                        status = 2;
                        break;
                    case 1:
                        deleteLayout.setSlide(false);
                        holder.status.setText("我方已接受，等待对方设置比赛日程");
                        status = 2;
                        break;
                    case 2:
                        deleteLayout.setSlide(true);
                        holder.status.setText("我方已拒绝本次挑战");
                        status = 1;
                        break;
                    case 3:
                        deleteLayout.setSlide(false);
                        holder.status.setText("等我方确认比赛日程");
                        status = 2;
                        break;
                    case 4:
                        deleteLayout.setSlide(false);
                        holder.status.setText("比赛日程已定，准备比赛吧~");
                        break;
                }
            }
        }
        // Example: role 1, isCanceled 0 and state 0 give status 2, so the #fdbc07 text with
        // icon_clg_what. State 4 leaves status 0 and takes the default branch with icon_clg_right.
        switch (status) {
            case 1:
                holder.status.setTextColor(Color.parseColor("#fd5b07"));//红色
                holder.avator.setImageResource(R.drawable.icon_clg_error);
                break;
            case 2:
                holder.status.setTextColor(Color.parseColor("#fdbc07"));//黄色
                holder.avator.setImageResource(R.drawable.icon_clg_what);
                break;
            default:
                holder.status.setTextColor(Color.parseColor("#07be7a"));//绿色
                holder.avator.setImageResource(R.drawable.icon_clg_right);
                break;
        }
    }

    private void bindE(HolderE holder, int position) {
        // All four entries share onClick and carry the same holder tag, so the listener tells them
        // apart only by view id.
        holder.mathPlayers.setOnClickListener(this);
        holder.authentication.setOnClickListener(this);
        holder.detailRules.setOnClickListener(this);
        holder.upDate.setOnClickListener(this);
        holder.mathPlayers.setTag(R.id.tag_cur_position,holder);
        holder.authentication.setTag(R.id.tag_cur_position,holder);
        holder.detailRules.setTag(R.id.tag_cur_position,holder);
        holder.upDate.setTag(R.id.tag_cur_position,holder);
    }
    public void bindF(HolderF holderF,int position){
        // The notice is the payload's string form; a null payload shows the text "null".
        String text =String.valueOf(datas.get(position).getData());
        holderF.notice.setText(text);
    }


    class HolderA extends RecyclerView.ViewHolder {
        ImageView imageView;

        public HolderA(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.header_pic);
        }
    }

    class HolderB extends RecyclerView.ViewHolder {
        TextView tabIntro;
        TextView tabClg;
        View indicatorIntro;
        View indicatorClg;

        public HolderB(View itemView) {
            super(itemView);
            tabIntro = (TextView) itemView.findViewById(R.id.tab_intro);
            tabClg = (TextView) itemView.findViewById(R.id.tab_clg);
            indicatorIntro = itemView.findViewById(R.id.indicator_intro);
            indicatorClg = itemView.findViewById(R.id.indicator_clg);
        }
    }

    class HolderC extends RecyclerView.ViewHolder {
        ImageView titleIcon;
        TextView titleTxt;


        public HolderC(View itemView) {
            super(itemView);
            titleIcon = (ImageView) itemView.findViewById(R.id.title_icon);
            // This id comes from the com.evrelia.mrqUtils R class, not the app's own.
            titleTxt = (TextView) itemView.findViewById(com.evrelia.mrqUtils.R.id.title_text);
        }
    }

    /**
     * parent and delete are the two click targets bindD wires up, and both report the same row
     * position.
     */
    class HolderD extends RecyclerView.ViewHolder {
        View parent;
        ImageView avator;
        TextView name;
        TextView status;
        TextView match;
        View delete;


        public HolderD(View itemView) {
            super(itemView);
            avator = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            status = (TextView) itemView.findViewById(R.id.status);
            match = (TextView) itemView.findViewById(R.id.match);
            parent = itemView.findViewById(R.id.clg_home_detail);
            delete = itemView.findViewById(R.id.item_msg_delete);
        }
    }

    /**
     * The four entries are plain Views, so any clickable layout element can fill each id.
     */
    class HolderE extends RecyclerView.ViewHolder {
        View mathPlayers;
        View authentication;
        View detailRules;
        View upDate;

        public HolderE(View itemView) {
            super(itemView);
            mathPlayers = itemView.findViewById(R.id.math_player);
            authentication = itemView.findViewById(R.id.authentication);
            upDate = itemView.findViewById(R.id.update);
            detailRules = itemView.findViewById(R.id.detail_rules);
        }
    }
    class HolderF extends RecyclerView.ViewHolder{
        TextView notice;
        public HolderF(View itemView) {
            super(itemView);
            notice = (TextView) itemView.findViewById(R.id.notice);
        }
    }


    /**
     * Calls close on each row in currentLayouts; removing rows from the list is left to the slide
     * listener's onClose.
     */
    public void closeAllLayout() {
        for (int i = 0; i < currentLayouts.size(); i++) {
            SlideDeleteLayout item = currentLayouts.get(i);
            item.close();
        }
    }
    /**
     * The listener may stay null, in which case onClick does nothing.
     */
    public void setOnItemClickListener(OnItemClickResponse onClick){
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        // Every view given this adapter as its listener was tagged with its holder under
        // tag_cur_position, so the cast holds, and getAdapterPosition gives the row's place now
        // rather than when it was bound.
        int position = ((RecyclerView.ViewHolder)v.getTag(R.id.tag_cur_position)).getAdapterPosition();
        // NO_POSITION means the holder no longer maps to a row, for example while it is being
        // removed, so the click is dropped.
        if (position == RecyclerView.NO_POSITION) return;
        if (onClick != null){
            onClick.onItemClick(position,v.getId(),datas.get(position),v);
        }
    }
}
