/*
 * Caches one row's views, looked up once in the constructor: a user icon and name, a team name, a
 * time, a title, a partake count and two further images. Each cast must match the view type in the
 * layout or construction throws ClassCastException, and an id absent from the layout leaves its
 * field null.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class VoteHolder extends RecyclerView.ViewHolder {
    public final ImageView vote_user_icon;
    public final TextView vote_user_name;
    public final TextView vote_main_team_name;
    public final TextView vote_time;
    public final TextView item_vote_title;
    public final TextView vote_partake_count;
    public final ImageView vote_put_top;
    public final ImageView vote_icon;

    public VoteHolder(View itemView) {
        super(itemView);
        vote_user_icon = (ImageView) itemView.findViewById(R.id.vote_user_icon);
        vote_user_name = (TextView) itemView.findViewById(R.id.vote_user_name);
        vote_main_team_name = (TextView) itemView.findViewById(R.id.vote_main_team_name);
        vote_time = (TextView) itemView.findViewById(R.id.vote_time);
        item_vote_title = (TextView) itemView.findViewById(R.id.item_vote_title);
        vote_partake_count = (TextView) itemView.findViewById(R.id.vote_partake_count);
        // This id comes from com.obmevia.zmtfeeds.R, while every other view uses the app's own R.
        // Both must resolve to ids present in this row's layout.
        vote_put_top = (ImageView) itemView.findViewById(com.obmevia.zmtfeeds.R.id.top);
        vote_icon = (ImageView)itemView.findViewById(R.id.vote_icon);
    }
}
