/*
 * Binds ModelChampionship records to league rows. Each bind sets the name and icon, a location
 * built from the league's area and that area's parent looked up through AreaUtil, and the start
 * date. It also sets a status label and background, found by comparing the start and end times
 * with the current time, and a follow badge from getIsFollow. The ListAdapter base class creates
 * the holders through onCreateItemViewHolder and hands the data to onBindViewHolder.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelChampionship;
import com.dralatro.model.ModelArea;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ViewHolder;

import java.util.Date;

public class MyLeagueAdapter extends ListAdapter {

    public MyLeagueAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching uses the parent's layout params and
        // leaves attaching to the list.
        return new LeagueHolder(inflater.inflate(R.layout.item_liansai_msg_new, parent, false)
                , new int[]{R.id.img_liansai_background_image, R.id.league_news_wrap, R.id.league_rank_wrap, R.id.league_attract});
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, int position, final Object data, final Bundle extra, final int click) {
        LeagueHolder mHolder = (LeagueHolder)holder;
        // The cast is unchecked, so every item given to this adapter must be a ModelChampionship.
        final ModelChampionship bean = (ModelChampionship) data;
        mHolder.lsschool.setText(bean.getChampionshipName());
        ImageLoaderUtil.displayLeagueIcon(bean.getChampionshipImage(), mHolder.img);

        ModelArea area = AreaUtil.get(context, bean.getChampionshipAreaId());
        // The parent is looked up only when the area exists. If it is missing, only the area's own
        // name is shown.
        ModelArea areaParent = null;
        if(area!=null) {
            areaParent = AreaUtil.get(context, area.getBelong());
        }

        if(area==null)
            mHolder.lsLocation.setText(R.string.unknown);
        else{
            String telArea = area.getArea();
            if (areaParent != null) {
                // The parent name comes first, separated by a space.
                telArea = areaParent.getArea() + " " + telArea;
            }
            mHolder.lsLocation.setText(telArea);
        }

            // Date.getYear counts from 1900 and getMonth starts at zero, so both are shifted;
            // getDate needs no shift. Only the start date is displayed.
            String timeStart = (bean.getTimeStart().getYear() + 1900) + "/" + (bean.getTimeStart().getMonth()+1)
                    + "/" + bean.getTimeStart().getDate();
            String timeEnd = (bean.getTimeStart().getYear() + 1900) + "/" + (bean.getTimeEnd().getMonth()+1)
                    + "/" + bean.getTimeEnd().getDate();
            mHolder.lstime.setText(timeStart);
        Date today = new Date();
        // The ended check comes first and wins. An end time equal to now counts as ended, and a
        // start time equal to now counts as not started.
        if(!bean.getTimeEnd().after(today)) {
            mHolder.lstype.setText(R.string.match_end);
            mHolder.wrap.setBackgroundResource(R.drawable.bg_league_ended);
        } else if(!today.after(bean.getTimeStart())){
            mHolder.lstype.setText(R.string.match_unstart);
            mHolder.wrap.setBackgroundResource(R.drawable.bg_league_signing);
        } else{
            mHolder.lstype.setText(R.string.match_going);
            mHolder.wrap.setBackgroundResource(R.drawable.bg_league_ing);
        }


        // Only the value 1 marks the league as followed; any other value shows the add-follow
        // badge.
        final boolean isFavorite = bean.getIsFollow()==1;
        if(isFavorite){
            mHolder.attractIcon.setImageResource(R.drawable.icon_isfavorite_league);
            mHolder.attractTxt.setText("已关注");
            // Both branches set the icon, text and color, because holders are reused across rows.
            mHolder.attractTxt.setTextColor(context.getResources().getColor(R.color.yellow_fd));
        } else {
            mHolder.attractIcon.setImageResource(R.drawable.icon_addfavorite_league);
            mHolder.attractTxt.setText("关注");
            mHolder.attractTxt.setTextColor(Color.parseColor("#f5a623"));
        }

    }

    class LeagueHolder extends ViewHolder {
        TextView lsLocation, lsschool, lstime, lstype;
        ImageView img;
        View wrap;
        private ImageView attractIcon;
        private TextView attractTxt;
        private View attract;

        /**
         * The constructor only forwards the row and the ids to the base class; the fields are
         * assigned in findView.
         */
        public LeagueHolder(View itemView, int[] ids) {
            super(itemView, ids);
        }

        @Override
        protected void findView(View view) {
            lsschool = view.findViewById(R.id.item_liansai_school);
            lsLocation = view.findViewById(R.id.item_liansai_local);
            lstime = view.findViewById(R.id.item_liansai_time);
            img = view.findViewById(R.id.img_liansai_background_image);
            lstype = view.findViewById(R.id.item_liansai_type);
            wrap = view.findViewById(R.id.item_liansai_status);
            attractIcon = view.findViewById(R.id.league_attract_img);
            attractTxt = view.findViewById(R.id.league_attract_txt);
            attract = view.findViewById(R.id.league_attract);
        }
    }
}
