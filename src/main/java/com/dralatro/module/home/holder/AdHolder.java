/*
 * Caches a row's image, close button, two layouts and divider once at construction, so binding
 * code reuses them; an id absent from the layout leaves its field null.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.code.space.ss.dralatro.R;

public class AdHolder extends RecyclerView.ViewHolder {

    public  ImageView iv;
    public ImageView ivClose;
    public  LinearLayout ll;
    public RelativeLayout rl;
    public LinearLayout llDivider;
    /**
     * Shadows the inherited public itemView with a field of the same name; the constructor sets
     * both to the same view.
     */
    public View itemView;
    public AdHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        iv = (ImageView)itemView.findViewById(R.id.ic_home_list_ad);
        ivClose = (ImageView)itemView.findViewById(R.id.iv_close_ad);
        rl = (RelativeLayout) itemView.findViewById(R.id.rl_home_list_ad);
        ll = (LinearLayout) itemView.findViewById(R.id.ll_close_ad);
        llDivider = (LinearLayout) itemView.findViewById(R.id.ll_divider_ad);
    }

}
