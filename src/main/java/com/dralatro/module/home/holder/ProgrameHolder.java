/*
 * Keeps the RelativeLayout with id rl_team_programe_homelist; the cast throws if that id names
 * another view type.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.code.space.ss.dralatro.R;

public class ProgrameHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rl;
    public ProgrameHolder(View itemView) {
        super(itemView);
        rl = (RelativeLayout) itemView.findViewById(R.id.rl_team_programe_homelist);
    }
}
