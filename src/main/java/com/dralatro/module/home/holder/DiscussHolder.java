package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmevia.zmtfeeds.R;

public class DiscussHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView participate_number;
    public final TextView content;
    public final TextView glance_over_number;
    public final View discuss_container;

    public DiscussHolder(View itemView) {
        super(itemView);
        // icon is looked up with an id from com.obmevia.zmtfeeds.R, while the other views use ids
        // from com.code.space.ss.dralatro.R. The layout must contain each matching id.
        icon = (ImageView) itemView.findViewById(R.id.icon);
        participate_number = (TextView) itemView.findViewById(com.code.space.ss.dralatro.R.id.participate_number);
        content = (TextView) itemView.findViewById(com.code.space.ss.dralatro.R.id.content);
        glance_over_number = (TextView) itemView.findViewById(com.code.space.ss.dralatro.R.id.glance_over_number);
        discuss_container = itemView.findViewById(com.code.space.ss.dralatro.R.id.discuss_container);
    }
}
