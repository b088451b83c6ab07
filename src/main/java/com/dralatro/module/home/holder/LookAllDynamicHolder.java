/*
 * Keeps the row's TextView with id tv_home_list_alldynamic, found once when the holder is built.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class LookAllDynamicHolder extends RecyclerView.ViewHolder {
    public TextView tvDynamic;
    public LookAllDynamicHolder(View itemView) {
        super(itemView);
        tvDynamic = (TextView)itemView.findViewById(R.id.tv_home_list_alldynamic);
    }
}
