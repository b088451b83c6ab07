/*
 * Caches a team icon, a second image named team_v and a name label from one row, each found by id
 * once at construction.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class TopHolder extends RecyclerView.ViewHolder {
    public final ImageView team_icon;
    public final ImageView team_v;
    public final TextView team_name;

    public TopHolder(View itemView) {
        super(itemView);
        team_icon = (ImageView) itemView.findViewById(R.id.main_team_icon);
        team_v = (ImageView) itemView.findViewById(R.id.main_team_icon_v);
        team_name = (TextView) itemView.findViewById(R.id.main_team_name);
    }
}
