/*
 * Binds the rows of the team-finding lists: section titles, and team rows for recommended, nearby
 * and search results. onCreateItemViewHolder makes a TitleHolder for the title type and an
 * ItemHolder for every other type. onBindViewHolder then fills the holder from a title Bundle or
 * from the row's model object. Both activities in this module share the adapter.
 */
package com.dralatro.module.find.team.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelSearchTeamInfo;
import com.dralatro.model.ModelTeamItem;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ViewHolder;

public class FindTeamAdapter extends ListAdapter {

    /**
     * Type values; in onCreateItemViewHolder any value other than TYPE_TITLE gets the shared
     * team-row layout.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_REC_ITEM = 2;
    public static final int TYPE_NEAR_ITEM = 3;
    public static final int TYPE_SEARCH_ITEM = 4;

    public FindTeamAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType != TYPE_TITLE) {
            // Team rows expose the whole item and the follow button as clickable ids; title rows
            // expose the more link and the set-up link.
            return new ItemHolder(inflater.inflate(R.layout.item_find_team_rec_nearby, parent, false), new int[]{
                    R.id.item, R.id.follow
            });
        } else {
            return new TitleHolder(inflater.inflate(R.layout.item_find_team_title, parent, false), new int[]{
                    R.id.more, R.id.to_set_up
            });
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int position, Object data, Bundle bundle, int itemCount) {

        // The branch is chosen by comparing the position argument with the TYPE_ constants; a
        // value outside 1 to 4 binds nothing.
        switch (position) {
            case TYPE_TITLE: {
                TitleHolder holder = (TitleHolder) viewHolder;
                // count and status default to -1, so a Bundle without them neither shows the empty
                // layout nor the set-up link.
                String text = bundle.getString("title");
                int count = bundle.getInt("count", -1);
                int status = bundle.getInt("status", -1);
                if (!TextUtils.isEmpty(text)) {
                    // The nearby-teams title hides its more link while keeping its space; every
                    // other title shows it.
                    if (text.equals("附近球队")) {
                        holder.more.setVisibility(View.INVISIBLE);
                    } else {
                        holder.more.setVisibility(View.VISIBLE);
                    }
                    holder.title.setText(text);
                    // A count of exactly 0 shows the empty layout with a message; any other count,
                    // including the -1 default, hides it.
                    if (count == 0) {
                        holder.emptyLayout.setVisibility(View.VISIBLE);

                        if (text.equals("附近球队")) {
                            holder.empty.setText("亲，没有推荐球队哦~~");
                            // For the nearby section, status 0 shows the set-up link and replaces
                            // the empty message with one saying no area has been set.
                            if (status == 0) {
                                holder.setting.setVisibility(View.VISIBLE);
                                holder.empty.setText("你没有设置地区信息哦");
                            }
                        } else {
                            holder.empty.setText("亲，没有推荐球队哦~~");
                        }
                    } else {
                        holder.emptyLayout.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // Search results hide the source label and follow button and show only icon, name,
            // member count and area.
            case TYPE_SEARCH_ITEM: {
                ItemHolder holder = (ItemHolder) viewHolder;
                ModelSearchTeamInfo search = (ModelSearchTeamInfo) data;
                holder.from.setVisibility(View.INVISIBLE);
                holder.follow.setVisibility(View.INVISIBLE);
                ImageLoaderUtil.displayTeamIcon(search.getTeamImage(), holder.teamIcon);
                holder.teamName.setText(search.getTeamName());
                holder.teamPlayerCount.setText("球员数：" + search.getMemberCount() + "人");
                // AreaUtil.getArea turns the stored area id into the text shown after the location
                // label.
                holder.teamArea.setText("所在地：" + AreaUtil.getArea(context, search.getTeamAreaId()));
                break;
            }
            case TYPE_REC_ITEM: {
                ItemHolder holder = (ItemHolder) viewHolder;
                ModelTeamItem recItem = (ModelTeamItem) data;
                // Recommended rows are the only ones that show the source label and the follow
                // button.
                holder.from.setVisibility(View.VISIBLE);
                holder.follow.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayTeamIcon(recItem.getTeamImage(), holder.teamIcon);
                holder.teamName.setText(recItem.getTeamName());
                holder.teamPlayerCount.setText("球员数：" + recItem.getMemberCount() + "人");
                holder.teamArea.setText("所在地：" + AreaUtil.getArea(context, recItem.getTeamAreaId()));
                // An isFollow value of 1 gives the follow button the negative background; any
                // other value gives the normal one.
                if(recItem.getIsFollow() == 1){
                    holder.follow.setBackgroundResource(R.drawable.btn_follow_negative);
                }else{
                    holder.follow.setBackgroundResource(R.drawable.btn_follow);
                }
                holder.from.setText("来自：" + recItem.getFrom());
                break;
            }
            case TYPE_NEAR_ITEM: {
                ItemHolder holder = (ItemHolder) viewHolder;
                ModelTeamItem nearItem = (ModelTeamItem) data;
                // Nearby rows hide source and follow, like search rows, but also set the activity
                // tag.
                holder.from.setVisibility(View.INVISIBLE);
                holder.follow.setVisibility(View.INVISIBLE);
                ImageLoaderUtil.displayTeamIcon(nearItem.getTeamImage(), holder.teamIcon);
                holder.teamName.setText(nearItem.getTeamName());
                holder.teamPlayerCount.setText("球员数：" + nearItem.getMemberCount() + "人");
                holder.teamArea.setText("所在地：" + AreaUtil.getArea(context, nearItem.getTeamAreaId()));
                // The activity tag is visible only when the team has at least one match this week,
                // for example 2 shows it and 0 hides it.
                if (nearItem.getThisWeekMatchCount() > 0) {
                    holder.activity.setVisibility(View.VISIBLE);
                } else {
                    holder.activity.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Holds the title row's views: title text, more link, empty message, its surrounding layout
     * and the set-up link.
     */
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

    /**
     * Holds the views of a team row; the three team row kinds share it and differ only in what
     * they show or hide.
     */
    class ItemHolder extends ViewHolder {

        ImageView teamIcon;
        TextView teamName;
        TextView teamPlayerCount;
        TextView teamArea;
        TextView follow;
        TextView from;
        TextView activity;

        public ItemHolder(View convertView, int[] clickableViewIds) {
            super(convertView, clickableViewIds);
        }

        @Override
        protected void findView(View convertView) {
            teamIcon = (ImageView) convertView.findViewById(R.id.icon);
            teamName = (TextView) convertView.findViewById(R.id.team_name);
            teamPlayerCount = (TextView) convertView.findViewById(R.id.team_player_count);
            teamArea = (TextView) convertView.findViewById(R.id.team_area);
            follow = (TextView) convertView.findViewById(R.id.follow);
            from = (TextView) convertView.findViewById(R.id.from);
            activity = (TextView) convertView.findViewById(R.id.activity);
        }
    }
}
