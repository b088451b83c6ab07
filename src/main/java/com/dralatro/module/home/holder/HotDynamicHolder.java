/*
 * Holds four image slots of one row, each found by its own id once at construction, so binding
 * code can fill them by position without repeated lookups. A slot is null if the layout has no
 * view with its id.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.code.space.ss.dralatro.R;

public class HotDynamicHolder extends RecyclerView.ViewHolder {

    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;

    public HotDynamicHolder(View itemView) {
        super(itemView);
        image1 = (ImageView) itemView.findViewById(R.id.home_list_hot_dynamic_image_1);
        image2 = (ImageView) itemView.findViewById(R.id.home_list_hot_dynamic_image_2);
        image3 = (ImageView) itemView.findViewById(R.id.home_list_hot_dynamic_image_3);
        image4 = (ImageView) itemView.findViewById(R.id.home_list_hot_dynamic_image_4);
    }
}
