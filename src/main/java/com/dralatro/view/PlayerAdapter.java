/*
 * Adapts a list of ranking players to rows of an adapter-backed list, using the view-holder
 * pattern, and forwards row taps to a registered OnItemClickResponse. notifyDatas swaps in new
 * items. getView inflates or reuses a row and fills the avatar, name, gender badge, age, position
 * icon and a detail line. It then stamps the row with its current position so onClick can look up
 * the tapped item.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanItemRankingPlayer;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.evrelia.mrqUtils.R;

import java.util.ArrayList;
import java.util.List;

class PlayerAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Owned by the adapter; notifyDatas copies item references into it rather than keeping the
     * caller's list.
     */
    List<BeanItemRankingPlayer> datas = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    Drawable defaultIcon;

    /**
     * Holder of the row most recently handled by getView; reassigned on every call.
     */
    Holder holder;
    private OnItemClickResponse itemClick;

    public PlayerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Placeholder shown while an avatar loads.
        defaultIcon = context.getResources().getDrawable(R.drawable.ic_launcher);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row and holder are built only when there is no recycled view, so the click
        // listener is attached once per row here.
        if (convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(com.code.space.ss.dralatro.R.layout.item_found_att_list_player,parent,false);
            holder.icon = (ImageView) convertView.findViewById(com.code.space.ss.dralatro.R.id.icon_player);
            holder.name = (TextView) convertView.findViewById(com.code.space.ss.dralatro.R.id.name_player);
            holder.sex = (ImageView) convertView.findViewById(com.code.space.ss.dralatro.R.id.icon_sex_player);
            holder.age = (TextView) convertView.findViewById(com.code.space.ss.dralatro.R.id.age_player);
            holder.point = (ImageView) convertView.findViewById(com.code.space.ss.dralatro.R.id.point_player);
            holder.area = (TextView) convertView.findViewById(com.code.space.ss.dralatro.R.id.area_player);
            holder.sAaContainer = convertView.findViewById(com.code.space.ss.dralatro.R.id.sex_a_age_container);
            // The default tag holds the holder, so the row position goes under a separate keyed
            // tag further down.
            convertView.setTag(holder);
            convertView.setOnClickListener(this);
        }else{
            holder = (Holder) convertView.getTag();
        }
        BeanItemRankingPlayer data = datas.get(position);
        if (data.getUserGender() == 0){
            holder.sex.setImageResource(com.code.space.ss.dralatro.R.drawable.icon_sex_women);
            holder.sAaContainer.setBackgroundResource(com.code.space.ss.dralatro.R.drawable.bt_player_params_sex_women);
        }else{
            holder.sex.setImageResource(com.code.space.ss.dralatro.R.drawable.icon_sex_men);
            holder.sAaContainer.setBackgroundResource(com.code.space.ss.dralatro.R.drawable.bt_player_params_sex_a_age);
        }
        // Avatar resized to a 60dp square, using defaultIcon as the placeholder.
        PicassoUtils.initRoundRectIconResize(context,
                data.getUserImage(),holder.icon,defaultIcon, DensityUtil.dip2px(60),DensityUtil.dip2px(60));

        holder.name.setText(data.getUserName());
        holder.age.setText(DateUtil.getAgeByBirthday(data.getUserBirthday())+"");
        holder.point.setImageResource(PositionUtil.getPositionResourceId(data.getPosition()));
        holder.area.setText(DateUtil.formatPlayerDetail(context,data));
        // Refreshed on every bind so a recycled row reports its current position, not the one it
        // was created for.
        convertView.setTag(com.code.space.ss.dralatro.R.id.tag_cur_position,position);
        return convertView;
    }

    public void notifyDatas(List<BeanItemRankingPlayer> raw) {
        datas.clear();
        datas.addAll(raw);
        notifyDataSetChanged();
    }

    static class Holder{
        ImageView icon;
        TextView name;
        ImageView sex;
        TextView age;
        ImageView point;
        TextView area;
        View sAaContainer;
    }

    /**
     * onClick calls this listener directly, so it must be set before any row can be tapped.
     */
    public void setItemClick(OnItemClickResponse itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onClick(View v) {
        // Reads back the Integer stored under tag_cur_position by getView, through toString and
        // parseInt, and uses it both as the index passed on and to fetch the item.
        int index = Integer.parseInt(v.getTag(com.code.space.ss.dralatro.R.id.tag_cur_position).toString());
        itemClick.onItemClick(index , v.getId() ,datas.get(index),v);
    }
}
