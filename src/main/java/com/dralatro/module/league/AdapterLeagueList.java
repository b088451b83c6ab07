/*
 * Adapter for a RecyclerView of leagues with two row types: league entries and a footer row whose
 * text follows a load status. Items whose getDatasStatus() is non-null use the footer layout; all
 * other items use the league layout. Each clickable view stores its ViewHolder under
 * tag_cur_position. The single onClick reads that holder back and reports the adapter position,
 * view id and item to the OnItemClickResponse listener.
 */
package com.dralatro.module.league;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.utils.CheckUtils;

import java.util.List;

public class AdapterLeagueList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Kept as the caller's list and read directly, so the caller must notify the adapter after
     * changing it.
     */
    List<BeanLLData> datas;
    Context mContext;
    OnItemClickResponse listener;
    LayoutInflater inflater;
    Drawable defaultPic;

    public AdapterLeagueList(Context mContext, List<BeanLLData> datas) {
        this.datas = datas;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        defaultPic = mContext.getResources().getDrawable(R.drawable.pic_wait_for_complete);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer and type 0 is a league row; onCreateViewHolder and onBindViewHolder
        // switch on the same two values.
        if(datas.get(position).getDatasStatus() != null )return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type){
            case 0:
                bindHolder((Holder) holder, datas.get(position), position);
                break;
            case 1:
                ((MHolder)holder).itemView.setOnClickListener(this);
                ((MHolder)holder).itemView.setTag(R.id.tag_cur_position, holder);
                // The status picks the footer text and the spinner: 4 shows the progress view with
                // the loading text, while 1, 96 and 3 hide it and show their messages. Any other
                // value leaves what a recycled holder showed before.
                int status = datas.get(position).getDatasStatus().getStatus();
                switch (status){
                    case 1:
                        ((MHolder) holder).progress.setVisibility(View.GONE);
                        ((MHolder) holder).notice.setText("网络连接失败，请重试！");
                        break;

                    case 96:
                        ((MHolder) holder).progress.setVisibility(View.GONE);
                        ((MHolder) holder).notice.setText("没有更多数据了！");
                        break;

                    case 3:
                        ((MHolder) holder).progress.setVisibility(View.GONE);
                        ((MHolder) holder).notice.setText("点击加载更多!");
                        break;

                    case 4:
                        ((MHolder) holder).progress.setVisibility(View.VISIBLE);
                        ((MHolder) holder).notice.setText("正在加载...");
                        break;
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                return new Holder(inflater.inflate(R.layout.item_league_list, parent, false));
            case 1:
                return new MHolder(inflater.inflate(R.layout.for_more_view, parent, false));
        }
        return null;
    }

    public void setItemListener(OnItemClickResponse listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the holder rather than a bound index, so getAdapterPosition reflects moves
        // made after binding; it is NO_POSITION while the holder is being removed.
        int position = ((RecyclerView.ViewHolder)v.getTag(R.id.tag_cur_position)).getAdapterPosition();
        if(position == RecyclerView.NO_POSITION) return;
        if(listener != null){
            // v.getId() lets the listener tell the follow button from the row body or the footer.
            listener.onItemClick(position, v.getId(), datas.get(position), v);
        }
    }

    private void bindHolder(Holder holder, BeanLLData data, int position) {
        PicassoUtils.load(mContext, data.getChampionshipImage(), holder.pic);
        holder.title.setText(CheckUtils.checkName(data.getChampionshipName(), "未知"));
        String timeStart = data.getTimeStart();
        String timeEnd = data.getTimeEnd();
        // Dates longer than 10 characters are cut to their first 10; shorter strings are kept as
        // they are.
        if(timeStart.length() > 10){
            timeStart = timeStart.substring(0, 10);
        }
        if(timeEnd.length() > 10){
            timeEnd  = timeEnd.substring(0, 10);
        }
        holder.time.setText(CheckUtils.checkName(timeStart + " - " + timeEnd, "未知"));

        // An empty default is passed for an unknown area, unlike the "未知" fallback used for the
        // name.
        holder.area.setText(CheckUtils.checkArea(mContext, data.getChampionshipAreaId(), ""));
        holder.rules.setText(data.getGameNumber()+"人制");
        checkStatus(data.getChampionshipState(), holder.status);
        checkAtt(data.getIsFollow(), holder.att);
        // The follow button and the whole row both go through onClick with the same holder tag;
        // only the view id tells them apart.
        holder.att.setOnClickListener(this);
        holder.att.setTag(R.id.tag_cur_position, holder);

        holder.itemLeague.setOnClickListener(this);
        holder.itemLeague.setTag(R.id.tag_cur_position, holder);
    }

    /**
     * Only states 1, 2, 3 and 99 set a label and background; any other value keeps a recycled
     * view's previous look.
     */
    private void checkStatus(int championshipState, TextView tvStatus) {
        switch (championshipState){
            case 1:
                tvStatus.setText("筹备中");
                tvStatus.setBackgroundResource(R.drawable.round_fram_gray_light_no_press);
                break;
            case 2:
                tvStatus.setText("报名中");
                tvStatus.setBackgroundResource(R.drawable.round_fram_red_warm_solid);
                break;

            case 3:
                tvStatus.setText("进行中");
                tvStatus.setBackgroundResource(R.drawable.match_have_in_bg_blue);
                break;

            case 99:
                tvStatus.setText("已结束");
                tvStatus.setBackgroundResource(R.drawable.round_fram_gray_warm_solid);
                break;
        }
    }

    /**
     * Values 0 and 1 set the unfollowed and followed styles; any other value leaves the view
     * unchanged.
     */
    private void checkAtt(int isFollow, TextView tvAtt) {
        switch (isFollow){
            case 0: //未关注
                tvAtt.setTextColor(mContext.getResources().getColor(R.color.yellow_fd));
                tvAtt.setBackgroundResource(R.drawable.round_fram_yellow_light);
                tvAtt.setText("关注");
                break;
            case 1:  //已关注
                tvAtt.setTextColor(mContext.getResources().getColor(R.color.grey));
                tvAtt.setBackgroundResource(R.drawable.round_fram_gray_light_no_press);
                tvAtt.setText("已关注");
                break;
        }
    }


    /**
     * Holder for a league row; its child views are looked up once, in the constructor.
     */
    static class Holder extends RecyclerView.ViewHolder{
        View itemLeague;
        ImageView pic;

        TextView title;
        TextView time;
        TextView area;
        TextView rules;

        TextView status;
        TextView att;

        public Holder(View itemView) {
            super(itemView);
            this.itemLeague = itemView.findViewById(R.id.item_league);
            this.pic = (ImageView) itemView.findViewById(R.id.item_pic);
            this.title = (TextView) itemView.findViewById(R.id.item_title);
            this.time = (TextView) itemView.findViewById(R.id.item_time);
            this.rules = (TextView) itemView.findViewById(R.id.item_rules);
            this.status = (TextView) itemView.findViewById(R.id.item_status);
            this.area = (TextView) itemView.findViewById(R.id.item_area);
            this.att = (TextView) itemView.findViewById(R.id.item_att);
        }
    }

    /**
     * Holder for the footer row, with its progress indicator and notice text.
     */
    static class MHolder extends  RecyclerView.ViewHolder{
        View progress;
        TextView notice;
        public MHolder(View itemView) {
            super(itemView);
            this.progress = itemView.findViewById(R.id.progress);
            this.notice = (TextView) itemView.findViewById(R.id.notice);
        }
    }

}
