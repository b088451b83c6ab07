/*
 * Caches the views of a list row with two video-set slots, each a name text and a thumbnail, so a
 * RecyclerView adapter can rebind recycled rows without repeated lookups. Every view is found once
 * in the constructor.
 */
package com.dralatro.module.video.highlights.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

public class NetVideoDataHolder extends RecyclerView.ViewHolder {

    public final TextView video_set_name_1, video_set_name_2;
    public final ImageView video_thumbnail_1, video_thumbnail_2;
    public final View container_2;

    public NetVideoDataHolder(View itemView) {
        super(itemView);
        this.video_set_name_1 = itemView.findViewById(R.id.video_set_name_1);
        this.video_thumbnail_1 = itemView.findViewById(R.id.video_thumbnail_1);
        this.video_set_name_2 = itemView.findViewById(R.id.video_set_name_2);
        this.video_thumbnail_2 = itemView.findViewById(R.id.video_thumbnail_2);
        // The second slot's container is found by the image_2_container id, not an id matching its
        // field name.
        this.container_2 = itemView.findViewById(R.id.image_2_container);
    }
}
