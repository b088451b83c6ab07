/*
 * Caches the name text and thumbnail of a single published-video row, found once when the holder
 * is built, so the adapter can rebind the recycled row directly.
 */
package com.dralatro.module.video.highlights.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

public class PublishedVideoHolder extends RecyclerView.ViewHolder {

    public final TextView video_set_name;
    public final ImageView video_thumbnail;

    public PublishedVideoHolder(View itemView) {
        super(itemView);
        video_set_name = itemView.findViewById(R.id.video_set_name);
        video_thumbnail = itemView.findViewById(R.id.video_thumbnail);
    }
}
