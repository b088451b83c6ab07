/*
 * Holds the two clickable views of one row, found by id once when the holder is built; both are
 * plain View, so any view type may carry these ids.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.dralatro.R;

public class CreateAndJoinHolder extends RecyclerView.ViewHolder {
    public final View create_team;
    public final View join_team;
    public CreateAndJoinHolder(View itemView) {
        super(itemView);
        create_team = itemView.findViewById(R.id.btn_create_team);
        join_team = itemView.findViewById(R.id.btn_join_team);
    }
}
