/*
 * Backs a list of team rows: each row shows a team's logo, name, area text and member count, and
 * both the row and its contact view report clicks through one listener. Rows are recycled through
 * a Holder kept in the view's plain tag. The current position is stored under a separate tag id on
 * every bind, so a click resolves to the row now shown. notifyDatas replaces the whole list and
 * refreshes the views.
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

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanItemRankingTeam;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

class TeamAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Owned by the adapter; notifyDatas copies the caller's items into it rather than keeping the
     * caller's list.
     */
    List<BeanItemRankingTeam>datas = new ArrayList<>();
    Context context;

    LayoutInflater inflater;

    private OnItemClickResponse itemClick;

    /**
     * Loaded once here and handed to every logo load in getView.
     */
    Drawable defaultIcon;

    public TeamAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        defaultIcon = context.getResources().getDrawable(R.drawable.icon_team_logo_null);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; clicks take the bean from datas instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    Holder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Click listeners are attached only when a row is first inflated, and recycled rows keep
        // them, which is why the position tags below are rewritten on every call.
        if(convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_found_att_list_team, parent, false);

            holder.icon = (ImageView) convertView.findViewById(R.id.icon_team);
            holder.name = (TextView) convertView.findViewById(R.id.name_team);
            holder.num = (TextView) convertView.findViewById(R.id.num_team);
            holder.area = (TextView) convertView.findViewById(R.id.area_team);

            holder.contact = (TextView) convertView.findViewById(R.id.contact);

            convertView.setTag(holder);
            convertView.setOnClickListener(this);
            holder.contact.setOnClickListener(this);
        }else{
            holder = (Holder) convertView.getTag();
        }
        
        BeanItemRankingTeam item = datas.get(position);

        PicassoUtils.loadPicResize(context, item.getTeamImage(), defaultIcon, holder.icon, 
        		DensityUtil.dip2px(60.0F), DensityUtil.dip2px(60.0F));
        holder.name.setText(item.getTeamName());
        String area = DateUtil.formatTeamDetail(context, item);
        holder.area.setText(area);
        holder.num.setText("球员数："+item.getMemberCount()+"人");

        // Both clickable views get the current position under tag_cur_position, kept apart from
        // the Holder in the plain tag; e.g. a row first built for position 0 and reused for
        // position 12 then reports 12.
        convertView.setTag(R.id.tag_cur_position, position);
        holder.contact.setTag(R.id.tag_cur_position, position);

        return convertView;
    }

    public void notifyDatas(List<BeanItemRankingTeam> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        super.notifyDataSetChanged();
    }

    public void setItemClick(OnItemClickResponse itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onClick(View v) {
        // The row and its contact view share this handler, and v.getId() lets the receiver tell
        // them apart; setItemClick must have been called before any click, as itemClick is used
        // without a check.
        int tag = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
        itemClick.onItemClick(tag, v.getId(), datas.get(tag), v);
    }

    static class Holder{
        ImageView icon;
        TextView name;
        TextView num;
        TextView area;

        TextView contact;
    }
}
