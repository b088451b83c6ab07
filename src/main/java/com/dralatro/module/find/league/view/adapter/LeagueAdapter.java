/*
 * Binds championship models to league list rows: name, icon, location, start date, a status label
 * and background computed from the current time, and the follow button state.
 * onCreateItemViewHolder inflates the row and hands the base holder the ids of the children that
 * report clicks. LeagueHolder finds the child views in findView, and onBindViewHolder fills them
 * for each row.
 */
package com.dralatro.module.find.league.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.model.base.ModelChampionship;
import com.dralatro.model.ModelArea;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ViewHolder;

import java.util.Date;

public class LeagueAdapter extends ListAdapter{



	public LeagueAdapter(Context context) {
		super(context);
	}

	@Override
	protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater,
			ViewGroup parent, int viewType) {
		// These ids are the ones the presenter's onItemClick handles: the news and rank areas open
		// the detail view with a tab type, the follow button toggles following, and the image
		// opens it with type 0.
		return new LeagueHolder(inflater.inflate(R.layout.item_liansai_msg_new, parent, false), new int[]{
				R.id.img_liansai_background_image,R.id.league_news_wrap,R.id.league_rank_wrap,
				R.id.league_rank_wrap,R.id.league_attract});
	}

	@Override
	protected void onBindViewHolder(ViewHolder holder, int viewType, Object data,
			Bundle s, int position) {
		LeagueHolder leagueHolder = (LeagueHolder) holder;
		ModelChampionship item = (ModelChampionship) data;
		leagueHolder.lsschool.setText(item.getChampionshipName());

		ImageLoaderUtil.displayLeagueIcon(item.getChampionshipImage(), leagueHolder.img);

		// The parent area is looked up only when the area itself is found. The text becomes
		// "parent child", or just the area name when there is no parent. An unknown area shows the
		// unknown string.
		ModelArea area = AreaUtil.get(context, item.getChampionshipAreaId());
		ModelArea belong = null;
		if(area != null){
			belong = AreaUtil.get(context, area.getBelong());
		}
		if(area == null){
			leagueHolder.lsLocation.setText(R.string.unknown);
		}else{
			String location = area.getArea();
			if(belong != null){
				location = belong.getArea()+" "+location;
			}
			leagueHolder.lsLocation.setText(location);
		}

		// Date.getYear counts from 1900 and getMonth counts from 0, hence the +1900 and +1; a
		// month index of 0 shows as 1. Only the start date is displayed.
		String start = item.getTimeStart().getYear()+1900+"/"+(item.getTimeStart().getMonth()+1)+"/"+item.getTimeStart().getDate();
		String end = item.getTimeStart().getYear()+1900+"/"+(item.getTimeEnd().getMonth()+1)+"/"+item.getTimeEnd().getDate();
		leagueHolder.lstime.setText(start);
		Date now = new Date();

		// An end time equal to now already counts as ended. Otherwise the league is going if now
		// is past the start time, and not yet started if it is not.
		if(!item.getTimeEnd().after(now)){
			//结束
			leagueHolder.lstype.setText(R.string.match_end);
			leagueHolder.wrap.setBackgroundResource(R.drawable.bg_league_ended);
		}else{
			if(now.after(item.getTimeStart())){
				//正在进行
				leagueHolder.lstype.setText(R.string.match_going);
				leagueHolder.wrap.setBackgroundResource(R.drawable.bg_league_ing);
			}else{
				//未开始
				leagueHolder.lstype.setText(R.string.match_unstart);
				leagueHolder.wrap.setBackgroundResource(R.drawable.bg_league_signing);
			}
		}
		// Only the value 1 counts as followed. After the presenter flips the flag and notifies the
		// row, rebinding here swaps the icon, text and colour.
		boolean isAttract = item.getIsFollow() == 1;

		if(isAttract){
			leagueHolder.attractIcon.setImageResource(R.drawable.icon_isfavorite_league);
			leagueHolder.attractTxt.setText("已关注");
			leagueHolder.attractTxt.setTextColor(context.getResources().getColor(R.color.text_white_light_c));
		}else{
			leagueHolder.attractIcon.setImageResource(R.drawable.icon_addfavorite_league);
			leagueHolder.attractTxt.setText("关注");
			leagueHolder.attractTxt.setTextColor(context.getResources().getColor(R.color.yellow_fd));
		}
	}
	class LeagueHolder extends ViewHolder {
		TextView lsschool;
		TextView lsLocation;
		TextView lstime;
		ImageView img;
		TextView lstype;
		View wrap;
        TextView attractTxt;
		View attract;
		ImageView attractIcon;

		public LeagueHolder(View itemView, int[] clickableIds) {
			super(itemView, clickableIds);
		}

		/**
		 * wrap is the status view whose background marks ended, going or not yet started.
		 */
		@Override
		protected void findView(View itemView) {
			lsschool = (TextView) itemView
					.findViewById(R.id.item_liansai_school);
			lsLocation = (TextView) itemView.findViewById(R.id.item_liansai_local);
			lstime = (TextView) itemView.findViewById(R.id.item_liansai_time);
			img = (ImageView) itemView
					.findViewById(R.id.img_liansai_background_image);
			lstype = (TextView) itemView.findViewById(R.id.item_liansai_type);
			wrap = itemView.findViewById(R.id.item_liansai_status);
			attractIcon = (ImageView) itemView.findViewById(R.id.league_attract_img);
			attractTxt = (TextView) itemView.findViewById(R.id.league_attract_txt);
			attract= itemView.findViewById(R.id.league_attract);
		}
	}
}
