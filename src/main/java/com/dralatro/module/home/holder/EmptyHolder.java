/*
 * Keeps the single view with id add_new_match from the row, found once when the holder is built.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.dralatro.R;

public class EmptyHolder extends RecyclerView.ViewHolder {
    public final View creaeteMatch;
    public EmptyHolder(View itemView) {
        super(itemView);
        creaeteMatch = itemView.findViewById(R.id.add_new_match);
    }
}
