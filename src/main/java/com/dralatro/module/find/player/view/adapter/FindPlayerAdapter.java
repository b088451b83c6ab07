/*
 * Creates a TitleHolder for type 1, with the more and to_set_up views clickable, and an ItemHolder
 * for every other type, with the item view clickable; these are the ids the presenters test in
 * onItemClick. Binding reads a title row from its Bundle keys title, count and status, and fills
 * item rows from ModelPlayerItem or ModelUsers according to type. Every item branch sets the
 * visibility of each optional field, because one ItemHolder can be reused across types 2, 3 and 4.
 */
package com.dralatro.module.find.player.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.dralatro.model.ModelPlayerItem;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.ImageLoaderUtil;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ViewHolder;

/**
 * Adapter of the find-players and more-recommended lists: section titles, recommended and nearby
 * players (ModelPlayerItem) and search results (ModelUsers). It uses the find-team row layouts.
 */
public class FindPlayerAdapter extends ListAdapter {

    /**
     * These values must match the types the presenters give to Data.translate and Data.add, and
     * they are the view types that come back to onCreateItemViewHolder and onBindViewHolder.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_REC_ITEM = 2;
    public static final int TYPE_NEAR_ITEM = 3;
    public static final int TYPE_SEARCH_ITEM = 4;

    public FindPlayerAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Any type other than TYPE_TITLE, unknown ones included, gets the item layout.
        if (viewType != TYPE_TITLE) {
            return new ItemHolder(inflater.inflate(R.layout.item_find_team_rec_nearby, parent, false), new int[]{R.id.item});
        } else {
            return new TitleHolder(inflater.inflate(R.layout.item_find_team_title, parent, false), new int[]{
                    R.id.more, R.id.to_set_up
            });
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int viewType, Object data, Bundle bundle, int position) {
        switch (viewType) {
            case TYPE_TITLE: {
                TitleHolder holder = (TitleHolder) viewHolder;
                String text = bundle.getString("title");
                // Missing keys read as -1, so a title without a count never shows the empty
                // layout, and status is 0 only when the presenter set it.
                int count = bundle.getInt("count", -1);
                int status = bundle.getInt("status", -1);
                if (!TextUtils.isEmpty(text)) {
                    // The nearby title is told apart only by this literal, the same one
                    // PlayerListPresenterImpl puts in the Bundle, so the two must change together;
                    // INVISIBLE keeps the space of the more link.
                    boolean nearBy = text.equals("附近球员");
                    holder.more.setVisibility(nearBy ? View.INVISIBLE : View.VISIBLE);
                    holder.title.setText(text);
                    // A count of 0 shows the empty text; for the nearby title with status 0, the
                    // text and the set-up button change to ask for an area.
                    if (count == 0) {
                        holder.emptyLayout.setVisibility(View.VISIBLE);
                        holder.empty.setText("亲，没有推荐球员哦~~");
                        if (nearBy && status == 0) {
                            holder.setting.setVisibility(View.VISIBLE);
                            holder.empty.setText("你没有设置地区信息哦");
                        }
                    } else {
                        holder.emptyLayout.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case TYPE_REC_ITEM:
            case TYPE_NEAR_ITEM: {
                ItemHolder holder = (ItemHolder) viewHolder;
                ModelPlayerItem item = (ModelPlayerItem) data;
                ImageLoaderUtil.displayUserIcon(item.getUserImage(), holder.icon);
                holder.name.setText(item.getUserName());
                // Recommended and nearby rows hide the position and area lines; only recommended
                // rows show where the player came from.
                holder.sub.setVisibility(View.INVISIBLE);
                holder.area.setVisibility(View.INVISIBLE);
                if (viewType == TYPE_REC_ITEM) {
                    holder.from.setVisibility(View.VISIBLE);
                    holder.from.setText("来自：" + item.getFrom());
                } else {
                    holder.from.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case TYPE_SEARCH_ITEM: {
                ItemHolder holder = (ItemHolder) viewHolder;
                ModelUsers user = (ModelUsers) data;
                holder.from.setVisibility(View.INVISIBLE);
                ImageLoaderUtil.displayUserIcon(user.getUserImage(), holder.icon);
                holder.name.setText(user.getUserName());
                holder.sub.setVisibility(View.VISIBLE);
                // Search rows show the position, with a fallback text from CheckUtils, and the
                // area looked up from the user's area id through AreaUtil.
                holder.sub.setText("位置：" + CheckUtils.checkPositionName(user.getPosition(), "未知"));
                holder.area.setVisibility(View.VISIBLE);
                holder.area.setText("所在地：" + AreaUtil.getArea(context, user.getUserAreaId()));
                break;
            }
        }
    }

    class TitleHolder extends ViewHolder {
        TextView title;
        View more;
        TextView empty;
        View emptyLayout;
        View setting;

        public TitleHolder(View convertView, int[] clickableViewIds) {
            super(convertView, clickableViewIds);
        }

        @Override
        protected void findView(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            more = convertView.findViewById(R.id.more);
            empty = (TextView) convertView.findViewById(R.id.empty);
            emptyLayout = convertView.findViewById(R.id.empty_layout);
            setting = convertView.findViewById(R.id.to_set_up);
        }
    }

    class ItemHolder extends ViewHolder {
        ImageView icon;
        TextView name;
        TextView sub;
        TextView area;
        TextView from;

        public ItemHolder(View convertView, int[] clickableViewIds) {
            super(convertView, clickableViewIds);
        }

        @Override
        protected void findView(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.icon);
            // The row layout is the team one, so the name goes in team_name, the position in
            // team_player_count and the area in team_area.
            name = (TextView) convertView.findViewById(R.id.team_name);
            sub = (TextView) convertView.findViewById(R.id.team_player_count);
            area = (TextView) convertView.findViewById(R.id.team_area);
            from = (TextView) convertView.findViewById(R.id.from);
            // The follow button is hidden once when the holder is made, since no type here uses
            // it.
            convertView.findViewById(R.id.follow).setVisibility(View.GONE);
        }
    }
}
